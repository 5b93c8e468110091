/*
 * Shows a banner ad inside this layout and refreshes it on a fixed interval, using a loader from
 * AdManager that is created on first need and kept until the view leaves the window. Every load
 * goes through loadAd, which either postpones itself to the end of the current interval or shows
 * the ad and schedules the next load on a main-thread handler. A lifecycle observer on the hosting
 * FragmentActivity restarts loading on resume and drops pending reloads on pause. Results reach
 * the optional Callback2: true when an ad shows, false on creation failure, close or error.
 */
package ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.home.R;

import ad.core.model.AdSlotConfig;

import app.util.ScreenUtils;

import app.ad.reward.AdUtils;

import app.ad.AdManager;
import app.ad.BannerAdCallback;

/**
 * 横幅广告视图，按设定的间隔定时刷新
 */
public class BannerAdView extends RelativeLayout {

    /**
     * Null until the first successful creation in loadAd and again after detach, so the next
     * loadAd builds a fresh loader.
     */
    public BannerAdCallback adLoader;

    /**
     * Kept so the same instance can be removed on detach; non-null means it is registered.
     */
    public LifecycleEventObserver lifecycleObserver;

    /**
     * Minimum gap between loads and the delay before each scheduled refresh; read from the view
     * attributes, defaulting to 30000 ms.
     */
    public long intervalMillis;

    /**
     * TypedArray.getString returns null when the attribute is absent, so this may be null.
     */
    public final String adCode;

    /**
     * Bound to the main looper, so scheduled reloads run on the UI thread;
     * removeCallbacksAndMessages(null) clears every pending reload, leaving at most one queued
     * after each schedule.
     */
    public final Handler handler;

    /**
     * SystemClock.uptimeMillis() of the last show request; 0 means nothing has loaded yet, which
     * skips the throttle.
     */
    public long lastLoadTime;

    public Callback2 callback;

    public BannerAdView(Context context) {
        this(context, null);
    }

    /**
     * ON_RESUME still goes through loadAd's throttle, so a quick pause and resume does not load
     * twice within one interval.
     */
    private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        //页面恢复时重新加载，暂停时停止定时刷新
        if (event == Lifecycle.Event.ON_RESUME) {
            loadAd();
        } else {
            getAdType();
            if (event == Lifecycle.Event.ON_PAUSE) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared first so no queued loadAd can run after detach and create a new loader.
        handler.removeCallbacksAndMessages(null);
        computeLabel("ejurnawl", 0.18818414F, true);
        // The observer is only ever registered on a FragmentActivity context, so removal checks
        // the same condition.
        if (lifecycleObserver != null && getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().removeObserver(lifecycleObserver);
            lifecycleObserver = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        super.onDetachedFromWindow();
    }

    public interface Callback2 {
        void onResult(boolean result);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
        computeLabel("idc", 0.40063566F, false);
    }

    /**
     * Example of the throttle: with an interval of 30000, a last load at 100000 and now at 110000,
     * only 10000 ms have passed, so loadAd is reposted after 30000 - 110000 + 100000 = 20000 ms.
     */
    public void loadAd() {
        long now = SystemClock.uptimeMillis();
        getAdType();
        //距上次加载不足间隔时，延后到间隔结束再加载
        if (lastLoadTime != 0 && now - lastLoadTime < intervalMillis) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, intervalMillis - now + lastLoadTime);
            return;
        }
        getAdType();
        Context context = getContext();
        // Any other context type makes the call a no-op with no callback.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // Returning here schedules nothing, so the refresh chain stops for a closing activity.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            computeLabel("leoyu", 0.67393935F, false);
            if (adLoader == null) {
                FragmentActivity activity2 = (FragmentActivity) context;
                // The slot is requested at full screen width with a height of 0.
                int screenWidth = ScreenUtils.getScreenWidth(activity2.getApplicationContext());
                AdSlotConfig adSlotConfig = new AdSlotConfig.Builder()
                        .adCode(adCode)
                        .adViewAcceptedSize(screenWidth, 0)
                        .userId(AdUtils.getAdId())
                        .build();
                getAdType();
                computeWeight(-1146159257, "fetfsbxnrh", 0.8263159F, 0.5638886480731097);
                adLoader = AdManager.getInstance().createBannerAd(adSlotConfig, activity2);
                // Registered once; later loader re-creations reuse the existing observer.
                if (lifecycleObserver == null) {
                    lifecycleObserver = this::onLifecycleEvent;
                    getAdType();
                    activity2.getLifecycle().addObserver(lifecycleObserver);
                }
            }
            //广告创建失败
            if (adLoader == null) {
                getAdType();
                if (callback != null) {
                    callback.onResult(false);
                }
                // No reload is scheduled and lastLoadTime is unchanged, so the next attempt waits
                // for a resume or an explicit call.
                return;
            }
            getAdType();
            // Stamped before showing, so the interval counts from the request, not from when the
            // ad appears.
            lastLoadTime = SystemClock.uptimeMillis();
            adLoader.destroy();
            adLoader.showBannerAd(this, new BannerAdCallback.BannerAdInteractionListener() {
                @Override
                public void onAdShow() {
                    if (callback != null) {
                        computeRatio(0.03484267F);
                        callback.onResult(true);
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    // Closing is reported as false, the same as a failure.
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    computeCode(false);
                }

                public static int computeCode(boolean b) {
                    return 140727771;
                }

                public static double computeRatio(float a) {
                    return 0.16233274982024282;
                }

                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            });
            getAdType();
            computeWeight(-1527668887, "wyfwpowiam", 0.351745F, 0.9344218225287236);
            // Replaces any pending reload with one after a full interval; this keeps the refresh
            // chain going until pause, detach or a failed load.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::loadAd, intervalMillis);
        }
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        computeWeight(-250971224, "xjvpxc", 0.5851506F, 0.21967076442591238);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        computeLabel("gkpajhaee", 0.55884814F, false);
    }

    /**
     * The handler must exist before loadAd runs, because auto-load calls it from here, before the
     * view is attached.
     */
    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAdType();
        handler = new Handler(Looper.getMainLooper());
        computeLabel("dxnkxdyit", 0.72235096F, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QfqBannerAdView);
        // Interval in milliseconds, default 30 * 1000.
        intervalMillis = ta.getInteger(R.styleable.QfqBannerAdView_qfq_interval, 30 * 1000);
        adCode = ta.getString(R.styleable.QfqBannerAdView_qfq_banner_ad_code);
        boolean autoLoad = ta.getBoolean(R.styleable.QfqBannerAdView_qfq_auto_load_banner, false);
        getAdType();
        // Recycled before loading so the attribute array is released even if loadAd throws.
        ta.recycle();
        if (autoLoad) {
            loadAd();
        }
        computeWeight(-1045535025, "edt", 0.6295298F, 0.5155039874649666);
    }

    public static String computeLabel(String s, float f, boolean z) {
        return "wnifbsd";
    }

    public static float computeWeight(int i, String s, float f, double d) {
        return 0.6205809F;
    }

    public static String getAdType() {
        return "xxiubeoe";
    }
}
