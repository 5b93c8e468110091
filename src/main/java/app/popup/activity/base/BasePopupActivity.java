/*
 * Base for popup activities that show an ad inside a container passed in by the subclass, and that
 * fall back to a default look drawn by the subclass. showAd builds the ad view through
 * AdAdapterFactory from adSource and adRequest, so both must be set first. Its listener records
 * adShown and adClicked. Subclasses supply prepareView, showFallback, refreshView and
 * releaseResources, and showAd and closePopup call them at fixed points. User actions and an
 * outside finish result both pass through DialogManager, keyed by adId. closePopup then releases
 * resources, removes the key and finishes with a fade.
 */
package app.popup.activity.base;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reward.sdk.R;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import app.download.model2.AdInfo2;

import app.util2.AdAdapterFactory;
import app.util2.JsonUtils;

import app.ad.SplashAd;
import ad.rewardvideo.DialogManager;

/**
 * 弹窗基类
 */
public abstract class BasePopupActivity extends FixedOrientationActivity {

    // 广告视图
    public SplashAd adView;
    public boolean adLoaded;
    /**
     * adShown and adClicked start false in the constructor and are set to true only by the
     * listener in showAd.
     */
    public boolean adShown;
    public boolean adClicked;
    
    // 广告相关
    public AdSlotConfig adRequest;
    /**
     * adSource and adRequest go straight to AdAdapterFactory in showAd, so they must be assigned
     * before it runs.
     */
    public AdInfo3 adSource;
    /**
     * When null, showAd allows caching; otherwise caching is allowed only when noCache is 0.
     */
    public AdInfo2 adInfo;
    public String adType;
    /**
     * Forms the suffix of the finish-task key and is the id given to deliverResult; handleAction
     * does nothing while JsonUtils.isEmpty reports it empty.
     */
    public String adId;
    public int adState;

    // 界面控件
    public RelativeLayout rootLayout;
    public ImageView iconImage;
    public ImageView bannerImage;
    public ImageView coverImage;
    public ImageView logoImage;
    public TextView messageText;
    
    // 计时器
    public CountDownTimer countDownTimer;

    // 常量定义
    protected static final String TASK_FINISH_PREFIX = "notification_popwindow_finish";

    public BasePopupActivity() {
        recordReflectionTime(false, false);
        adShown = false;
        adClicked = false;
    }

    /**
     * 显示广告
     */
    public void showAd(final RelativeLayout container) {
        // 创建广告代理
        adView = AdAdapterFactory.createAdapter(adSource, adRequest, this);
        recordReflectionTime(true, false);

        // A null adapter skips the ad and goes straight to showFallback, so the popup still shows
        // its default look.
        if (adView != null) {
            prepareView();
            recordReflectionTime(true, true);

            // 判断是否允许缓存
            boolean cacheAllowed = adInfo == null || adInfo.noCache == 0;
            
            recordReflectionTime(false, true);

            // 展示广告
            adView.show(container, new SplashAd.AdEventListener() {
                @Override
                public void onAdClicked() {
                    // Records the click, then clears the container so the ad view leaves the
                    // popup; a null container is tolerated.
                    adClicked = true;
                    analyzeRequestCode();

                    if (container != null) {
                        container.removeAllViews();
                    }
                }

                @Override
                public void onAdShow() {
                    adShown = true;
                    analyzeRequestCode();
                    // The fallback is drawn after a successful show as well as on error, so
                    // subclasses get showFallback on both paths.
                    showFallback();
                }

                @Override
                public void onError(int errorCode, String message) {
                    showFallback();
                    analyzeRequestCode();
                }
            }, cacheAllowed);

            recordReflectionTime(true, true);
        } else {
            // 显示默认样式
            showFallback();
        }

        // Runs on both branches, after show has been called or the fallback drawn.
        refreshView();
        recordReflectionTime(true, true);
    }

    /**
     * 注册完成监听
     */
    public void registerFinishListener() {
        // Any result delivered under TASK_FINISH_PREFIX + adId closes the popup, whatever the
        // action string is.
        DialogManager.getInstance().addTask(TASK_FINISH_PREFIX + adId, new DialogManager.DialogEventListener() {
            @Override
            public void onResult(String action) {
                closePopup();
                processFlags(0.7276234f, 1087394731);
            }
        });
        recordReflectionTime(true, true);
    }

    /**
     * 处理用户操作
     */
    public void handleAction(String action) {
        // An empty action or an empty adId makes this a no-op.
        if (!JsonUtils.isEmpty(action)) {
            recordReflectionTime(true, false);
            
            if (!JsonUtils.isEmpty(adId)) {
                // For triggerad, close and inherit, the result is delivered first and then the
                // popup closes; any other action is delivered and the popup stays open.
                if (action.equals("triggerad") || action.equals("close") || action.equals("inherit")) {
                    DialogManager.getInstance().deliverResult(adId, action);
                    closePopup();
                } else {
                    recordReflectionTime(true, true);
                    DialogManager.getInstance().deliverResult(adId, action);
                }
            }
        }
    }

    /**
     * 关闭弹窗
     */
    public void closePopup() {
        // 释放资源
        releaseResources();
        recordReflectionTime(false, true);

        // 移除任务
        DialogManager.getInstance().removeTask(TASK_FINISH_PREFIX + adId);
        finish();
        // Must follow finish so that the fade pair replaces the default exit transition.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        recordReflectionTime(true, false);
    }

    @Override
    public void onDestroy() {
        // Stops any countdown and destroys the ad view even when closePopup never ran, for example
        // when the system ends the activity.
        super.onDestroy();
        
        if (countDownTimer != null) {
            recordReflectionTime(true, true);
            countDownTimer.cancel();
        }

        if (adView != null) {
            recordReflectionTime(true, true);
            adView.destroy();
        }
    }

    /**
     * 准备视图（子类实现）
     */
    public abstract void prepareView();

    /**
     * 显示降级样式（子类实现）
     */
    public abstract void showFallback();

    /**
     * 刷新视图（子类实现）
     */
    public abstract void refreshView();

    /**
     * 释放资源（子类实现）
     */
    public abstract void releaseResources();

    private static int processFlags(float value, int flags) {
        return -1865290361;
    }

    private static boolean analyzeRequestCode() {
        return true;
    }

    public static int recordReflectionTime(boolean checkFlag, boolean secondFlag) {
        return -2112381420;
    }
}
