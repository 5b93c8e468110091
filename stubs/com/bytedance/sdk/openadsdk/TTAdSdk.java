package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.Placeholder;

/** Stand-in for CSJ's TTAdSdk: init succeeds at once when an app id is given; the ad manager exists after it. */
public class TTAdSdk {
    private static TTAdManager manager;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
            Placeholder.post(() -> callback.fail(4000, "appId is empty"));
            return;
        }
        manager = new TTAdManager(config);
        Placeholder.init(callback::success);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
