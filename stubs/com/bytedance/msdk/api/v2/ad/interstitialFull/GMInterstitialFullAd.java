package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.Placeholder;

/** Stand-in for GroMore's GMInterstitialFullAd: loads at once; shown, it covers the activity and closes. */
public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        Placeholder.post(() -> {
            loaded = true;
            callback.onInterstitialFullAdLoad();
        }, callback::onInterstitialFullCached);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        View view = Placeholder.cover(activity, "插屏广告");
        GMInterstitialFullAdListener l = listener;
        if (l != null) {
            Placeholder.post(l::onInterstitialFullShow, () -> {
                Placeholder.remove(view);
                l.onInterstitialFullClosed();
            });
        }
    }
}
