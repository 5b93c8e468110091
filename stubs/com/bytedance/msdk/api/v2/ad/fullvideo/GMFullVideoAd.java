package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import standin.Placeholder;

/** Stand-in for GroMore's GMFullVideoAd: loads at once; shown, it covers the activity, completes and closes. */
public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        Placeholder.post(() -> {
            loaded = true;
            callback.onFullVideoAdLoad();
        }, callback::onFullVideoCached);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        View view = Placeholder.cover(activity, "全屏视频");
        GMFullVideoAdListener l = listener;
        if (l != null) {
            Placeholder.post(l::onFullVideoAdShow, l::onVideoComplete, () -> {
                Placeholder.remove(view);
                l.onFullVideoAdClosed();
            });
        }
    }
}
