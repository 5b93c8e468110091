/*
 * Shows a single native express feed ad through the mediation SDK, using an AdCache built per
 * adapter. This class implements the cache's delegate interface through loadAdAsync, showAd and
 * onLoadError. show and requestAd wait for the SDK configuration when it is not yet loaded, then
 * hand this adapter to the cache together with the event listener or load callback. showAd binds
 * the render, click, show and dislike listeners and then renders. The render callback puts the
 * express view into the container that show stored.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import app.ad.AdLifecycle;
import app.ad.SplashAd;
import app.ad.db.AdEventTracker;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;

/**
 * 信息流广告适配器
 */
public class NativeFeedAdapter extends AdReportBase
        implements SplashAd, AdLifecycle, AdCache.AdDelegate<GMNativeAd, SplashAd.AdEventListener> {

    /**
     * show writes this field, and the render and dislike callbacks read it later, so show must set
     * it before an ad renders.
     */
    public ViewGroup adContainer;
    /**
     * The cache is built once from the config's channel and ad id, so every show and request on
     * this instance goes through the same cache.
     */
    public AdCache adLoader;

    public NativeFeedAdapter(AdSlotConfig adSlot, AdInfo3 adConfig, Activity activity) {
        super(adSlot, adConfig, activity, false);
        report = EventReport.create(adSlot, 0
                , getAdConfig());

        String platform = getAdConfig().getChannel();
        String adId = getAdConfig().getAdId();
        // A null ad id becomes an empty string only for the cache key; loadAdAsync still passes
        // the raw id to the SDK.
        if (adId == null) {
            adId = "";
        }
        adLoader = new AdCache<>(platform, 0, adId);
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull SplashAd.AdEventListener listener) {
        // This form always accepts a cached ad.
        show(adContainer, listener, true);

    }

    @Override
    public void show(ViewGroup adContainer, @NonNull SplashAd.AdEventListener listener, boolean acceptCache) {
        this.adContainer = adContainer;
        // 如果配置未加载完成，则注册回调
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // The callback unregisters itself inside configLoad, so it registers the listener a
            // single time once configuration arrives.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 加载完成后移除该回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addListener(NativeFeedAdapter.this, listener);
                }
            });
        } else {
            // When the cache is refused, cancel is called on the loader before the listener is
            // registered.
            if (!acceptCache) {
                adLoader.cancel();
            }
            adLoader.addListener(this, listener);
        }
    }

    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<GMNativeAd> callback) {
        GMUnifiedNativeAd gmUnifiedNativeAd = new GMUnifiedNativeAd(getActivity(), getAdConfig().getAdId());
        // The slot asks for one ad. Width is the slot's pixel width converted to dp, height is 0,
        // and download type is 0 only when the pop-confirm setting is 0; any other setting gives
        // 1.
        GMAdSlotNative baiduNativeSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(DisplayUtils.pxToDp(getActivity(), slot.getAdWidth()), 0)
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setAdCount(1)
                .setBidNotify(true).build();
        gmUnifiedNativeAd.loadAd(baiduNativeSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                // Only the first ad in the list is passed on, and a null or empty list becomes
                // failure 11000. Both branches tolerate a null callback.
                if (list != null && list.size() > 0) {
                    if (null != callback) {
                        callback.onSuccess(getAdConfig().getAdId(), list.get(0));
                    }
                } else {
                    if (null != callback) {
                        callback.onFail(11000, "没广告返回");

                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The SDK code and message are folded into the text while the callback code stays
                // 11000. For example, code 20001 with message "no fill" gives
                // "onAdLoadedFail,20001,no fill".
                String msg = String.format("onAdLoadedFail,%d,%s", adError.code, adError.message);
                if (null != callback) {
                    callback.onFail(11000, msg);
                }
            }

        });
    }

    @Override
    public void requestAd(@NonNull LoadCallback loadCallback) {
        // This mirrors show: the request is queued on the cache either now or once configuration
        // loads, and the callback removes itself after its first call.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // 加载完成后移除该回调
                    GMMediationAdSdk.unregisterConfigCallback(this);

                    adLoader.addRequest(NativeFeedAdapter.this, loadCallback);
                }
            });
        } else {
            adLoader.addRequest(this, loadCallback);
        }
    }



    @Override
    public void showAd(GMNativeAd ad, SplashAd.AdEventListener listener) {
        // Listeners are bound before render so they are already set when the render callbacks
        // arrive.
        bindAdListeners(ad, listener);
        ad.render();
    }

    public final void bindAdListeners(final GMNativeAd ad, final SplashAd.AdEventListener listener) {

        // 广告展示监听
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onRenderSuccess(float width, float height) {
                // The express view is swapped into the container only after a successful render; a
                // null view leaves the container as it was.
                if (ad != null && ad.getExpressView() != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(ad.getExpressView());
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reaches the listener through onLoadError as code 11000, with
                // the SDK code and message folded into the text.
                String errMsg = String.format("onRenderFail,%d,%s", code, msg);
                onLoadError(11000, errMsg, listener);
            }

            @Override
            public void onAdClick() {
                // The request id and channel code from the eCPM info are resolved into an ad code,
                // which is recorded as a click with type 5. Without eCPM info both inputs stay
                // null.
                String platform = null;
                String codeid = null;
                GMAdEcpmInfo ecpmInfo = ad.getShowEcpm();
                if (ecpmInfo != null) {
                    codeid = ecpmInfo.getRequestId();
                    platform = DeviceInfo.getChannelCode(ecpmInfo.getAdNetworkPlatformName(), ecpmInfo.getCustomAdNetworkPlatformName());

                }
                String adCode = resolveRequestId(platform, codeid);

                AdEventTracker.getInstance().recordClick(adCode, 5, platform);

                reportSimple("QFQFeedAd", "onAdClicked", "");

                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // The show path also fills the report's eCPM, and its platform and code id when
                // the channel code is non-blank. The show event carries the resolved ad code
                // rather than the raw request id, unlike the banner adapter.
                String platform = null;
                String codeid = null;
                String ecpm = null;
                GMAdEcpmInfo ecpmInfo = ad.getShowEcpm();
                if (ecpmInfo != null) {
                    platform = DeviceInfo.getChannelCode(ecpmInfo.getAdNetworkPlatformName(), ecpmInfo.getCustomAdNetworkPlatformName());
                    if (!DeviceInfo.isBlank(platform)) {
                        report.platform(platform).codeId(ecpmInfo.getAdNetworkRitId()).extValue("csj_un");
                    }

                    codeid = ecpmInfo.getRequestId();
                    ecpm = ecpmInfo.getPreEcpm();
                    report.ecpm(ecpm);
                }


                String adCode = resolveRequestId(platform, codeid);

                AdEventTracker.getInstance().recordShow(adCode, 5, ecpm, platform);

                reportEvent("QFQFeedAd", "onAdShow", "", adCode);

                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });

        // 广告的dislike回调
        // 动态设置dislike
        if (ad.hasDislike()) {
            ad.setDislikeCallback(getActivity(), new TTDislikeCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value) {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    @Override
    public void onLoadError(int code, String msg, SplashAd.AdEventListener listener) {
        // The error is reported even when the listener is null.
        reportSimple("QFQFeedAd", "onError", msg);

        if (listener != null) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void destroy() {

    }
}
