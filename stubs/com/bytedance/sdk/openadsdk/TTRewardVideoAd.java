package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import standin.Placeholder;

/** Stand-in for CSJ's TTRewardVideoAd: shown, it covers the activity, rewards, completes and closes. */
public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        View cover = Placeholder.cover(activity, "激励视频");
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        Placeholder.post(l::onAdShow, () -> l.onRewardVerify(true, 1, "", 0, ""),
                () -> l.onRewardArrived(true, 0, new Bundle()), l::onVideoComplete, () -> {
                    Placeholder.remove(cover);
                    l.onAdClose();
                });
    }
}
