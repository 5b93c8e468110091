package adsdk.core.api.feed.nativead;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.api.AdRequest;
import standin.Placeholder;

/** Stand-in for the PDD ad SDK's NativeFeedLoader: loads the request's count of ads at once. */
public class NativeFeedLoader {
    public static void load(AdRequest request, NativeFeedListener listener) {
        Placeholder.post(() -> {
            List<NativeFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.count); i++) {
                ads.add(new NativeFeedAd(request.slotId));
            }
            listener.onADLoadSuccess(ads);
        });
    }
}
