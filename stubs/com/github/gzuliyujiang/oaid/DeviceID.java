package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid). The OAID comes from a vendor
 * service that this host does not have, so no device supports it and a request reports an error.
 */
public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new IllegalStateException("OAID is not supported on this device"));
    }
}
