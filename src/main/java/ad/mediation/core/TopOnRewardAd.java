/*
 * Wraps a TopOn rewarded video behind the app's AdLoader4 interface, using an AdCache keyed by
 * type code 4. load and requestAd register this object as the cache delegate. loadAdAsync builds
 * and loads a new ATRewardVideoAd with a user-id extra. showAd installs the listener from
 * createRewardListener before showing. That listener reports show, close, click and failure,
 * counts views and forwards them to the AdLoadListener. destroyAd is called on load failure,
 * before show, on playback start, on close and in onLoadError.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import app.ad.AdLifecycle;
import app.ad.AdLoader4;
import ad.load.LoadCallback;
import app.ad.sdk.core.manager.AdManager;
import ad.mediation.core.sdk.util.AdLog;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;
import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;

/**
 * 封装TopOn RewardVideoAD.
 */
public class TopOnRewardAd extends AdReportBase implements AdLoader4, AdLifecycle,
        AdCache.AdDelegate<ATRewardVideoAd, AdLoader4.AdLoadListener> {

    /**
     * Cache created with the channel name, type code 4 and the ad id; load and requestAd both
     * register with it.
     */
    public AdCache loader;

    /**
     * Log tag used by the listener callbacks and returned by getTag.
     */
    public static final String TAG = "\u38f2";

    public TopOnRewardAd(AdSlotConfig config, AdInfo3 adInfo, String subProject, Activity activity) {
        super(config, adInfo, subProject, activity,true);
        // Type code 4 is shared with the AdCache below and with incrementVideoCount in the
        // play-start callback.
        report = EventReport.create(config, 4, getAdConfig());
        // 激励视频
        String networkName = getAdConfig().getChannel();
        String adId = getAdConfig().getAdId();
        // A missing ad id becomes an empty string so the cache never receives null.
        if (adId == null) adId = "";
        loader = new AdCache<>(networkName, 4, adId);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static helper that the anonymous listeners use to reach destroyAd on their outer instance.
     */
    public static void destroyAdOf(TopOnRewardAd ad) {
        ad.destroyAd();
    }

    /**
     * startTimeout runs first. A non-refresh load cancels the cache's pending work before adding
     * the listener, while a refresh keeps it, so the listener joins whatever is already under way.
     */
    @Override
    public void load(@NonNull AdLoadListener listener, boolean isRefresh) {
        startTimeout();
        if (!isRefresh) loader.cancel();
        loader.addListener(this, listener);
    }

    /**
     * The ad object is local, so each call loads an independent ATRewardVideoAd and hands it back
     * only through the callback.
     */
    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<ATRewardVideoAd> callback) {
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(getActivity(), getAdConfig().getAdId());
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (callback != null) {
                    callback.onSuccess(getAdConfig().getAdId(), rewardVideoAd);
                }
            }

            // destroyAd runs before the callback fails with 12400, and the log records whether a
            // callback was present.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                AdCache.AdLoadCallback testError;
                destroyAdOf(TopOnRewardAd.this);
                if (callback != null) {
                    testError = callback;
                    int error = 12400;
                    String errorMsg = "errCode:%s,errMsg:%s";
                    errorMsg = String.format(errorMsg, adError.getCode(), adError.getFullErrorInfo());
                    testError.onFail(error, errorMsg);
                    AdLog.d("QfqAdInfo", "onRewardedVideoAdFailed:" + errorMsg);
                    AdLog.d(TAG, "onRewardedVideoAdFailed callback is not null");
                } else {
                    AdLog.d(TAG, "onRewardedVideoAdFailed callback is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {}

            @Override
            public void onReward(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {}

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {}

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {}

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {}
        });
        // The device id is attached as the "user_id" local extra before load() is called.
        Map<String, Object> extra = new HashMap<>();
        extra.put("user_id", AdManager.getInstance().getDeviceId());
        rewardVideoAd.setLocalExtra(extra);
        rewardVideoAd.load();
    }

    @Override
    public void requestAd(@NonNull LoadCallback callback) {
        loader.addRequest(this, callback);
    }

    /**
     * Builds the display-time listener; reward and load callbacks are empty, so the AdLoadListener
     * gets no reward event from here.
     */
    public final ATRewardVideoExListener createRewardListener(final AdLoader4.AdLoadListener listener) {
        return new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                String str = String.format("reward:%s", atAdInfo.toString());
                AdLog.d("QfqAdInfo", str);
                if (atAdInfo != null) {
                    String name = DeviceInfo.getPlatformName(atAdInfo.getNetworkFirmId());
                    // Platform, placement id and ecpm are added to the report only for a non-blank
                    // platform name; the show is reported regardless.
                    if (!DeviceInfo.isBlank(name)) {
                        report.platform(name).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        report.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                reportSimple("QFQRewardVideoAd", "onAdShow", "");
                // The view counter for type 4 is incremented on every play start, before the
                // listener is told the ecpm.
                AdSourceSelector.incrementVideoCount(4);
                if (listener != null) {
                    listener.onEcpm(String.valueOf(atAdInfo.getEcpm()));
                    AdLog.d(TAG, "onRewardedVideoAdPlayStart listener is not null");
                } else {
                    AdLog.d(TAG, "onRewardedVideoAdPlayStart listener is null");
                }
                // destroyAd on the outer instance runs after onEcpm has been delivered to the
                // listener.
                destroyAdOf(TopOnRewardAd.this);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                AdLog.d(TAG, "onRewardedVideoAdPlayEnd");
            }

            // A playback failure goes through onLoadError, so it is reported, destroyAd runs and
            // the listener gets 12400.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                String str = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                TopOnRewardAd.this.onLoadError(12400, str, listener);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // destroyAd runs before the close is reported; the listener then receives the
                // network placement id.
                destroyAdOf(TopOnRewardAd.this);
                reportSimple("QFQRewardVideoAd", "onAdClose", "");
                if (listener != null) {
                    listener.onAdClose(atAdInfo.getNetworkPlacementId());
                    AdLog.d(TAG, "onRewardedVideoAdClosed listener is not null");
                } else {
                    AdLog.d(TAG, "onRewardedVideoAdClosed listener is null");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                reportSimple("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    listener.onAdVideoBarClick();
                    AdLog.d(TAG, "onRewardedVideoAdPlayClicked listener is not null");
                } else {
                    AdLog.d(TAG, "onRewardedVideoAdPlayClicked listener is null");
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdLoaded() {}

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {}

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {}

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {}

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {}

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {}

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {}
        };
    }

    /**
     * Readiness comes from checkAdStatus().isReady(). destroyAd runs before the new listener is
     * set and show is called. A missing or unready ad is routed to onLoadError instead.
     */
    @Override
    public void showAd(ATRewardVideoAd adBridge, AdLoader4.AdLoadListener listener) {
        if (adBridge != null && adBridge.checkAdStatus().isReady()) {
            destroyAd();
            adBridge.setAdListener(createRewardListener(listener));
            adBridge.show(getActivity());
        } else {
            String message = "TopOnRewardAd is not isReady";
            onLoadError(12400, message, listener);
        }
    }

    /**
     * Reports the error and calls destroyAd, then passes 12400, the message, the channel and the
     * scene to the listener; errorCode is not forwarded.
     */
    @Override
    public void onLoadError(int errorCode, String errorMsg, AdLoader4.AdLoadListener listener) {
        reportSimple("QFQRewardVideoAd", "onError", errorMsg);
        destroyAd();
        if (listener != null) listener.onError(12400, errorMsg, this.getAdConfig().getChannel(), this.getScene());
    }

    /**
     * Counts as a refresh, so pending cache work is not cancelled.
     */
    @Override
    public void load(@NonNull AdLoadListener listener) {
        load(listener, true);
    }

    /**
     * Destroys whatever adBridge refers to when it is non-null; it does nothing otherwise, which
     * lets several callbacks call it in turn.
     */
    public final void destroyAd() {
        if (adBridge != null) {
            adBridge.destroy();
        }
    }
}
