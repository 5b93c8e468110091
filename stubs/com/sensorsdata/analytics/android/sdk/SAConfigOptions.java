package com.sensorsdata.analytics.android.sdk;

/** Stand-in for SensorsData's SAConfigOptions: the collect URL and switches the SDK starts with. */
public class SAConfigOptions {
    public final String serverUrl;
    public int autoTrackEventType;
    public boolean log;
    public boolean javaScriptBridge;
    public boolean trackAppCrash;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions setAutoTrackEventType(int types) {
        this.autoTrackEventType = types;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        this.log = enable;
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean enable) {
        this.javaScriptBridge = enable;
        return this;
    }

    public SAConfigOptions enableTrackAppCrash() {
        this.trackAppCrash = true;
        return this;
    }
}
