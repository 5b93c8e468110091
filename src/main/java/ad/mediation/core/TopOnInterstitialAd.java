/*
 * Wraps a TopOn interstitial so the app's interstitial and ad-cache interfaces can drive it. show
 * and requestAd hand this object to an AdCache as its delegate, together with the caller's
 * listener or callback. loadAdAsync, showAd and onLoadError are the delegate methods. loadAdAsync
 * builds and loads an ATInterstitial and reports the outcome through the cache callback. showAd
 * then replaces the load listener with one from createListener, which reports clicks and shows and
 * forwards them to the interaction listener.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ad.AdLifecycle;
import app.ad.InterstitialAd;
import ad.load.LoadCallback;
import ad.mediation.core.sdk.util.AdLog;
import app.util2.DeviceInfo;
import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;

/**
 * 封装TopOn InterstitialAD.
 */
public class TopOnInterstitialAd extends AdReportBase implements InterstitialAd, AdLifecycle,
        AdCache.AdDelegate<ATInterstitial, InterstitialAd.AdInteractionListener> {
    /**
     * Cache created with the channel name, type code 3 and the ad id; every show and requestAd
     * call goes through it.
     */
    public AdCache loader;
    /**
     * Holds the ATInterstitial built by the latest loadAdAsync call; the load listener reads this
     * field rather than a local, so a newer call replaces the ad an older listener checks.
     */
    public ATInterstitial interstitialAd;

    public TopOnInterstitialAd(AdSlotConfig config, AdInfo3 adInfo, Activity activity) {
        super(config, adInfo, activity, false);
        // Type code 3 is the same value handed to AdCache below.
        report = EventReport.create(config, 3, getAdConfig());
        String networkName = getAdConfig().getChannel();
        String adId = getAdConfig().getAdId();
        // A missing ad id becomes an empty string so the cache never receives null.
        if (adId == null) adId = "";
        loader = new AdCache<>(networkName, 3, adId);
    }

    /**
     * The ViewGroup is not used; the listener is only registered with the cache, and display goes
     * through showAd.
     */
    @Override
    public void show(ViewGroup viewGroup, @NonNull InterstitialAd.AdInteractionListener listener) {
        loader.addListener(this, listener);
    }

    /**
     * Creates a new ATInterstitial on each call, attaches a listener that only reports load
     * success or failure, then starts loading.
     */
    @Override
    public void loadAdAsync(AdCache.AdLoadCallback<ATInterstitial> callback) {
        interstitialAd = new ATInterstitial(getActivity(), getAdConfig().getAdId());
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                AdLog.d("InteractionAd_TAG", "onInterstitialAdLoaded");
                // The loaded event alone is not enough: isAdReady is checked again, and a
                // not-ready ad is reported as failure 12300.
                if (interstitialAd != null && interstitialAd.isAdReady()) {
                    if (callback != null) {
                        callback.onSuccess(getAdConfig().getAdId(), interstitialAd);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(12300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (callback != null) {
                    // For example, code 2001 with info "x" yields "errCode:2001,errMsg:x".
                    String message = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onFail(12300, message);
                }
            }

            // Display events are ignored here because showAd installs the listener from
            // createListener before showing.
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdVideoError(AdError adError) {}

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {}

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {}
        });
        interstitialAd.load();
    }

    @Override
    public void requestAd(@NonNull LoadCallback callback) {
        loader.addRequest(this, callback);
    }

    /**
     * Reports the error, then calls listener.onError with 12300; the errorCode argument is not
     * forwarded.
     */
    @Override
    public void onLoadError(int errorCode, String errorMsg, InterstitialAd.AdInteractionListener listener) {
        reportSimple("QFQInteractionAd", "onError", errorMsg);
        if (listener != null) {
            listener.onError(12300, errorMsg);
        }
    }

    /**
     * Readiness is checked again at display time, and the listener is swapped before show so
     * display events reach the caller's listener.
     */
    @Override
    public void showAd(ATInterstitial interstitialAd, AdInteractionListener listener) {
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            interstitialAd.setAdListener(createListener(listener));
            interstitialAd.show(getActivity());
        } else {
            String message = "ATInterstitial is not isReady";
            onLoadError(12300, message, listener);
        }
    }

    /**
     * Maps TopOn display callbacks onto the interaction listener and reports clicks and shows;
     * video start/end and load callbacks do nothing.
     */
    public final ATInterstitialExListener createListener(InterstitialAd.AdInteractionListener listener) {
        return new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                reportSimple("QFQInteractionAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // The report gets platform, placement id and ecpm only when the network maps to a
                // non-blank platform name; the show is reported either way.
                if (atAdInfo != null) {
                    String str = DeviceInfo.getPlatformName(atAdInfo.getNetworkFirmId());
                    if (!DeviceInfo.isBlank(str)) {
                        report.platform(str).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        report.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                reportSimple("QFQInteractionAd", "onAdShow", "");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {}

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {}

            // A video error during display is treated like a load error, so the listener receives
            // onError with 12300.
            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                String message = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                TopOnInterstitialAd.this.onLoadError(12300, message, listener);
            }

            @Override
            public void onInterstitialAdLoaded() {}

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {}

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {}

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {}
        };
    }
}
