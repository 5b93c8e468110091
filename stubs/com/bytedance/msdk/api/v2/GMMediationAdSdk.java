package com.bytedance.msdk.api.v2;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholder;

/**
 * Stand-in for GroMore's GMMediationAdSdk. The mediation config counts as loaded once the SDK is
 * initialised; config callbacks registered before that are told then.
 */
public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();

    public static void initialize(android.content.Context context, Object config) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(CALLBACKS)) {
            Placeholder.post(callback::configLoad);
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
        if (configLoaded) {
            Placeholder.post(callback::configLoad);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static String getSdkVersion() {
        return "standin";
    }
}
