package com.bytedance.msdk.adapter.pangle;

/** Stand-in for GroMore's PangleNetworkRequestInfo: the fallback splash code of a splash load. */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String rit;

    public PangleNetworkRequestInfo(String appId, String rit) {
        this.appId = appId;
        this.rit = rit;
    }
}
