package com.kwad.sdk.api;

/** Stand-in for Kuaishou's KsFullScreenVideoAd: its playback listener. */
public interface KsFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onPageDismiss();
    }
}
