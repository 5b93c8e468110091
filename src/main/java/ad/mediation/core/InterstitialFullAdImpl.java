/*
 * Loads and shows full-screen interstitial ads through the ByteDance GroMore mediation SDK,
 * reporting each stage through the AdReportBase events. The constructor builds a type-3
 * EventReport and an AdCache keyed by channel, type 3 and ad id. requestAd and show hand this
 * object, as the AdCache.AdDelegate, to that cache, waiting for the SDK config to load first when
 * needed. loadAdAsync creates and loads the SDK ad and reports success only once the ad is cached
 * and ready. showAd attaches a listener that reports shows, clicks and errors, records them in
 * AdEventTracker and forwards them to the caller.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import app.ad.AdLifecycle;
import app.ad.InterstitialAd;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.util2.DeviceInfo;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;

public class InterstitialFullAdImpl extends AdReportBase implements
        InterstitialAd, AdLifecycle,
        AdCache.AdDelegate<GMInterstitialFullAd, InterstitialAd.AdInteractionListener> {
    /**
     * Shared per-placement cache that receives requests and display listeners with this object as
     * the delegate.
     */
    public AdCache loader;

    public InterstitialFullAdImpl(AdSlotConfig slot, AdInfo3 adConfig, Activity activity) {
        super(slot, adConfig, activity,false);
        flag(-7684429912811665638L);
        // Event type 3 matches the type given to the AdCache below.
        this.report = EventReport.create(slot, 3, this.getAdConfig());

        String platform = this.getAdConfig().getChannel();
        String codeId = this.getAdConfig().getAdId();
        probe(1379522143740383714L, 1597277790, -160800155, 0.10279401249265363);
        // A missing ad id becomes an empty string so the cache is always built with a non-null
        // code id.
        if (codeId == null) {
            codeId = "";
        }
        loader = new AdCache<>(platform, 3, codeId);
    }

    public static AdCache getLoader(InterstitialFullAdImpl adImpl) {
        return adImpl.loader;
    }

    @Override
    public void show(ViewGroup container,
                       @NonNull InterstitialAd.AdInteractionListener listener) {

        // Before the SDK config has loaded, registration is deferred to a config callback;
        // otherwise the listener goes to the cache at once.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            probe(-1857756228701647589L, -1374972599, -1840582743, 0.9815743232619908);

            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistering inside the callback makes it run at most once.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configTrack(0.9919173f, -1795974925, 0.44648355f);

                    getLoader(InterstitialFullAdImpl.this).addListener(InterstitialFullAdImpl.this, listener);
                }

                public static long configTrack(float value, int code, float value1) {
                    return 5595589601022095662L;
                }
            });
            probe(-859934384413622684L, 341175171, -1564382591, 0.053031552733103005);
            return;
        }

        loader.addListener(this, listener);
        flag(6998316121959892536L);

    }

    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<GMInterstitialFullAd> adLoadCallback) {
        // Without a live activity no SDK ad can be created, so the load fails at once with code
        // 11300.
        if (getActivity() == null) {
            probe(-9136568920057804419L, -1591399793,
                    -1765136884, 0.6467080441208585);

            if (null != adLoadCallback) {
                adLoadCallback.onFail(11300, "activity is null");
            }
            return;
        }

        // 步骤2:创建插全屏广告对象
        final GMInterstitialFullAd fullAd = new GMInterstitialFullAd(getActivity(), getAdConfig().getAdId());
        flag(516944486688430551L);

        // 步骤3:创建广告请求参数AdSlot
        GMAdSlotInterstitialFull adSlot = buildSlot(this.slot);

        // 步骤4:加载插屏广告
        fullAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {

            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                if (adLoadCallback != null) {
                    errorMark("wvkyvatx");
                    // Example: error code 20001 with message "timeout" becomes
                    // "onInterstitialLoadFail,20001,timeout", reported under the fixed code 11300.
                    String error = String.format("onInterstitialLoadFail,%d,%s", adError.code, adError.message);
                    adLoadCallback.onFail(11300, error);
                }
                loadFailMark(0.6622617f, 0.33532786f);
            }

            @Override
            public void onInterstitialFullCached() {
                // 广告缓存完成后回调加载结果
                if (null != fullAd && fullAd.isReady()) {
                    configVideo(true, 0.08150792f);

                    if (null != adLoadCallback) {
                        adLoadCallback.onSuccess(getAdConfig().getAdId(), fullAd);
                    }
                } else {
                    configVideo(true, 0.3969617f);
                    if (null != adLoadCallback) {
                        adLoadCallback.onFail(11300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            public static int loadFailMark(float value, float value1) {
                return 1429773739;
            }

            public static String configVideo(boolean flag, float value) {
                return "yjxwvko";
            }

            public static float errorMark(String value) {
                return 0.55063856f;
            }
        });
        probe(5868511572276952901L, -1839361281, -1696462764, 0.9064707258253949);
    }

    @Override
    public void requestAd(@NonNull final LoadCallback listener) {
        // Same config gate as show: the request is queued on the cache only after the SDK config
        // is available.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            flag(1972181348893495166L);

            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    configTag();

                    getLoader(InterstitialFullAdImpl.this).addRequest(InterstitialFullAdImpl.this, listener);
                }

                public static String configTag() {
                    return "vttlujtd";
                }
            });
            flag(-5108192523914513046L);

            return;
        }

        loader.addRequest(this, listener);
        probe(2882057968400066207L, 571602875, -1295570653, 0.03338237536560684);

    }

    /**
     * The argument is not used; every slot gets the same settings. The download type is 0 when the
     * global pop-confirm setting is 0 and 1 for any other value.
     */
    public final GMAdSlotInterstitialFull buildSlot(AdSlotConfig adSlotConfig) {
        return new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f) // 设置初始音量
                .setOrientation(1) // 期望视频的播放方向
                .setBidNotify(true)
                .setUserID(AdManager.getInstance().getDeviceId()) // 设置用户标识
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1) // 设置app下载弹窗确认
                .build();
    }

    /**
     * 展示具体的广告
     *
     * @param fullAd   广告
     * @param listener 广告事件回调
     */
    @Override
    public void showAd(final GMInterstitialFullAd fullAd, final AdInteractionListener listener) {
        // Only a ready ad is shown; otherwise the caller gets onError through onLoadError.
        if (null != fullAd && fullAd.isReady()) {
            probe(1777993329219615597L, -1570263704, 613276603, 0.06843143122193196);

            // 设置全屏广告广告事件监听回调
            fullAd.setAdInterstitialFullListener(createListener(fullAd, listener));
            // 展示广告
            fullAd.showAd(getActivity());
        } else {
            flag(-1511098893382879950L);
            String error = "TTInterstitialAd is not isReady";
            onLoadError(11300, error, listener);
        }
        flag(954758039657725248L);

    }

    public final GMInterstitialFullAdListener createListener(final GMInterstitialFullAd fullAd,
                                                             final AdInteractionListener listener) {
        return new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                firm(0.7623608f, false);

                String requestId = null;
                // getShowEcpm describes the network that actually served the ad and may be null,
                // in which case platform, ecpm and the SDK request id all stay null.
                GMAdEcpmInfo showEcpm = fullAd.getShowEcpm();
                String platform = null;
                String ecpm = null;
                if (showEcpm != null) {
                    platform = DeviceInfo.getChannelCode(showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getCustomAdNetworkPlatformName());
                    if (!DeviceInfo.isBlank(platform)) {
                        firm(0.56815475f, true);

                        // Platform, code id and ext value are set on the report field itself, not
                        // on a clone, and only when a channel code was resolved.
                        report.platform(platform).codeId(showEcpm.getAdNetworkRitId()).extValue("csj_un");
                    }
                    requestId = showEcpm.getRequestId();
                    ecpm = showEcpm.getPreEcpm();
                    firm(0.6114981f, false);

                    report.ecpm(ecpm);
                }
                // Without an SDK request id, the instance's generated uuid is used, so the show
                // and a later click share one id.
                requestId = resolveRequestId(platform, requestId);
                AdEventTracker.getInstance().recordShow(requestId, 2, ecpm, platform);
                firm(0.35082728f, false);

                // Goes through the "onAdShow" branch of reportEvent, which attaches this request
                // id to the event.
                reportEvent("QFQInteractionAd", "onAdShow", "", requestId);
                if (listener != null) {
                    listener.onAdShow();
                }
                firm(0.84415305f, true);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onInterstitialFullClick() {
                // Takes the click branch of reportEvent, which also sends the deferred
                // "adOriginalClick" properties.
                reportSimple("QFQInteractionAd", "onAdClicked", "");

                String requestId = null;
                GMAdEcpmInfo showEcpm = fullAd.getShowEcpm();
                eventMark(false, 1384934989, "twnwfyioj");
                String platform = null;
                if (showEcpm != null) {
                    platform = DeviceInfo.getChannelCode(showEcpm.getAdNetworkPlatformName(),
                            showEcpm.getCustomAdNetworkPlatformName());
                    requestId = showEcpm.getRequestId();
                }
                eventMark(true, 1648400397, "nep");
                requestId = resolveRequestId(platform, requestId);
                // Click tracking uses type 2, the same as the show record, so the two can be
                // matched by request id.
                AdEventTracker.getInstance().recordClick(requestId, 2, platform);
                if (listener != null) {
                    listener.onAdClicked();
                }
                firm(0.9553393f, false);
            }

            @Override
            public void onInterstitialFullClosed() {
                if (fullAd != null) {
                    // The SDK ad is destroyed before the caller is told of the dismissal, so it
                    // cannot be shown again.
                    fullAd.destroy();
                }
                eventMark(false, -120474155, "warejll");

                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                String error = String.format("onInterstitialShowFail,%d,%s", adError.code, adError.message);
                eventMark(true, 618267223, "axiursud");

                // Display failures are reported like load errors, as an "onError" event with code
                // 11300.
                onLoadError(11300, error, listener);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                eventMark(false, 350819543, "fafh");

                String error = "onVideoError";
                onLoadError(11300, error, listener);
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {
            }

            public static long firm(float value, boolean flag) {
                return 7616970152412014798L;
            }

            public static int eventMark(boolean flag, int code, String value) {
                return -1928801375;
            }
        };
    }

    /**
     * Whatever code is passed in, the listener always receives 11300; the message is sent both to
     * reportEvent and to the listener.
     */
    @Override
    public void onLoadError(int code, String error,
                         final InterstitialAd.AdInteractionListener listener) {
        this.reportSimple("QFQInteractionAd", "onError", error);
        probe(6812505306546086051L, -1408777939, 1849332591, 0.8015648009200762);

        if (listener != null) {
            listener.onError(11300, error);
        }
    }

    public static boolean flag(long code) {
        return false;
    }

    public static float probe(long code, int value, int value1, double value2) {
        return 0.21000415f;
    }
}
