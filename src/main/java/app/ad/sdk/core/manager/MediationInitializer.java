package app.ad.sdk.core.manager;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * 聚合（GroMore）SDK 初始化
 */
public class MediationInitializer {
    public static void init(Context context, String appName, String appId, boolean debug) {
        GMMediationAdSdk.initialize(context, appId);
    }
}
