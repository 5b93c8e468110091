/*
 * Wraps a native feed ad from the GM mediation SDK behind the BannerAd interface. Each entry point
 * (loadAd, requestAd, whenConfigReady) first waits for the SDK settings to load, registering a
 * one-shot config callback when they are not ready. Only then is this adapter handed to its
 * AdCache as the delegate. The delegate hooks split the work: loadAdAsync fetches one ad and
 * reports through the cache callback, showAd attaches show and click listeners, and onLoadError
 * reports and forwards errors. Show events update the shared report object from the base class
 * before they are logged.
 */
package ad.mediation.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.db.AdEventTracker;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;
import app.ad.AdLifecycle;
import app.ad.BannerAd;

public class FeedAdAdapter extends AdReportBase implements BannerAd, AdLifecycle, AdCache.AdDelegate<GMNativeAd, BannerAd.AdListener> {

    /**
     * Per-unit queue keyed by channel, a type number and ad id; listeners and requests are added
     * only after SDK settings are loaded.
     */
    public AdCache<GMNativeAd, BannerAd.AdListener> adLoader;

    public FeedAdAdapter(AdSlotConfig s, AdInfo3 ad, Activity context) {
        super(s, ad, context, false);
        // The report is built once here, and the same object is updated with platform, code id and
        // eCPM in onAdShow.
        super.report = EventReport.create(s, 0, getAdConfig());
        String channel = getAdConfig().getChannel();
        String adid = getAdConfig().getAdId();
        // A null ad id becomes an empty string so the cache always receives a non-null id.
        if (adid == null) {
            adid = "";
        }
        this.adLoader = new AdCache<>(channel, 0, adid);
    }

    /**
     * Static accessor returning the given adapter's cache as a raw type.
     */
    public static AdCache getAdLoader(FeedAdAdapter adapter) {
        return adapter.adLoader;
    }

    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<GMNativeAd> callback) {
        GMUnifiedNativeAd ad = new GMUnifiedNativeAd(getActivity(), getAdConfig().getAdId());

        // Image size is the slot's pixel width and height converted to dp. Download type is 0 when
        // the global pop-confirm setting is 0 and 1 for any other value, and only one ad is
        // requested.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(2)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(DisplayUtils.pxToDp(getActivity(), this.slot.getAdWidth()), DisplayUtils.pxToDp(getActivity(), this.slot.getAdHeight()))
                .setDownloadType(AdManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setAdCount(1)
                .setBidNotify(true) // 启用竞价结果上报
                .build();
        GMNativeAdLoadCallback loadCallback = new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // Only the first ad of a non-empty list is passed on; an empty or null list is
                // reported as failure code 11000 with a no-ad message.
                if (ads != null && ads.size() > 0) {
                    if (callback != null) {
                        callback.onSuccess(getAdConfig().getAdId(), ads.get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(11000, "没广告返回");
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // The SDK's code and message go only into the text; the failure code passed on is
                // fixed at 11000, the same as for an empty result.
                String info = String.format("onAdLoadedFail,%d,%s", adError.code, adError.message);
                if (callback != null) {
                    callback.onFail(11000, info);
                }
            }
        };

        ad.loadAd(adSlot, loadCallback);
    }

    /**
     * Attaches show and click callbacks, then hands the ad to the listener's onAdLoaded, so the
     * app receives it only after the callbacks are in place. A null listener skips the click
     * forward and the load notice, but show events are still reported.
     */
    public final void setAdListener(GMNativeAd nativeAd, AdListener listener) {
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdShow() {
                String requestId = null, ecpmStr = null, sdkName = null;
                // eCPM info is read at show time; when it is null, sdkName, requestId and ecpmStr
                // stay null and the report keeps its earlier values.
                GMAdEcpmInfo ecpm = nativeAd.getShowEcpm();
                if (ecpm != null) {
                    sdkName = DeviceInfo.getChannelCode(ecpm.getAdNetworkPlatformName(), ecpm.getCustomAdNetworkPlatformName());
                    // Platform and code id are overwritten only when the channel code is not
                    // blank, while eCPM is set whenever the info exists.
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

                // The same resolved tracking id goes to both the local show record and the show
                // event report, so the two can be matched.
                String tId = resolveRequestId(sdkName, requestId);
                AdEventTracker.getInstance().recordShow(tId, 5, ecpmStr, sdkName);

                //广告展示回调
                FeedAdAdapter.this.reportEvent("QFQFeedAd", "onAdShow", "", tId);
            }

            @Override
            public void onAdClick() {
                FeedAdAdapter.this.reportSimple("QFQFeedAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        if (listener != null) {
            listener.onAdLoaded(nativeAd);
        }
    }

    @Override
    public void loadAd(AdListener listener) {
        // If settings are not loaded yet, the listener is queued from a callback that unregisters
        // itself on first delivery, so each call queues it once.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            //设置config回调
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    //配置加载完成的回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addListener(FeedAdAdapter.this, listener);
                }
            });
        } else {
            //配置已经加载成功
            adLoader.addListener(FeedAdAdapter.this, listener);
        }
    }

    @Override
    public void whenConfigReady(ConfigCallback callback) {
        // A null callback returns at once and registers nothing.
        if (callback == null) {
            return;
        }
        if (GMMediationAdSdk.configLoadSuccess()) {
            //配置已经加载成功
            callback.onReady();
        } else {
            //设置config回调
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    //配置加载完成的回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    callback.onReady();
                }
            });
        }
    }

    @Override
    public void requestAd(@NonNull LoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            //设置config回调
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    //配置加载完成的回调
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    adLoader.addRequest(FeedAdAdapter.this, callback);
                }
            });
        } else {
            //配置已经加载成功
            adLoader.addRequest(FeedAdAdapter.this, callback);
        }
    }

    /**
     * Showing a native ad only wires its listeners; the ad itself reaches the app through
     * onAdLoaded.
     */
    @Override
    public void showAd(GMNativeAd ad, AdListener listener) {
        setAdListener(ad, listener);
    }

    @Override
    public void onLoadError(int code, String msg, AdListener listener) {
        // The error is reported before the listener hears of it, and the code and message are
        // passed on unchanged.
        reportSimple("QFQFeedAd", "onError", msg);
        if (listener != null) {
            listener.onError(code, msg);
        }
    }

}
