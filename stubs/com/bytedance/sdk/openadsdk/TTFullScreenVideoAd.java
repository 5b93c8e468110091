package com.bytedance.sdk.openadsdk;

/** Stand-in for CSJ's TTFullScreenVideoAd. */
public class TTFullScreenVideoAd {
    private final AdSlot slot;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }
}
