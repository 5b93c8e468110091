package ad.mediation.core;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import ad.load.FullScreenVideoListener;
import app.ad.FullScreenAd;
import app.ad.sdk.core.manager.AdManager;
import app.util2.AdSourceSelector;
import app.util2.VideoAdManager;

/**
 * 穿山甲全屏视频：优先使用预加载的广告，没有时现加载再展示
 */
public class FullScreenVideoAd extends AdReportBase implements FullScreenAd {
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd(AdSlotConfig slot, AdInfo3 adInfo, Activity activity) {
        super(slot, adInfo, activity, true);
    }

    @Override
    public void show(@NonNull FullScreenAdCallback callback) {
        if (AdManager.getInstance().getAdManager() == null) {
            callback.onError(5200, "sdk is uninitialized");
            return;
        }
        report = EventReport.create(this.slot, 5, getAdConfig());
        fullScreenAd = VideoAdManager.getInstance().takeFullScreenVideoAd(getAdConfig());
        if (fullScreenAd != null) {
            present(callback);
            return;
        }
        startTimeout();
        VideoAdManager.getInstance().requestAd(this.slot, getAdConfig(), 5, new FullScreenVideoListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                fullScreenAd = ad;
                present(callback);
            }

            @Override
            public void onError(int code, String message) {
                if (adBridge != null) {
                    adBridge.release();
                }
                reportSimple("QFQFullScreenVideoAd", "onError", message);
                callback.onError(5200, message);
            }
        });
    }

    private void present(final FullScreenAdCallback callback) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                if (adBridge != null) {
                    adBridge.release();
                }
                reportSimple("QFQFullScreenVideoAd", "onAdShow", "");
                // Counted as the mediation adapters count a full-screen show.
                AdSourceSelector.incrementVideoCount(5);
                callback.onAdShow(null);
            }

            @Override
            public void onAdVideoBarClick() {
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose(getAdConfig().getAdId());
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
                callback.onSkippedVideo();
            }
        });
        Activity activity = getActivity();
        if (activity == null) {
            callback.onError(5200, "activity is gone");
            return;
        }
        fullScreenAd.showFullScreenVideoAd(activity);
    }
}
