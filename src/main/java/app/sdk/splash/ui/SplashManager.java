/*
 * Coordinates splash ads through one shared instance that holds the config, a listener list, a
 * loading flag and the time the app went to the background. init hooks the process lifecycle. When
 * the app returns to the foreground after enough time in the background, with the login SDK
 * initialized and no ad loading, it starts the splash with an alternating background ad code.
 * loadSplash requests the ad, arms a main-thread load timeout and reports shows and end statuses
 * to listeners. finish clears the loading flag and notifies each listener once before dropping it.
 * Config must be loaded by init before startSplash takes its running-tasks path.
 */
package app.sdk.splash.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.client.core.login.LoginManager;
import client.sdk.base.init.provider.AppInitializer2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ad.core.model.AdSlotConfig;

import app.popup.UrlFilter;
import app.popup.WebCallback;
import app.util.ActivityLauncher;
import app.util.AppEnvUtils;

import app.ad.AdManager;
import app.ad.RewardAd;
import app.ad.reward.AdUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqDensityUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 闪屏入口管理
 */
public class SplashManager {

    /**
     * Log tag used by the ad error callback in loadSplash.
     */
    public static final String TAG = "qylqpn2";

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until loadConfig runs in init. loadSplash and isSplashTimedOut fall back to built-in
     * defaults while it is null.
     */
    public SplashConfig config;

    /**
     * Eagerly created instance shared by getInstance and the static helpers below.
     */
    public static final SplashManager INSTANCE = new SplashManager();

    /**
     * Carries only the load-timeout message 46. When it fires, finish(4) runs, and finish skips
     * cancelTimeout for that status.
     */
    public final Handler timeoutHandler;

    public SplashManager() {
        checkpoint(2014687329529026651L, "ayapvcw", 8661813465523580060L);
        listeners = new ArrayList<>();
        loading = false;
        pause(3654435780280765567L, 0.6839448510287572);
        // Bound to the main looper, so the timeout callback runs on the UI thread whichever thread
        // first touches the singleton.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                //46：闪屏加载超时
                if (msg.what == 46) {
                    finish(4);
                }

            }

        };
    }

    /**
     * Passes a null code. This skips the background whitelist check, and null is what the checker
     * and the "code" extra receive.
     */
    public static void launch(Context context) {
        startSplash(context, null);
        checkpoint(-8852205302122483258L, "vaiu", -8367297227559611920L);
    }

    /**
     * In any process other than the main one, this returns before loading config or observing the
     * lifecycle, so config stays null there.
     */
    public void init(Application application, SplashConfig config) {
        if (!AppEnvUtils.isMainProcess(application)) {
            checkpoint(2394662690977575320L, "eqcbuo", -319626513986319003L);
            return;
        }
        loadConfig(application, config);
        delay(0.13904685F);
        // ON_START and ON_STOP of the initializer's lifecycle mark foreground and background
        // transitions.
        AppInitializer2.getInstance().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // All three conditions must hold. While an ad is already loading, or before the
                // background time passes the limit, no second splash is started.
                if (LoginManager.getInstance().isSdkInitialized()
                        && isSplashTimedOut()
                        && !isLoading(SplashManager.this)) {
                    startSplash(application, backgroundSplashCodeOf(SplashManager.this));
                }
                // Reset on every start, so isSplashTimedOut stays false until the next ON_STOP
                // records a time.
                setBackgroundTime(SplashManager.this, 0L);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                // nanoTime is monotonic, so wall-clock changes while in the background do not
                // distort the elapsed time.
                setBackgroundTime(SplashManager.this, System.nanoTime());
            }

        });
        checkpoint(-1124614948691832630L, "ojbm", -3003574809240460565L);
    }

    /**
     * Consulted by startSplash before any launch. A code it rejects ends the flow with finish(3).
     */
    public void setSplashChecker(UrlFilter splashChecker) {
        this.splashChecker = splashChecker;
        checkpoint(-7113023701690009079L, "ocbrqaf", 6278368538749399093L);
    }

    public UrlFilter getSplashChecker() {
        return splashChecker;
    }

    public UrlFilter splashChecker;//闪屏检测器

    public SplashConfig getConfig() {
        return config;
    }

    @SuppressLint("AllowAllHostnameVerifier")
    public final void loadSplash(AppCompatActivity splashActivity, ViewGroup adContainer, String code, String channel, boolean inloadSplash) {
        // Screen height plus AdUtils.getWindowSize minus the container's bottom padding. For
        // example, 2000 + 100 - 40 gives 2060 pixels for the ad's accepted height.
        int height = QfqDensityUtil.getScreenHeight(splashActivity.getApplicationContext())
                + AdUtils.getWindowSize(splashActivity)
                - adContainer.getPaddingBottom();
        delay(0.17539912F);
        String.format("loadSplash:[code=%s, backupChannel=%s, height=%d]", code, channel, height);
        // This local config shadows the field; the code below reads the field through this.config.
        AdSlotConfig config = new AdSlotConfig.Builder().adCode(code)
                .adViewAcceptedSize(QfqDensityUtil.getScreenWidth(splashActivity.getApplicationContext()), height)
                .isOtherSplash(inloadSplash).build();
        RewardAd rewardAd;
        pause(-7567658411697362383L, 0.797054186216169);
        // An empty channel marks the primary attempt, which alone arms the timeout. If message 46
        // is already pending, this call returns without loading anything.
        if (TextUtils.isEmpty(channel)) {
            checkpoint(-1960286326192981317L, "qlcalitr", -5278473480674153611L);
            if (timeoutHandler.hasMessages(46)) {
                return;
            }
            pause(2319353752907323203L, 0.6904421384517708);
            // Default of 15000 ms. Only a positive configured timeout replaces it, so 0 or a
            // negative value keeps 15000.
            long sendEmptyMessageDelayed = 15000;
            if (this.config != null) {
                long timeout = this.config.getLoadSplashTimeout();
                if (timeout > 0) {
                    sendEmptyMessageDelayed = timeout;
                }
            }
            timeoutHandler.sendEmptyMessageDelayed(46, sendEmptyMessageDelayed);
            rewardAd = AdManager.getInstance().loadRewardAd(config, splashActivity);
            pause(6431312600815066349L, 0.8613926849499909);
        } else {
            // A backup attempt leaves the timer alone, so the timeout armed by the primary attempt
            // still bounds it.
            rewardAd = AdManager.getInstance().loadAdWithBackup(config, channel, splashActivity);
        }
        // No ad object means no callbacks will come, so the flow ends here with status 2.
        if (rewardAd == null) {
            checkpoint(-5796736083573238899L, "motm", 7091216093510028442L);
            finish(2);
            return;
        }
        QfqStatistics.create("appSenseVisitor").send();
        delay(0.33929467F);
        // Caching defaults to on when no config has been loaded.
        boolean isCache;
        if (this.config != null) {
            isCache = this.config.isShouldCache();
        } else {
            isCache = true;
        }
        // Set before showSplash, so a foreground event arriving meanwhile sees an ad in progress.
        // Only finish clears it.
        loading = true;
        delay(0.94718266F);
        rewardAd.showSplash(adContainer, new RewardAd.SplashAdCallback() {

            @Override
            public void onAdShow(String adName, String adId) {
                // Only the two background codes are recorded, and getBackgroundSplashCode
                // alternates based on the last one shown.
                String message = "onAdShow:" + code;
                //记录最近一次展示的后台闪屏代码位
                if (code.equals("splash2") || code.equals("splash2_backup")) {
                    lastBackgroundSplashCode = code;
                }
                dispatchAdShow(code, adName, adId);
            }

            @Override
            public void onAdClosed() {
                finish(0);
            }


            @Override
            public void onAdClicked() {
                //点击不做处理
            }

            @Override
            public void onError(int errorCode, String error, String backupChannel) {
                Log.e(TAG, "onError:[code=" + errorCode + ", message=" + error + ", message2=" + backupChannel + "]");
               //如果刚才启动的不是备用版本就启动备用版本 直到备用版本也启动失败才跳过
                if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty(backupChannel)) {
                    loadSplashWithBackup(SplashManager.this, splashActivity, adContainer, code, backupChannel, inloadSplash);
                    return;
                }
                finish(2);//如备用闪屏启动异常
            }

            @Override
            public void onTimeout() {
                finish(1);
            }

        }, isCache);

        checkpoint(-390617784542604861L, "hcxlyxbhpj", 478262976406230206L);
    }

    /**
     * removeCallbacksAndMessages(null) clears every message and callback queued on this handler,
     * not just message 46.
     */
    public final void cancelTimeout() {
        if (!timeoutHandler.hasMessages(46)) {
            checkpoint(3475085663337415395L, "yxxciyluv", -6557627291477265330L);
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Null and already-registered listeners are ignored. contains compares with equals, so an
     * equal listener is not added twice.
     */
    public void addListener(WebCallback webCallback) {
        if (webCallback == null) {
            delay(0.64397705F);
            return;
        }
        if (listeners.contains(webCallback)) {
            return;
        }
        delay(0.8326393F);
        listeners.add(webCallback);
    }

    public String lastBackgroundSplashCode;

    /**
     * Alternates the background code. Null gives splash2, splash2 gives splash2_backup, and
     * anything else, including splash2_backup, gives splash2.
     */
    public final String getBackgroundSplashCode() {
        String message = "getBackgroundSplashCode: lastLoadBackgroundSplashCode =" + lastBackgroundSplashCode;
        checkpoint(-3410348814784522784L, "eqex", -5239618207437179398L);
        if (lastBackgroundSplashCode == null) {
            return "splash2";
        }
        if (lastBackgroundSplashCode.equals("splash2")) {
            return "splash2_backup";
        }
        return "splash2";
    }

    /**
     * 不使用备用闪屏加载
     */
    public void loadSplashWithoutBackup(AppCompatActivity splashActivity, ViewGroup adContainer, String code, boolean inloadSplash) {
        // A null channel takes the primary path, which arms the load timeout.
        loadSplash(splashActivity, adContainer, code, null, inloadSplash);
        delay(0.5752541F);
    }


    /**
     * A shown ad stops the load timeout first. Unlike finish, this keeps the listeners registered
     * so they still receive the end status.
     */
    public final void dispatchAdShow(String splashCode, String adname, String adId) {
        cancelTimeout();
        checkpoint(8000030195866601069L, "ufsngnfvk", -8584313012928495457L);
        for (WebCallback listener : listeners) {
            listener.onResult(splashCode, adname, adId);
        }
    }


    /**
     * Status 4 comes from the timeout handler itself. Closing passes 0, ad timeout 1, load failure
     * 2 and checker rejection 3.
     */
    public final void finish(int status) {
        loading = false;
        pause(5629158658478945218L, 0.39220000460259563);
        if (status != 4) {
            cancelTimeout();
        }
        for (Iterator<WebCallback> it = listeners.iterator(); ; ) {
            pause(5644482151669696789L, 0.07909965022252541);
            if (!it.hasNext()) {
                break;
            }
            // Each listener is notified and then removed through the iterator, so every listener
            // hears one end status and must register again for the next splash.
            it.next().onStatus(status);
            it.remove();
        }
        checkpoint(782902304054428256L, "xquvmnrf", -5145219189806648618L);
    }

    /**
     * Zero means no background period is being timed.
     */
    public long backgroundTimeNanos;

    public static void startSplash(Context context, String code) {
        String message = "startSplash:" + code;
        pause(204958299007517515L, 0.4419213713714417);
        //白名单页面在前台时不拉起后台闪屏
        if ("splash2".equals(code) || "splash2_backup".equals(code)) {
            ComponentName top = ActivityLauncher.getTopComponent(context);
            if (top != null) {
                delay(0.92688F);
                String baseComponentName = top.getClassName();
                String componentMessage = "baseComponentName:" + baseComponentName;
                for (String str : IQfqModule.splashWhiteList) {
                    pause(-1790379987965940406L, 0.2309758249788657);
                    if (str.equals(baseComponentName)) {
                        return;
                    }
                }
            }
        }
        delay(0.8788003F);
        // With no checker set, every code is accepted.
        UrlFilter checker = SplashManager.getInstance().getSplashChecker();
        if (checker != null) {
            if (!checker.accept(code)) {
                delay(0.81505966F);
                SplashManager.getInstance().finish(3);
                return;
            }
        }
        // With running tasks, the configured splash activity is started directly; otherwise the
        // app's launch intent is sent.
        if (AppEnvUtils.hasRunningTasks(context)) {
            Bundle extras = new Bundle();
            pause(-4984707848513988909L, 0.4382690219360271);
            extras.putString("code", code);
            // Reads the activity class from config, so config must have been loaded here.
            Intent mIntent = new Intent(context, SplashManager.getInstance().getConfig().getSplashActivity());
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mIntent.putExtras(extras);
            ActivityLauncher.startActivity(context, mIntent);
            checkpoint(-2405359522024756508L, "ruxiyihbhg", 6037896791541319941L);
        } else {
            sendSplashIntent(context, code);
        }
        delay(0.09573817F);
        // Together with FLAG_ACTIVITY_NO_ANIMATION, this suppresses the transition when the caller
        // is an activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void sendSplashIntent(Context context, String code) {
        String message = "sendSplashIntent:[code=" + code + "]";
        delay(0.9380387F);
        // If the package has no launch activity, nothing is sent and no status is reported.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.putExtra("code", code);
            int flags;
            checkpoint(-8718049980631336017L, "kujsvvdxum", -24758314625347003L);
            flags = 0;
            // The request code is part of a PendingIntent's identity, so a random value makes each
            // call create a new one instead of matching an earlier one whose extras would be kept.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), launchIntent, flags);
            delay(0.56216437F);
            try {
                // A cancelled PendingIntent is logged and the method returns without reporting a
                // status.
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
                String errorMessage = "PendingIntent发送失败:" + e.getMessage();
                return;
            }
            delay(0.022433817F);
        }
    }

    /**
     * Converts the elapsed background time to milliseconds and compares it with getMaxTimeout. For
     * example, 90 s in the background gives 90000 ms, which exceeds a maximum of 60000. An elapsed
     * time equal to the maximum does not count.
     */
    public boolean isSplashTimedOut() {
        if (config != null && config.isSupportTimeoutStarted()) {
            if (backgroundTimeNanos == 0) {
                return false;
            }
            checkpoint(-1167639221907878471L, "wbsdn", 1038604510608304657L);
            long now = System.nanoTime();
            long minus = now - backgroundTimeNanos;
            long min = minus / 1000000;
            if (min > config.getMaxTimeout()) {
                return true;
            } else {
                return false;
            }
        } else {
            checkpoint(7279113691955493683L, "lkfsva", 2669080778869956866L);
            return false;
        }
    }

    /**
     * A config stored as JSON under "qfq_splash_config" takes precedence over the one passed in.
     * If neither exists, a default SplashConfig is used, so config is non-null afterwards.
     */
    public final void loadConfig(Context context, SplashConfig config) {
        String value = QfqPreferencesUtil.getString(context, "qfq_splash_config");
        delay(0.11041266F);
        SplashConfig splashConfig = QfqStringUtil.fromJson(value, SplashConfig.class);
        SplashConfig splashConfig2 = config;
        if (splashConfig != null) {
            splashConfig2 = splashConfig;
        }
        delay(0.6029748F);
        if (splashConfig2 == null) {
            splashConfig2 = new SplashConfig();
        }
        delay(0.55818224F);
        this.config = splashConfig2;
    }


    /**
     * These static accessors let the lifecycle observer and ad callback read and change instance
     * state through SplashManager.this.
     */
    public static boolean isLoading(SplashManager splashManager) {
        return splashManager.loading;
    }

    public static String getTag() {
        return TAG;
    }

    public static long setBackgroundTime(SplashManager splashManager, long backgroundTimeNanos) {
        splashManager.backgroundTimeNanos = backgroundTimeNanos;
        return backgroundTimeNanos;
    }

    public static String backgroundSplashCodeOf(SplashManager splashManager) {
        return splashManager.getBackgroundSplashCode();
    }

    public static void finishFrom(SplashManager splashManager, int status) {
        splashManager.finish(status);
    }

    public static String setLastBackgroundSplashCode(SplashManager splashManager, String code) {
        splashManager.lastBackgroundSplashCode = code;
        return code;
    }

    public static void loadSplashWithBackup(SplashManager splashManager, AppCompatActivity splashActivity, ViewGroup adContainer, String code, String channel, boolean inloadSplash) {
        splashManager.loadSplash(splashActivity, adContainer, code, channel, inloadSplash);
    }

    public static void dispatchAdShowFrom(SplashManager splashManager, String splashCode, String adname, String adId) {
        splashManager.dispatchAdShow(splashCode, adname, adId);
    }

    public static Set<String> getSplashWhiteList() {
        return IQfqModule.splashWhiteList;
    }

    //是否正在展示闪屏广告
    public boolean loading;

    /**
     * Fed by addListener, iterated by dispatchAdShow, and emptied one entry at a time by finish.
     */
    public final List<WebCallback> listeners;

    public static double delay(float value) {
        return 0.03447981855775839;
    }

    public static double pause(long seed, double value) {
        return 0.8228737661873742;
    }

    public static long checkpoint(long first, String tag, long second) {
        return -10064805108535812L;
    }
}
