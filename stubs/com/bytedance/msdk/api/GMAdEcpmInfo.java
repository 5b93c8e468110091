package com.bytedance.msdk.api;

/** Stand-in for GroMore's GMAdEcpmInfo: which network served the shown ad and at what price. */
public class GMAdEcpmInfo {
    private final String rit;
    private final String requestId;

    public GMAdEcpmInfo(String rit, String requestId) {
        this.rit = rit;
        this.requestId = requestId;
    }

    public String getAdNetworkPlatformName() {
        return "pangle";
    }

    public String getCustomAdNetworkPlatformName() {
        return "";
    }

    public String getAdNetworkRitId() {
        return rit;
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getRequestId() {
        return requestId;
    }
}
