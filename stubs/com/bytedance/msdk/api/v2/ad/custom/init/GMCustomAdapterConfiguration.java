package com.bytedance.msdk.api.v2.ad.custom.init;

import android.content.Context;

import java.util.Map;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;

/** Stand-in for GroMore's GMCustomAdapterConfiguration: a custom network's set-up. */
public abstract class GMCustomAdapterConfiguration {
    private boolean initialized;

    public abstract void initializeADN(Context context, GMCustomInitConfig config, Map<String, Object> extra);

    public abstract String getNetworkSdkVersion();

    public abstract String getAdapterSdkVersion();

    public final void callInitSuccess() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
