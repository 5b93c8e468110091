package com.bytedance.msdk.api.v2;

/** Stand-in for GroMore's GMSettingConfigCallback: told when the mediation config is loaded. */
public interface GMSettingConfigCallback {
    void configLoad();
}
