package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for CSJ's TTAdManager. */
public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "standin";
    }
}
