package adsdk.core.api.feed.nativead;

import adsdk.core.model.AdContent;
import vendor.pdd.ad.feed.model.PddNativeAd;

/** Stand-in for the PDD ad SDK's NativeFeedAd: a self-rendered feed ad with its bid data. */
public class NativeFeedAd extends PddNativeAd {
    private final AdContent data;

    public NativeFeedAd(String slotId) {
        this.data = new AdContent(slotId, 0);
    }

    public AdContent getAdData() {
        return data;
    }

    public void notifyBidWin(int price) {
    }
}
