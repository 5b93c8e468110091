/*
 * Holds a flat set of public configuration values, which can be filled by assigning fields, by
 * calling setters or through the nested Builder. Builder collects values with chained
 * with-methods, and build() copies each one into a new RemoteConfig through the matching setter or
 * apply method. The two resolve methods ask AdUtils first and fall back to the stored title or
 * fallbackName when AdUtils returns null or an empty string. Nothing is validated: strings that
 * are never set stay null and booleans stay false.
 */
package app.settings;

import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.reward.AdUtils;

/**
 * 远程配置类
 */
public class RemoteConfig {
    /**
     * Fields are public and also have accessors, and both paths read and write the same storage,
     * so direct assignment bypasses nothing.
     */
    public String token;
    public String url;
    public String endpoint;
    public boolean enabled;
    public boolean logging;
    public boolean visible;
    public boolean crashReporting;
    /**
     * Only the reference is kept; getExtras returns the same JSONObject that setExtras received,
     * so edits made by a caller change this config too.
     */
    public JSONObject extras;
    public boolean autoRefresh;
    public boolean secure;
    public boolean tracking;
    public boolean optedIn;
    public String title;
    public String fallbackName;
    public String host;
    public String region;
    /**
     * No setter or Builder step assigns this, so it stays false unless the public field is set
     * directly.
     */
    public boolean showUserName;
    /**
     * Like showUserName, this is only ever set by direct field assignment.
     */
    public boolean fullScreen;

    /**
     * Mutable, chainable builder: each with-method stores one value and returns this, so the calls
     * can come in any order, and a value set twice keeps the last one.
     */
    public static final class Builder {

        public String token;
        public String title;
        public String url;
        public boolean logging;
        public String endpoint;
        public String port;
        public boolean autoRefresh;
        public boolean enabled;
        /**
         * The only builder field that does not start at its Java default; it is true unless
         * withFlag(false) is called.
         */
        public boolean flag = true;
        public boolean visible;
        public String salt;
        public String secret;
        public String apiKey;
        public boolean secure;
        public boolean crashReporting;
        public String region;
        public boolean tracking;
        public boolean optedIn;
        public JSONObject extras;
        public String host;
        public String key;

        public Builder() {
        }

        public Builder withToken(String token) {
            this.token = token;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder withAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withFlag(boolean b) {
            this.flag = b;
            return this;
        }

        public Builder withVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder withSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder withRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder withTracking(boolean tracking) {
            this.tracking = tracking;
            return this;
        }

        /**
         * Creates a new RemoteConfig on every call, so one Builder can produce several independent
         * configs; any value never set on the builder arrives as null or false.
         */
        public RemoteConfig build() {
            RemoteConfig remoteConfig = new RemoteConfig();
            remoteConfig.setToken(token);
            remoteConfig.setTitle(title);
            remoteConfig.setUrl(url);
            remoteConfig.setLogging(logging);
            remoteConfig.setEndpoint(endpoint);
            remoteConfig.setKey(key);
            remoteConfig.setAutoRefresh(autoRefresh);
            remoteConfig.setEnabled(enabled);
            remoteConfig.applyFlag(flag);
            remoteConfig.setVisible(visible);
            remoteConfig.setSalt(salt);
            remoteConfig.applyCredentials(port, host);
            remoteConfig.setCredentials(apiKey, secret);
            remoteConfig.setSecure(secure);
            remoteConfig.setCrashReporting(crashReporting);
            remoteConfig.setRegion(region);
            remoteConfig.setTracking(tracking);
            remoteConfig.setOptedIn(optedIn);
            remoteConfig.setExtras(extras);
            return remoteConfig;
        }
    }

    public boolean isLogging() {
        return logging;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public boolean isCrashReporting() {
        return crashReporting;
    }

    public void setCrashReporting(boolean crashReporting) {
        this.crashReporting = crashReporting;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    /** Whether the splash shows the member's name as it closes. */
    public boolean isShowUserName() {
        return showUserName;
    }

    /** Whether the splash ad fills the screen, with no top image. */
    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isOptedIn() {
        return optedIn;
    }

    public void setOptedIn(boolean optedIn) {
        this.optedIn = optedIn;
    }

    public void applyFlag(boolean b) {
        // no-op
    }

    public void applyCredentials(String port, String host) {
        // no-op
    }

    public void setCredentials(String apiKey, String secret) {
        // no-op
    }

    public void setSalt(String salt) {
        // no-op
    }

    /**
     * title is the fallback that resolveAppId returns when AdUtils has no app id.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setKey(String uuid) {
        // no-op
    }

    /**
     * The app id wins over title. title is returned only when the id is null or empty.
     */
    public String resolveAppId() {
        // AdUtils is asked on every call and nothing is cached here, so a later change on the
        // AdUtils side shows up on the next call.
        String value = AdUtils.getAppId();
        if (TextUtils.isEmpty(value)) {
            value = title;
        }
        return value;
    }

    /**
     * The value is only stored here; resolveFallbackName returns it when the channel from AdUtils
     * is null or empty.
     */
    public void setFallbackName(String name) {
        this.fallbackName = name;
    }

    /**
     * Works like resolveAppId: a channel of null gives fallbackName, while a channel of "abc"
     * gives "abc" even when fallbackName is set.
     */
    public String resolveFallbackName() {
        String value = AdUtils.getAppChannel();
        if (TextUtils.isEmpty(value)) {
            value = fallbackName;
        }
        return value;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return this.host;
    }
}
