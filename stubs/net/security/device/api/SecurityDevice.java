package net.security.device.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the device-security SDK (net.security.device.api): init succeeds (10000) when an
 * app key is given; the device token is a random one for this process.
 */
public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private SecurityToken token;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        boolean ok = appKey != null && !appKey.isEmpty();
        if (ok && token == null) {
            token = new SecurityToken(UUID.randomUUID().toString());
        }
        listener.onInitFinish(ok ? 10000 : 10001);
    }

    public SecurityToken getDeviceToken() {
        return token;
    }
}
