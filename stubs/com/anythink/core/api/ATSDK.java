package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for TopOn's (com.anythink) ATSDK: keeps the app id and custom map it is set up with. */
public class ATSDK {
    private static String appId;
    private static final Map<String, Object> CUSTOM = new HashMap<>();

    public static void init(Context context, String id, String key) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void initCustomMap(Map<String, ?> map) {
        CUSTOM.putAll(map);
    }

    public static void integrationChecking(Context context) {
    }
}
