package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for Kuaishou's KsAdSDK: init keeps the config; it succeeds when an app id is given. */
public class KsAdSDK {
    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null && sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
    }
}
