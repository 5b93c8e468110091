package adsdk.core.api.feed.nativead;

import java.util.List;

/** Stand-in for the PDD ad SDK's NativeFeedListener. */
public interface NativeFeedListener {
    void onADLoadSuccess(List<NativeFeedAd> list);

    void onADLoadFailure(Exception e);
}
