package ad.mediation.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import app.ad.FullScreenAd;

/**
 * TopOn 全屏视频：加载后立即展示
 */
public class TopOnInterstitialAd2 extends AdReportBase implements FullScreenAd {
    public ATInterstitial interstitialAd;

    public TopOnInterstitialAd2(AdSlotConfig slot, AdInfo3 adInfo, String scene, Activity activity) {
        super(slot, adInfo, scene, activity, true);
    }

    @Override
    public void show(@NonNull final FullScreenAdCallback callback) {
        final Activity activity = getActivity();
        if (activity == null) {
            callback.onError(12500, "activity is gone");
            return;
        }
        report = EventReport.create(this.slot, 5, getAdConfig());
        startTimeout();
        interstitialAd = new ATInterstitial(activity, getAdConfig().getAdId());
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (adBridge != null) {
                    adBridge.release();
                }
                interstitialAd.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (adBridge != null) {
                    adBridge.release();
                }
                reportSimple("QFQFullScreenVideoAd", "onError", adError.getFullErrorInfo());
                callback.onError(12500, adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                callback.onAdVideoBarClick();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                reportSimple("QFQFullScreenVideoAd", "onAdShow", "");
                callback.onAdShow(String.valueOf(adInfo.getEcpm()));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                callback.onAdClose(adInfo.getNetworkPlacementId());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                callback.onError(12500, adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo info) {
            }
        });
        interstitialAd.load();
    }
}
