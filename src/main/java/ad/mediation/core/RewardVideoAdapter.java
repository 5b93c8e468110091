/*
 * Wraps a rewarded video ad from the GM mediation SDK behind AdLoader4, with an AdCache as queue
 * and this adapter as its delegate. load and requestAd defer to the SDK config callback until
 * settings are loaded, then add the listener or request to the cache. load also starts the
 * base-class timeout first and, on the ready path with cache false, cancels the cache before
 * queuing. loadAdAsync builds a muted reward slot and reports success only once the video is
 * cached. showAd releases the base-class bridge, attaches a listener from createAdListener and
 * shows the ad; each show or playback failure goes through onLoadError, which reports, releases
 * and notifies the listener with code 11400.
 */
package ad.mediation.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;
import app.ad.AdLifecycle;
import app.ad.AdLoader4;

public class RewardVideoAdapter extends AdReportBase implements AdLoader4, AdLifecycle, AdCache.AdDelegate<GMRewardAd, AdLoader4.AdLoadListener> {

    /**
     * Per-unit queue keyed by channel, a type number and ad id; entries are added only after SDK
     * settings are loaded.
     */
    public AdCache<GMRewardAd, AdLoader4.AdLoadListener> adLoader;

    public RewardVideoAdapter(AdSlotConfig s, AdInfo3 ad, String scene, Activity context) {
        super(s, ad, scene, context, true);
        // The report created here is the same object later updated with platform, code id and eCPM
        // in onRewardedAdShow.
        super.report = EventReport.create(s, 4, getAdConfig());
        String channel = getAdConfig().getChannel();
        String adid = getAdConfig().getAdId();
        // A null ad id becomes an empty string so the cache always receives a non-null id.
        if (adid == null) {
            adid = "";
        }
        this.adLoader = new AdCache<>(channel, 4, adid);
    }

    @Override
    public void load(@NonNull AdLoadListener listener, boolean cache) {
        // The timeout starts before the config check, so it also runs while the request waits for
        // settings.
        startTimeout();
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // On this deferred path the method returns right after registering, so the cancel for
            // cache false is not applied. The listener is queued once when the callback fires, and
            // the callback unregisters itself.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addListener(RewardVideoAdapter.this, listener);
                }
            });
            return;
        }
        // With cache false the cache is cancelled before the new listener is queued; the
        // one-argument load passes true and keeps the cache.
        if (!cache) {
            adLoader.cancel();
        }
        adLoader.addListener(RewardVideoAdapter.this, listener);
    }

    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<GMRewardAd> callback) {
        final GMRewardAd rewardAd = new GMRewardAd(getActivity(), this.getAdConfig().getAdId());
        String userId = AdManager.getInstance().getDeviceId();
        Map<String, String> customMap = new HashMap<>();
        // Fixed per-network values are sent with the slot as custom data.
        customMap.put("pangle", Integer.toString(15));
        customMap.put("gdt", Integer.toString(8));
        customMap.put("ks", Integer.toString(28));
        // The slot is muted at zero volume and names a reward of 3 for the device id as user. Slot
        // orientation 0 maps to 1 and any other value to 2. Download type is 0 only when the
        // pop-confirm setting is 0.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customMap)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(userId)
                //优先选择SurfaceView渲染视频
                .setUseSurfaceView(true)
                .setOrientation(this.slot.getOrientation() == 0 ? 1 : 2)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setBidNotify(true) // 启用竞价结果上报
                .build();
        rewardAd.loadAd(adSlotRewardVideo, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //加载成功在 onRewardVideoCached 中回调
            }

            // Success is delivered here rather than in onRewardVideoAdLoad, so the cache callback
            // only receives an ad whose video is cached.
            @Override
            public void onRewardVideoCached() {
                if (callback != null) {
                    callback.onSuccess(getAdConfig().getAdId(), rewardAd);
                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // The bridge is released before the failure is passed on, and the SDK's own error
                // code is forwarded rather than a fixed one.
                closeAd(RewardVideoAdapter.this);
                if (callback != null) {
                    String info = String.format("onRewardVideoLoadFail,%d,%s", adError.code, adError.message);
                    callback.onFail(adError.code, info);
                }
            }
        });
    }

    @Override
    public void requestAd(@NonNull LoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addRequest(RewardVideoAdapter.this, callback);
                }
            });
            return;
        }
        adLoader.addRequest(RewardVideoAdapter.this, callback);
    }

    /**
     * Destroys the base-class bridge if one exists; called on load failure, on every error and
     * before each show.
     */
    public final void releaseAd() {
        if (adBridge != null) {
            adBridge.destroy();
        }
    }

    @Override
    public void onLoadError(int code, String msg, AdLoader4.AdLoadListener listener) {
        reportSimple("QFQRewardVideoAd", "onError", msg);
        releaseAd();
        if (listener != null) {
            // The listener always gets 11400 whatever code came in, along with msg, the channel
            // and the scene.
            listener.onError(11400, msg, getAdConfig().getChannel(), getScene());
        }
    }

    @Override
    public void showAd(GMRewardAd rewardAd, AdLoader4.AdLoadListener listener) {
        releaseAd();
        // The listener is attached before showRewardAd so show callbacks reach it; a null or
        // not-ready ad goes to onLoadError instead of being shown.
        if (rewardAd != null && rewardAd.isReady()) {
            rewardAd.setRewardAdListener(createAdListener(rewardAd, listener));
            rewardAd.showRewardAd(getActivity());
        } else {
            onLoadError(11400, "TTRewardAd is not isReady", listener);
        }
    }

    @Override
    public void load(@NonNull AdLoadListener listener) {
        load(listener, true);
    }

    /**
     * Builds the per-show listener that feeds SDK playback events into reports, local tracking and
     * the app listener; rewardAd is used to read eCPM and the slot id.
     */
    public final GMRewardedAdListener createAdListener(GMRewardAd rewardAd, AdLoader4.AdLoadListener listener) {
        return new GMRewardedAdListener() {

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                RewardVideoAdapter.this.reportSimple("QFQRewardVideoAd", "onRewardVerify", "Verify");
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            /**
             * 视频播放完成回调
             */
            @Override
            public void onVideoComplete() {
                RewardVideoAdapter.this.reportSimple("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onRewardedAdShow() {
                //激励视频广告页面展示回调
                GMAdEcpmInfo ecpm = rewardAd.getShowEcpm();
                // eCPM info is read when the page shows. Platform and code id change only for a
                // non-blank channel code, and eCPM changes whenever the info exists.
                String requestId = null, ecpmStr = null, sdkName = null;
                if (ecpm != null) {
                    sdkName = DeviceInfo.getChannelCode(ecpm.getAdNetworkPlatformName(), ecpm.getCustomAdNetworkPlatformName());
                    if (!DeviceInfo.isBlank(sdkName)) {
                        report
                                .platform(sdkName)
                                .codeId(ecpm.getAdNetworkRitId())
                                .extValue("csj_un");
                    }
                    requestId = ecpm.getRequestId();
                    ecpmStr = ecpm.getPreEcpm();
                    report.ecpm(ecpmStr);
                }

                // The same tracking id goes to the local show record and the show report so the
                // two can be matched.
                String tId = resolveRequestId(sdkName, requestId);
                AdEventTracker.getInstance().recordShow(tId, 0, ecpmStr, sdkName);

                RewardVideoAdapter.this.reportEvent("QFQRewardVideoAd", "onAdShow", "", tId);

                // The video counter is bumped before the listener hears of the show; the listener
                // gets the eCPM string, which is null when no info was available.
                AdSourceSelector.incrementVideoCount(4);

                if (listener != null) {
                    listener.onShow(ecpmStr);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                String info = String.format("onRewardedAdShowFail,%d,%s", adError.code, adError.message);
                onLoadError(11400, info, listener);
            }

            @Override
            public void onRewardClick() {
                RewardVideoAdapter.this.reportSimple("QFQRewardVideoAd", "onAdVideoBarClick", "");
                // Click tracking resolves the id the same way as show tracking, so a click can be
                // matched to its show record.
                GMAdEcpmInfo ecpm = rewardAd.getShowEcpm();
                String requestId = null, sdkName = null;
                if (ecpm != null) {
                    requestId = ecpm.getRequestId();
                    sdkName = DeviceInfo.getChannelCode(ecpm.getAdNetworkPlatformName(), ecpm.getCustomAdNetworkPlatformName());
                }
                String tId = resolveRequestId(sdkName, requestId);
                AdEventTracker.getInstance().recordClick(tId, 0, sdkName);
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void onVideoError() {
                onLoadError(11400, "video error", listener);
            }

            @Override
            public void onRewardedAdClosed() {
                RewardVideoAdapter.this.reportSimple("QFQRewardVideoAd", "onAdClose", "");
                // The network slot id is read before destroy() and stays empty if rewardAd is
                // null; the listener then gets it in onClose.
                String adId = "";
                if (rewardAd != null) {
                    adId = rewardAd.getAdNetworkRitId();
                    rewardAd.destroy();
                }
                if (listener != null) {
                    listener.onClose(adId);
                }
            }

            @Override
            public void onSkippedVideo() {
                RewardVideoAdapter.this.reportSimple("QFQRewardVideoAd", "onSkippedVideo", "");
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }
        };
    }

    /**
     * Static helper that releases the given adapter's bridge; loadAdAsync uses it on load failure.
     */
    public static void closeAd(RewardVideoAdapter adapter) {
        adapter.releaseAd();
    }

    /**
     * Static accessor returning the given adapter's cache as a raw type.
     */
    public static AdCache getAdLoader(RewardVideoAdapter adapter) {
        return adapter.adLoader;
    }
}
