package app.ad.sdk.core;

import com.tencent.mmkv.MMKV;

/**
 * Process-wide state of the ad SDK: whether the device was judged risky, and whether the SDKs
 * reported a successful start.
 */
public class AdManagerImpl {
    private static final AdManagerImpl INSTANCE = new AdManagerImpl();
    private volatile boolean started;

    public static AdManagerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * The device check stores its verdict under is_risk_device.
     */
    public boolean isRiskUser() {
        return MMKV.defaultMMKV().decodeBool("is_risk_device", false);
    }

    public void onSuccess() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
