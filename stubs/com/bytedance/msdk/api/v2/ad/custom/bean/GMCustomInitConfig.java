package com.bytedance.msdk.api.v2.ad.custom.bean;

/** Stand-in for GroMore's GMCustomInitConfig: the app id and key a custom network is set up with. */
public class GMCustomInitConfig {
    private final String appId;
    private final String appKey;

    public GMCustomInitConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
