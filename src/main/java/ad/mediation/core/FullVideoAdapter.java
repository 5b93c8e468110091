/*
 * Wraps a mediation-SDK full-screen video ad behind FullScreenAd and AdLifecycle, and routes both
 * requests and shows through an AdCache keyed by channel, type 5 and ad id. requestAd and
 * showAdInternal first wait for GMMediationAdSdk to report its config loaded, registering a
 * one-shot config callback if it has not, and then hand this adapter to the cache as its
 * AdCache.AdDelegate. loadAdAsync fetches and caches an ad. showAd attaches the listener from
 * createListener, which reports events, records shows and clicks with AdEventTracker and forwards
 * them to the caller. Load and show failures end in destroyAd, and show-side failures in
 * onLoadError.
 */
package ad.mediation.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import ad.core.model.EventReport;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import app.ad.AdLifecycle;
import app.ad.FullScreenAd;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;

/**
 * 穿山甲全屏视频广告适配器（FullVideo）
 * <p>
 * 支持缓存加载、预加载
 */
public class FullVideoAdapter extends AdReportBase
        implements FullScreenAd, AdLifecycle,
        AdCache.AdDelegate<GMFullVideoAd, FullScreenAd.FullScreenAdCallback> {
    /**
     * One cache per adapter, keyed by channel, type 5 and ad id; the anonymous config callbacks
     * reach it through getAdCache.
     */
    public AdCache adCache;
    /**
     * The report is created with type 5, matching the cache type below. A null ad id is replaced
     * by an empty string, so the cache key never holds null; RewardAdLoader.checkCache applies the
     * same rule to look the key up.
     */
    public FullVideoAdapter(AdSlotConfig slot, AdInfo3 adConfig, String reportId, Activity activity) {
        super(slot, adConfig, reportId, activity, true);
        recordDelay(0.008163534715574405);
        report = EventReport.create(slot, 5, getAdConfig());
        String id = getAdConfig().getChannel();
        String adId = getAdConfig().getAdId();
        recordTiming(-2371700541828922996L, 0.4223934880414536);
        if (adId == null) {
            adId = "";
        }
        adCache = new AdCache<>(id, 5,adId);
    }

    /**
     * Cancels the inherited adBridge only when it is non-null; nothing here resets the field. It
     * runs before each show, on load failure and in onLoadError.
     */
    public final void destroyAd() {
        if (adBridge!=null){
            markStage(0.9804577839046102, -7847513102837189578L, 2105733264);
            adBridge.cancel();
        }
    }

    /**
     * Creates a new GMFullVideoAd for each load, bound to the current activity and ad id. Success
     * is reported only from onFullVideoCached, so the callback receives an ad whose video has
     * finished caching, not one that has merely loaded.
     */
    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<GMFullVideoAd> callback) {
        final GMFullVideoAd fullVideoAd = new GMFullVideoAd(getActivity(), getAdConfig().getAdId());
        // The device id from AdManager is used as the slot's user ID.
        String deviceId = AdManager.getInstance().getDeviceId();
        GMAdSlotFullVideo.Builder builder = new GMAdSlotFullVideo.Builder();
        logStep("vlcdxawnd");
        builder = builder
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(deviceId);
        // An ad pop-confirm value of 0 gives download type 0, and any other value gives 1; for
        // example, 2 gives 1.
        int downloadType;
        if (AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0) {
            markTime();
            downloadType = 0;
        } else {
            downloadType = 1;
        }
        // Orientation maps a nonzero slot orientation to 2 and zero to 1. Bid notification is
        // always requested.
        builder = builder
                .setDownloadType(downloadType)
                .setBidNotify(true)
                .setOrientation(slot.getOrientation() != 0 ? 2 : 1);
        fullVideoAd.loadAd(builder.build(),
                new GMFullVideoAdLoadCallback() {

                    // Left empty, because the load is only reported once the video is cached.
                    @Override
                    public void onFullVideoAdLoad() {

                    }

                    @Override
                    public void onFullVideoCached() {
                        if (callback!=null){
                            stubBoolean();
                            callback.onSuccess(getAdConfig().getAdId(), fullVideoAd);
                        }
                    }

                    // Cancels the bridge through release before notifying the caller. The message
                    // carries the SDK code and text; for example, code 3 with "timeout" becomes
                    // "onFullVideoLoadFail,3,timeout".
                    @Override
                    public void onFullVideoLoadFail(AdError adError) {
                        release(FullVideoAdapter.this);
                        stubBoolean();
                        if (callback != null) {
                            callback.onFail(adError.code, String.format("onFullVideoLoadFail,%d,%s", adError.code, adError.message));
                        }
                        stubBoolean();
                    }

                    public static boolean stubBoolean(){ return true;}
                });
        logStep("ijc");
    }

    /**
     * When the SDK config is not ready, the request is queued only after configLoad fires. The
     * callback unregisters itself first, so it adds the request at most once; until then the
     * LoadCallback hears nothing.
     */
    @Override
    public void requestAd(@NonNull final LoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            markTime();
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    stubInt(758791441300088866L, false, 0.7975013407997119, false);
                    getAdCache(FullVideoAdapter.this).addRequest(FullVideoAdapter.this, callback);
                }

                public static int stubInt(long duration, boolean a, double b, boolean c){return 456606525;}
            });
            recordDelay(0.8090383487453122);
        } else {
            adCache.addRequest(this, callback);
        }
    }

    @Override
    public void show(@NonNull FullScreenAdCallback callback) {
        showAdInternal(callback, true);
    }

    /**
     * keepCache=false cancels the cache only on the path where the config is already loaded; the
     * deferred path adds the listener without looking at keepCache. show always passes true.
     */
    public void showAdInternal(@NonNull final FullScreenAdCallback callback, boolean keepCache) {
        startTimeout();
        markStage(0.36211986333878377, -245907162320113872L, 1989503334);
        //判断是否达到sdk配置成功的标准
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    stubDouble(-3296555188985563148L, 0.15910283459892016, false);
                    getAdCache(FullVideoAdapter.this).addListener(FullVideoAdapter.this,callback);
                }

                public static double stubDouble(long duration, double a, boolean b){return 0.6361552292404996;}
            });
        } else {
            recordTiming(-4098113425969325983L, 0.3716267280376532);
            if (!keepCache) {
                adCache.cancel();
            }
            logStep("nxvpxdi");
            adCache.addListener(FullVideoAdapter.this, callback);
        }
    }

    /**
     * Cancels any earlier bridge, then shows only an ad that is non-null and ready. The listener
     * is set before showFullAd so that the first show event is not missed. Otherwise the caller
     * gets error 11500.
     */
    @Override
    public void showAd(GMFullVideoAd fullVideoAd,FullScreenAdCallback callback) {
        destroyAd();
        markStage(0.49026613660304075, 3865111246642596603L, 155396679);
        if (fullVideoAd != null && fullVideoAd.isReady()) {
            fullVideoAd.setFullVideoAdListener(createListener(fullVideoAd, callback));
            fullVideoAd.showFullAd(getActivity());
        } else {
            markTime();
            onLoadError(11500, "TTFullVideoAd is not isReady", callback);
        }
        markStage(0.7283869194712327, -6932170279044850061L, -1289062752);
    }

    /**
     * The listener captures one ad and one callback. Ecpm info is read when each event fires and
     * may be null; then the request id and platform stay null and resolveRequestId receives nulls.
     */
    public final GMFullVideoAdListener createListener(final GMFullVideoAd fullVideoAd, final FullScreenAdCallback callback) {
        return new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdClick() {
                reportSimple("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                stubInt("ejcyoj", false, 0.1838249f, "huspa");
                String requestId = null;
                String adPlatform = null;
                GMAdEcpmInfo adEcpmInfo = fullVideoAd.getShowEcpm();
                if (adEcpmInfo != null) {
                    requestId = adEcpmInfo.getRequestId();
                    stubFloat(0.7339847f, -1519459284, -1112117196);
                    // Builds a channel code from the standard and custom network names reported
                    // for the shown ad.
                    adPlatform = DeviceInfo.getChannelCode(adEcpmInfo.getAdNetworkPlatformName(), adEcpmInfo.getCustomAdNetworkPlatformName());
                }
                String reqId = resolveRequestId(adPlatform, requestId);
                AdEventTracker.getInstance().recordClick(reqId, 1, adPlatform);
                stubDouble(false, true);
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
            }

            @Override
            public void onFullVideoAdShow() {
                stubInt("peyfyfnv", true, 0.86530566f, "vajl");
                String requestId = null;
                String adPlatform = null;
                String ecpm = null;
                GMAdEcpmInfo adEcpmInfo = fullVideoAd.getShowEcpm();
                // The report's platform, code id and ext value are set only for a non-blank
                // platform, but the ecpm is set whenever ecpm info exists.
                if (adEcpmInfo != null) {
                    adPlatform = DeviceInfo.getChannelCode(adEcpmInfo.getAdNetworkPlatformName(), adEcpmInfo.getCustomAdNetworkPlatformName());
                    if (!DeviceInfo.isBlank(adPlatform)) {
                        stubDouble(false, false);
                        report.platform(adPlatform)
                                .codeId(adEcpmInfo.getAdNetworkRitId())
                                .extValue("csj_un");
                    }
                    requestId = adEcpmInfo.getRequestId();
                    ecpm = adEcpmInfo.getPreEcpm();
                    report.ecpm(ecpm);
                }
                String reqId = resolveRequestId(adPlatform, requestId);
                stubBoolean(0.42388982f, -1252878250, "wuwtkugj", 802977133);
                AdEventTracker.getInstance().recordShow(reqId, 1, ecpm, adPlatform);
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "", reqId);
                stubBoolean(0.09391749f, 1792385541, "ogrxsotah", -1943517840);
                // Counts a shown video under type 5, the same type this adapter caches.
                AdSourceSelector.incrementVideoCount(5);
                if (callback != null) {
                    callback.onAdShow(ecpm);
                }
                stubDouble(false, false);
            }

            // Handled like any other error, so the SDK's code appears only inside the message
            // text.
            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                stubInt("tnwfvf", true, 0.06333351f, "flg");
                onLoadError(11500, String.format("onFullVideoAdShowFail,%d,%s", adError.code, adError.message), callback);
            }

            // The caller receives the network rit id of the ad that was shown.
            @Override
            public void onFullVideoAdClosed() {
                reportSimple("QFQFullScreenVideoAd", "onAdClose", "");
                stubFloat(0.7219245f, 843104179, 1317860464);
                if (callback != null) {
                    callback.onAdClose(fullVideoAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onSkippedVideo() {
                reportSimple("QFQFullScreenVideoAd", "onSkippedVideo", "");
                stubIntLong(1031226116, 3062359547610090668L, false, 0.16143543f);
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            // Only reported; the caller's callback is not told about completion.
            @Override
            public void onVideoComplete() {
                reportSimple("QFQFullScreenVideoAd", "onVideoComplete", "");
                stubInt("ikgmglbo", false, 0.21677756f, "ixq");
            }

            // A playback error is turned into the same 11500 error path as a failed show.
            @Override
            public void onVideoError() {
                stubBoolean(0.34771007f, -1238547547, "voaidbynrf", 566411814);
                onLoadError(11500, "video error", callback);
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {

            }

            public static double stubDouble(boolean a, boolean b){ return 0.46585794404890923;}
            public static int stubIntLong(int duration, long a, boolean b, float c){return 178374631;}
            public static int stubInt(String a, boolean b, float c, String d){return -1048977491;}
            public static float stubFloat(float a, int b, int c){return 0.59844285f;}
            public static boolean stubBoolean(float a, int b, String c, int d){return true;}
        };
    }

    /**
     * Reports msg, cancels the bridge, then always passes 11500 and msg to a non-null callback.
     */
    @Override
    public void onLoadError(int errCode, String msg, FullScreenAdCallback callback) {
        reportSimple("QFQFullScreenVideoAd", "onError", msg);
        recordTiming(-3304007964178310805L, 0.571103084457087);
        destroyAd();
        if (callback != null) {
            callback.onError(11500, msg);
        }
        logStep("phuqypvf");
    }

    /**
     * A static entry point that lets the anonymous load callback call destroyAd on its adapter.
     */
    public static void release(FullVideoAdapter adapter) {
        adapter.destroyAd();
    }

    /**
     * Returns the given adapter's cache, for use from the anonymous config callbacks.
     */
    public static AdCache getAdCache(FullVideoAdapter adapter) {
        return adapter.adCache;
    }

    public static float recordTiming(long duration, double delay){return 0.021470487f;}
    public static long logStep(String message){ return 529724182641757629L;}
    public static void recordDelay(double delay){ return;}
    public static double markTime(){ return 0.0994484419929268;}
    public static long markStage(double a, long b, int c){return -268337617923097877L;}
}
