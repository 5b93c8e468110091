package com.bytedance.sdk.openadsdk;

/** Stand-in for CSJ's TTCustomController: what the SDK may read of the device. */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
