package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Stand-in for GroMore's GMNativeAdListener. */
public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
