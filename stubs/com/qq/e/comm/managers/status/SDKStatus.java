package com.qq.e.comm.managers.status;

/** Stand-in for GDT's SDKStatus. */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "standin";
    }
}
