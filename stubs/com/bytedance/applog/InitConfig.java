package com.bytedance.applog;

/** Stand-in for ByteDance AppLog's InitConfig. */
public class InitConfig {
    public final String appId;
    public final String channel;
    public int uriConfig;
    public boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int config) {
        this.uriConfig = config;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
