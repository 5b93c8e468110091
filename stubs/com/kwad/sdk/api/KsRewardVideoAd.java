package com.kwad.sdk.api;

/** Stand-in for Kuaishou's KsRewardVideoAd: its playback listener. */
public interface KsRewardVideoAd {
    interface RewardAdInteractionListener {
        void onVideoPlayStart();

        void onRewardVerify();

        void onPageDismiss();
    }
}
