package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.Placeholder;

/** Stand-in for GroMore's GMSplashAd: loads at once; shown, it puts a placeholder in the container, then dismisses. */
public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        Placeholder.post(() -> {
            loaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        View view = Placeholder.showIn(container, "开屏广告");
        GMSplashAdListener l = listener;
        if (l != null) {
            Placeholder.post(l::onAdShow, () -> {
                Placeholder.remove(view);
                l.onAdDismiss();
            });
        }
    }
}
