package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's ATNativeNetworkListener. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
