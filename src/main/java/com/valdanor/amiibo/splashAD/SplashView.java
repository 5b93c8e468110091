/*
 * Shows a full-screen splash advert with a countdown skip button, tracks how long it stays visible
 * and reports exposure, click and close events. showAd binds the views and starts the picture
 * load; its SplashLoadListener puts this view into the container, and attaching then starts
 * CountDown, so showAd must run before the view is attached. Visibility changes arrive from
 * layout, window focus and the lifecycle callbacks of every activity in the application, and all
 * of them go through onShowStateChanged. exit stops the countdown, ends visibility tracking and
 * unregisters the callbacks, while exitPending defers the close report until the view shows again.
 */
package com.valdanor.amiibo.splashAD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdanor.amiibo.R;

import adsdk.core.action.AdActionHandler;
import adsdk.core.config.AdConfig;
import adsdk.core.image.ImageLoadListener;
import adsdk.core.image.ImageLoader;
import adsdk.core.log.Logger;
import adsdk.core.model.AdInfo;
import adsdk.core.model.CloseReason;
import adsdk.core.model.splash.SplashAd;
import adsdk.core.model.splash.SplashAdListener;
import adsdk.core.report.EventReporter;
import adsdk.core.report.ReportParams;
import adsdk.core.thread.UiThread;

/**
 * 开屏广告视图,实现广告的展示/跳转区域/倒计时按钮等功能
 */
public class SplashView extends FrameLayout {

    private static final String TAG = "SplashView";

    /**
     * Listener that receives the present, exposure, click, close and load-failure events.
     */
    public final SplashAdListener advert;

    public final SplashAd adData;

    public final AdInfo adInfo;

    public final View splashView;
    /**
     * 跳过按钮(显示倒计时)
     */
    public Button jumpButton;

    /**
     * 广告角标
     */
    public ImageView iconView;
    /**
     * 广告开始可见的时间
     */
    public long impressionTime;

    /**
     * 曝光状态标识
     */
    public boolean visible;

    /**
     * 曝光结束标识
     */
    public boolean impressed;

    /**
     * 倒计时按钮轮询
     */
    public CountDown countDown;

    /**
     * Registered in the constructor and removed in exit; resume and pause of any activity count as
     * this view becoming visible or hidden.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * 等待退出标识,再次可见时上报关闭
     */
    public boolean exitPending;

    public SplashView(Context context, SplashAdListener splashAd,
        SplashAd adData) {
        super(context);
        this.advert = splashAd;
        this.adInfo = adData.getAdInfo();
        this.adData = adData;
        this.visible = false;
        this.impressed = false;
        this.exitPending = false;
        initLifecycleCallbacks();
        ((Application) context.getApplicationContext())
            .registerActivityLifecycleCallbacks(lifecycleCallbacks);
        this.splashView = LayoutInflater.from(context).inflate(R.layout.splash_view, this, true);
    }

    private String getImageUrl() {
        String imageUrl = "";
        try {
            // Any failure, such as an empty image list, yields an empty string instead of an
            // exception.
            imageUrl = (String) adData.getContent().getImageUrls().get(0);
        } catch (Exception e) {
        }
        return imageUrl;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // countDown is created in showAd, so showAd has to run before attaching for a real task to
        // be posted.
        advert.onADPresent();
        // 启动倒计时
        UiThread.getHandler()
            .post(countDown);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布局变化时重新计算可见状态
        if (!exitPending) {
            // While exitPending is set, layout passes are ignored, so only an activity resume or a
            // focus gain fires the deferred close.
            onShowStateChanged(isAreaVisible());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.d(TAG, "onWindowFocusChanged: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Focus changes keep reaching onShowStateChanged after exit, since only the activity
        // callbacks are unregistered.
        onShowStateChanged(hasFocus);
    }

    public final void exit() {
        Logger.d(TAG, "exit");
        // 停止倒计时
        UiThread.getHandler()
            .removeCallbacks(countDown);
        // 释放图片
        ImageLoader.getInstance().release(getImageUrl());
        // 手动结束可见上报
        onShowStateChanged(false);
        // Setting impressed after the forced hide stops any further visibility tracking, even if
        // no exposure was reported.
        impressed = true;
        ((Application) getContext().getApplicationContext())
            .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final void onShowStateChanged(boolean becomeVisible) {
        // The deferred close fires once, on the first report of becoming visible, and then clears
        // the flag.
        if (exitPending && becomeVisible) {
            advert.onAdClose(CloseReason.OTHER);
            exitPending = false;
            return;
        }
        if (impressed) {
            return;
        }
        if (becomeVisible) {
            // Visibility starts only when at least half the area is on screen; a repeated visible
            // report does not reset the start time.
            if (!visible && isAreaVisible()) {
                Logger.d(TAG, "onAdViewShowStateChanged " + "becomeVisible");
                impressionTime = System.currentTimeMillis();
                visible = true;
            }
        } else {
            if (visible) {
                long result = System.currentTimeMillis() - impressionTime;
                Logger.d(TAG, "trackImpression" + result);
                // Exposure needs at least a full second on screen: 1200 ms reports it, while 800
                // ms only resets visible so a later showing can try again.
                if (result >= 1000) {
                    reportImpression();
                }
                visible = false;
            }
        }
    }

    /**
     * Binds the views, wires the click targets and starts the main picture load; viewGroup is the
     * container this view goes into once the picture arrives, and countDown is created here with 5
     * seconds.
     */
    public void showAd(ViewGroup viewGroup) {
        // 记录开始加载的时间
        final long startTime = System.currentTimeMillis();
        // 图片
        ImageView imageView = (ImageView) splashView.findViewById(R.id.splash_img);
        // 热区载体
        LinearLayout clickHotZone = (LinearLayout) splashView.findViewById(R.id.click_hot_zone);
        // 热区的跳过按钮
        Button realJump = (Button) splashView.findViewById(R.id.real_jump);
        // 标准跳过按钮
        jumpButton = (Button) splashView.findViewById(R.id.jump);
        // 角标
        iconView = (ImageView) splashView.findViewById(R.id.advert_icon);
        // 创建CountDown
        countDown = new CountDown(5);
        // 设置标题
        if (adData.getContent().getAdvertName() != null) {
            ((TextView) splashView.findViewById(R.id.advert_name))
                .setText(adData.getContent().getAdvertName());
        }
        // 热区状态下，设置热区监听
        boolean hotAreaOpened = AdConfig.getInstance().isHotAreaEnabled(adInfo.getAdId());

        // With the hot area enabled, only the hot zone takes clicks; otherwise the picture itself
        // does.
        final View view = hotAreaOpened ? clickHotZone : imageView;
        if (hotAreaOpened) {
            clickHotZone.setVisibility(VISIBLE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdActionHandler.getInstance()
                    .trackClick(adData, splashView.getWidth(),
                        splashView.getHeight());
                if (AdActionHandler.getInstance().tryDeepLink(adData)) {
                    // Set before exit so that the close is reported when this view becomes visible
                    // again after the deep link.
                    exitPending = true;
                    exit();
                    ReportParams params = new ReportParams();
                    params.setClickResult(1);
                    EventReporter.getInstance()
                        .report(adInfo.getAdId(),
                            adData.getContent().getSlotId(), params);
                } else {
                    // Without a deep link the view exits and the landing page opens; result 2 is
                    // reported instead of 1.
                    exit();
                    ReportParams params = new ReportParams();
                    params.setClickResult(2);
                    EventReporter.getInstance()
                        .report(adInfo.getAdId(),
                            adData.getContent().getSlotId(), params);
                    AdActionHandler.getInstance()
                        .openLandingPage(adInfo.getAdId(), adData,
                            advert);
                }
                advert.onADClicked();
            }
        });

        realJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d(TAG, "jump");
                // A user skip exits and reports USER_CLOSE at once, without waiting for
                // visibility.
                exit();
                advert.onAdClose(CloseReason.USER_CLOSE);
            }
        });
        // 角标
        if (adData.getContent().getIconUrl() != null) {
            ImageLoader.getInstance().displayImage(adData.getContent().getIconUrl(), iconView, 0, 0, null);
        }
        // 广告图片加载
        ImageLoader.getInstance().displayImage(getImageUrl(),
            imageView,
            adInfo.getImageWidth(), adInfo.getImageHeight(), createLoadListener(viewGroup, startTime));
    }

    public final ImageLoadListener createLoadListener(ViewGroup viewGroup, final long startTime) {
        final String adId = adInfo == null ? "" : adInfo.getAdId();
        final String slotId = adData == null ? "" : adData.getContent().getSlotId();
        return new SplashLoadListener(this, adId, slotId, startTime, viewGroup);
    }

    public final void initLifecycleCallbacks() {
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Logger.d(TAG, "onActivityResumed");
                onShowStateChanged(true);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger.d(TAG, "onActivityPaused");
                onShowStateChanged(false);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    // 可见面积不小于一半时视为可见
    public final boolean isAreaVisible() {
        boolean result = false;
        int width = this.getWidth();
        int height = this.getHeight();
        if (width != 0 && height != 0) {
            Rect avinrect = new Rect();
            // getLocalVisibleRect fills in the on-screen part of this view and returns false when
            // none of it is visible.
            boolean visible = this.isShown() && this.getLocalVisibleRect(avinrect);
            // The shift binds after the product, so this compares the full area with twice the
            // visible area: a 1080 by 1920 view with 1080 by 960 showing gives 2073600 <= 2073600
            // and counts as visible.
            if (visible
                && width * height <= (avinrect.right - avinrect.left) * (avinrect.bottom
                - avinrect.top) << 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Setting impressed afterwards means onShowStateChanged never reaches this again, so exposure
     * is tracked at most once per view.
     */
    public final void reportImpression() {
        Logger.d(TAG, "onImpression");
        AdActionHandler.getInstance()
            .trackImpression(adData);
        advert.onADExposure();
        // 已经上报过曝光,标识为已曝光
        impressed = true;
    }

    /**
     * Ticks once a second on the UI thread, showing the seconds left on jumpButton, and exits when
     * they run out.
     */
    public class CountDown implements Runnable {

        public int secondsLeft;

        public CountDown(int initNum) {
            this.secondsLeft = initNum;
        }

        @Override
        public void run() {
            if (secondsLeft == 0) {
                // If the ad is not visible at time-out, the close is deferred until it shows
                // again; if it is visible, the close is reported now.
                exitPending = !visible;
                if (visible) {
                    advert.onAdClose(CloseReason.OTHER);
                }
                exit();
            } else {
                // Starting from 5, the button shows 5, 4, 3, 2, 1 a second apart, and the run one
                // second after showing 1 exits.
                jumpButton.setText("跳过  " + secondsLeft--);
                UiThread.getHandler().postDelayed(this, 1000);
            }
        }
    }

}
