package com.kwad.components.ad.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

/** Stand-in for Kuaishou's reward-video activity delegate; a holds the listener of the video being played. */
public class KSRewardVideoActivityProxy {
    public static class a {
        static KsRewardVideoAd.RewardAdInteractionListener c;
    }
}
