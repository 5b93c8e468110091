package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.Placeholder;

/** Stand-in for CSJ's TTFullScreenVideoAd: shown, it covers the activity, completes and closes. */
public class TTFullScreenVideoAd {
    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        View cover = Placeholder.cover(activity, "全屏视频");
        FullScreenVideoAdInteractionListener l = listener;
        if (l != null) {
            Placeholder.post(l::onAdShow, l::onVideoComplete, () -> {
                Placeholder.remove(cover);
                l.onAdClose();
            });
        }
    }
}
