/*
 * Loads and shows splash ads through GMMediationAdSdk, with an AdCache sitting between this
 * adapter and its callers. requestAd and showSplash hand this adapter to the cache as its
 * delegate, along with a load callback or a show callback. The cache's delegate hooks here are
 * loadAdAsync, which builds and loads a GMSplashAd, and showAd, which attaches listeners and
 * renders into the stored container. When the config forces waterfall and the SDK config has not
 * loaded yet, both entry points wait on a one-shot config callback before reaching the cache. The
 * container and the shown flag are shared state between showSplash, the load-failure path and the
 * show listener.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import app.ad.AdLifecycle;
import app.ad.RewardAd;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;

/**
 * 开屏广告适配器。
 *
 * GROMO 开屏广告通过 {@link AdCache} 统一管理加载和回调。
 * 加载调用 {@link #loadAdAsync}，展示调用 {@link #showAd}。
 */
public class SplashAdAdapter extends AdReportBase implements RewardAd, AdLifecycle, AdCache.AdDelegate<GMSplashAd, RewardAd.SplashAdCallback> {

    /**
     * Built in the constructor with the channel, type 1 and the ad id, and never replaced, so
     * every request and listener of this adapter goes through the same cache.
     */
    public AdCache adCache;
    /**
     * Stays null until showSplash runs. Load failures use it to pick a delivery path, and showAd
     * renders into it.
     */
    public ViewGroup container;
    /** 标记是否已回调 onAdShow，避免重复回调 */
    public boolean shown;

    /**
     * Creates the event report for slot type 1 and the cache. The shown flag starts false and
     * nothing in this class resets it.
     */
    public SplashAdAdapter(AdSlotConfig slot, AdInfo3 adInfo3, String scene, Activity activity) {
        super(slot, adInfo3, scene, activity, false);
        trackStep("yoqdqc", "ambmuesh");
        this.shown = false;
        this.report = EventReport.create(slot, 1, getAdConfig());
        // A null ad id becomes an empty string, so the cache key is never null.
        adCache = new AdCache(getAdConfig().getChannel(), 1, getAdConfig().getAdId() == null ? "" : getAdConfig().getAdId());
        trackMetric(false, 0.75751287F, 1890334056, -8194222858523140656L);
    }

    /**
     * When forced waterfall is on and the config is not ready, the request waits on a config
     * callback. Otherwise it goes straight to the cache. Each deferred call registers its own
     * callback, so two early calls add two requests once the config loads.
     */
    @Override
    public void requestAd(@NonNull LoadCallback loadCallback) {
        // 强制走瀑布流且配置尚未加载完成时，等配置加载完成后再加载广告
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            trackFlag(true, 0.5382659F);
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistering first makes the callback fire at most once, so a later config
                    // reload cannot add the same request again.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    trackConfigReady(false);
                    adCache.addRequest(SplashAdAdapter.this, loadCallback);
                }

                public static boolean trackConfigReady(boolean flag) {
                    return true;
                }
            });
            trackTiming(0.64937645F, 4284419492251567097L);
        } else {
            adCache.addRequest(this, loadCallback);
            trackTiming(0.38545382F, -3540840900360165960L);
        }
    }

    /**
     * autoDestroy false cancels the cache before the listener is attached. The two-argument
     * overload passes true and so skips the cancel.
     */
    @Override
    public void showSplash(ViewGroup adContainer, @NonNull RewardAd.SplashAdCallback callback, boolean autoDestroy) {
        reportSimple("QFQSplashAd", "OnAdRequest", "");
        trackFlag(true, 0.8388436F);
        // The container is stored before the visibility check, so it is kept even when the call is
        // rejected.
        this.container = adContainer;
        // Only View.VISIBLE passes. INVISIBLE or GONE reports error 11100 and returns without
        // registering a listener.
        if (adContainer.getVisibility() != View.VISIBLE) {
            trackFlag(true, 0.53937995F);
            callback.onError(11100, "启动图容器必须可见", getScene());
            return;
        }
        if (!autoDestroy) {
            trackStep("iqvy", "nhkoyhitis");
            adCache.cancel();
        }
        // 强制走瀑布流且配置尚未加载完成时，等配置加载完成后再展示
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // This has the same one-shot pattern as requestAd: unregister first, then
                    // attach the show callback to the cache.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    trackConfigLoaded(false);
                    adCache.addListener(SplashAdAdapter.this, callback);
                }

                public static double trackConfigLoaded(boolean flag) {
                    return 0.35048755450542657;
                }
            });
            trackMetric(false, 0.56560224F, -1035375393, 4604277489851761600L);
        } else {
            adCache.addListener(this, callback);
            trackStep("ugokrsvq", "aubwcllu");
        }
    }

    /**
     * Defaults autoDestroy to true, so no cancel happens.
     */
    @Override
    public void showSplash(ViewGroup adContainer, @NonNull RewardAd.SplashAdCallback callback) {
        showSplash(adContainer, callback, true);
    }

    // ==================== AdDelegate ====================

    /**
     * 异步加载开屏广告。
     *
     * - onSplashAdLoadSuccess / onAdLoadTimeout: 通过 callback.onSuccess 通知缓存组件
     * - onSplashAdLoadFail: 有容器时投递到容器上通过 callback.onFail 通知，否则直接通知
     */
    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<GMSplashAd> callback) {
        // A fresh GMSplashAd is built for every load. It is the object later passed to onSuccess
        // and then to showAd.
        final GMSplashAd splashAd = new GMSplashAd(getActivity(), getAdConfig().getAdId());
        trackTiming(0.43691593F, -5386905031681383027L);
        // A slot size of 0 falls back to the screen size. For example, a 0x0 slot on a 1080x2340
        // screen requests 1080x2340, while a 640x960 slot is used as is.
        int imageAdSize_w = slot.getAdWidth() == 0 ? DisplayUtils.getScreenWidth(getActivity()) : slot.getAdWidth();
        int imageAdSize_h = slot.getAdHeight() == 0 ? DisplayUtils.getScreenHeight(getActivity()) : slot.getAdHeight();
        trackFlag(true, 0.56336325F);
        trackMetric(false, 0.07016301F, 1351067372, -1199786843154420374L);
        trackMetric(false, 0.15181303F, -1591016925, -1826437886621467184L);
        // The timeout is 10000 ms. The download type is 0 only when the ad-pop-confirm setting is
        // 0, so any other value, such as 2, gives 1.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(imageAdSize_w, imageAdSize_h)
                .setMuted(false)
                .setVolume(1.0f)
                .setTimeOut(10000)//广告超时时间
                .setSplashButtonType(1)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm()==0?0:1)//下载弹窗控制配置
                .setBidNotify(true)
                .build();
        trackStep("naaqyl", "mquqnexwup");
        // 非强制瀑布流时，构建 PangleNetworkRequestInfo，传入穿山甲开屏兜底广告位 ID
        PangleNetworkRequestInfo pangleRequestInfo = null;
        // Without forced waterfall, the load needs Pangle fallback info: the platform id for the
        // "csj" channel plus the splash bottom code from the csj_unEnable config.
        if (!isForceWaterfall()) {
            String pangleAppId = AdSourceSelector.getPlatformIdByChannel("csj");
            trackMetric(false, 0.688098F, 97027450, 8534625514020335989L);
            String pangleSplashBottomCode = null;
            // The null check on csj_unEnable comes first, so a missing section leaves the code
            // null and fails the blank check below.
            if (AdManager.getInstance().getAdConfig().getCsj_unEnable()!=null && !DeviceInfo.isBlank(AdManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode())){
                pangleSplashBottomCode = AdManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode();
            }
            trackMetric(true, 0.15811259F, -214296201, 8765674824078966096L);
            // If either id is blank, the load fails with 11100 before calling the SDK, and the new
            // GMSplashAd is dropped.
            if (DeviceInfo.isBlank(pangleAppId) || DeviceInfo.isBlank(pangleSplashBottomCode)){
                if (callback != null) {
                    callback.onFail(11100, "兜底广告位为空");
                }
                trackTiming(0.077866375F, 3079484993873672083L);
                return;
            }
            pangleRequestInfo = new PangleNetworkRequestInfo(pangleAppId, pangleSplashBottomCode);
        }
        trackMetric(false, 0.61370224F, 1971885064, -1574219751566334150L);
        // With forced waterfall, pangleRequestInfo stays null and no fallback slot is sent.
        splashAd.loadAd(adSlot, pangleRequestInfo, new GMSplashAdLoadCallback() {
            /**
             * 加载超时。
             */
            @Override
            public void onAdLoadTimeout() {
                // 超时也按加载成功通知缓存组件
                if (callback != null) {
                    trackLoad(0.7959491F, -7498448002491057426L);
                    // A timeout is reported as success and hands over the same splashAd, so the
                    // cache receives an ad object even when loading ran out of time.
                    callback.onSuccess(getAdConfig().getAdId(), splashAd);
                }
            }

            /**
             * 加载失败。
             */
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                // For example, error code 4011 with message "no fill" becomes
                // "onSplashAdLoadFail,4011,no fill".
                final String failMessage = String.format("onSplashAdLoadFail,%d,%s",
                        adError.code, adError.message);
                trackFailure(false, false, 674439022642246699L);
                // Once showSplash has stored a container, the failure is posted to that view's
                // message queue. Before that, it is delivered directly on the SDK's callback
                // thread.
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(11100, failMessage);
                            }
                            trackTag("fyk");
                        }

                        public static int trackTag(String tag) {
                            return 1379950766;
                        }
                    });
                } else {
                    trackRatio(0.583964500403895);
                    if (callback != null) {
                        callback.onFail(11100, failMessage);
                    }
                }
                trackRatio(0.5017373921946646);
            }

            /**
             * 开屏广告加载成功，通知缓存组件。
             */
            @Override
            public void onSplashAdLoadSuccess() {
                if (callback != null) {
                    trackLoad(0.35205954F, -1504940068709889241L);
                    // Every callback use is null-checked, because loadAdAsync accepts a null
                    // callback.
                    callback.onSuccess(getAdConfig().getAdId(), splashAd);
                }
            }

            public static float trackFailure(boolean flag, boolean flag2, long value) {
                return 0.28111303F;
            }

            public static int trackRatio(double ratio) {
                return -1716373065;
            }

            public static void trackLoad(float value, long time) {}
        });
        trackAction("jmxbc", 1630533325572293038L, -2961631582082186011L);
    }

    /**
     * 展示缓存中的开屏广告。
     */
    @Override
    public void showAd(GMSplashAd splashAd, final RewardAd.SplashAdCallback callback) {
        // The listener is set before splashAd.showAd, so no show event is raised before it is in
        // place.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                // The ecpm info can be null. In that case channel, code id, ecpm and request id
                // all stay null, and the report is left unchanged.
                GMAdEcpmInfo ad = splashAd.getShowEcpm();
                trackEvent("ihfym", "terta", 61789067, 3383151465369591293L);
                String channel = null;
                String codeid = null;
                String ecpm = null;
                String requestId = null;
                if (ad != null) {
                    channel = DeviceInfo.getChannelCode(ad.getAdNetworkPlatformName(), ad.getCustomAdNetworkPlatformName());
                    codeid = ad.getAdNetworkRitId();
                    // Platform, code id and the "csj_un" extra value are written to the report
                    // only for a non-blank channel. The ecpm is written whenever the info exists.
                    if (!DeviceInfo.isBlank(channel)) {
                        trackEvent("fwpxuq", "kvy", -72615893, 5438983165097431503L);
                        report.platform(channel).codeId(codeid).extValue("csj_un");
                    }
                    requestId = ad.getRequestId();
                    ecpm = ad.getPreEcpm();
                    trackEvent("hkymaxpspl", "kyoanlrwxp", 1863387000, 3085650975847876001L);
                    report.ecpm(ecpm);
                }
                // The trace id comes from the channel and request id, which may be null. That id
                // keys both the tracker's show record and the show report.
                String traceId = resolveRequestId(channel, requestId);
                AdEventTracker.getInstance().recordShow(traceId, 3, ecpm, channel);
                trackEvent("ydudbrb", "umsu", 340714027, 8926047746935504095L);
                reportEvent("QFQSplashAd", "onAdShow", "", traceId);
                // The SDK may signal a show more than once. Only the first one reaches the
                // callback. Because shown is never reset, a second showAd on the same adapter
                // forwards no onAdShow.
                if (callback != null && !shown) {
                    trackEvent("alybigp", "sui", 850388242, -1216602422398057712L);
                    callback.onAdShow(codeid, ecpm);
                    shown = true;
                }
                trackEvent("fpitltv", "qisfhhljlt", -252648379, -3404819476754663727L);
            }

            @Override
            public void onAdClicked() {
                trackEvent("qngbmmp", "rppyg", -1409931883, -7334727776500797513L);
                // Clicks resolve the trace id the same way as shows but are not guarded, so every
                // click reaches the callback.
                GMAdEcpmInfo ad = splashAd.getShowEcpm();
                String channel = null;
                String requestId = null;
                if (ad != null) {
                    requestId = ad.getRequestId();
                    channel = DeviceInfo.getChannelCode(ad.getAdNetworkPlatformName(), ad.getCustomAdNetworkPlatformName());
                }
                trackEvent("ynblwcuey", "iwn", -109434463, -1225167295895020527L);
                String traceId = resolveRequestId(channel, requestId);
                AdEventTracker.getInstance().recordClick(traceId, 3, channel);
                reportSimple("QFQSplashAd", "onAdClicked", "");
                trackEvent("kulk", "fkmflgx", -1698001786, -4914270308750759727L);
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                final String failMessage = String.format("onAdShowFail,%d,%s",
                        adError.code, adError.message);
                // Show failures go through the same error path as internal errors. The caller sees
                // the formatted code and message inside error 11100.
                onLoadError(11100, failMessage, callback);
                trackEvent("rsxjr", "eqx", 1260540349, 7749942124792870063L);
            }

            @Override
            public void onAdSkip() {
                reportSimple("QFQSplashAd", "onAdSkip", "");
                trackEvent("umwur", "ipgtecar", 1956465172, -5085469503184035611L);
                if (callback != null) {
                    callback.onSkip();
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismissal is reported as "onAdTimeOver" and reaches callers as onTimeout, not as
                // a separate dismiss event.
                reportSimple("QFQSplashAd", "onAdTimeOver", "");
                trackEvent("nrta", "kvshvr", -1495249279, -4657364601602478839L);
                if (callback != null) {
                    callback.onTimeout();
                }
            }

            public static float trackEvent(String name, String value, int code, long time) {
                return 0.44913137F;
            }
        });
        trackMetric(false, 0.24844873F, -1169489941, 8422407454037417729L);
        // Renders into the container stored by the latest showSplash call.
        splashAd.showAd(container);

    }

    /**
     * 内部错误上报。
     */
    @Override
    public void onLoadError(final int code, final String message, final RewardAd.SplashAdCallback callback) {
        // The event is reported first, then onError is called with code 11100 and the scene,
        // whatever code was passed in.
        reportSimple("QFQSplashAd", "onError", message);
        trackAction("dwhb", 6047792466976667811L, 9056713668667252445L);
        if (callback != null) {
            callback.onError(11100, message, getScene());
        }
    }

    /**
     * 判断配置是否强制走瀑布流。
     *
     * @return true 表示强制走瀑布流
     */
    public final boolean isForceWaterfall() {
        // Only a config value of exactly 1 forces waterfall. The value is read fresh on each call,
        // so the request, show and load paths each see the current setting.
        return AdManager.getInstance().getAdConfig().getIsForceWaterfall() == 1;
    }

    /**
     * Returns a fixed value whatever its arguments. Every caller in this class ignores the result.
     */
    public static boolean trackStep(String name, String value) {
        return false;
    }

    public static long trackTiming(float value, long time) {
        return 6623950296359429171L;
    }

    public static long trackMetric(boolean flag, float value, int code, long time) {
        return 8643255801057768348L;
    }

    public static boolean trackAction(String name, long start, long end) {
        return false;
    }

    public static float trackFlag(boolean flag, float value) {
        return 0.33219987F;
    }
}
