package com.bytedance.msdk.api.v2.ad.nativeAd;

import java.util.List;

import com.bytedance.msdk.api.AdError;

/** Stand-in for GroMore's GMNativeAdLoadCallback. */
public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError adError);
}
