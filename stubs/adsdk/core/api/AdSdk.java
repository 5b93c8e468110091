package adsdk.core.api;

import android.app.Application;

/** Stand-in for the PDD ad SDK's AdSdk: keeps the app id it is set up with. */
public class AdSdk {
    private static String appId;

    public static void init(Application application, String id, String key, boolean debug) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }
}
