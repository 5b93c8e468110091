package app.ad.sdk.core;

import java.util.HashSet;
import java.util.Set;

import ad.AdState;

/**
 * What the ad SDK is started with: the app's id, name, channel and key, the SDK version, the
 * channels that need the match check, and the debug and test-environment switches.
 */
public class AdSdkConfig {
    private String appId;
    private String appName;
    private String appChannel;
    private String version;
    private String packageName;
    private String url;
    private boolean debug;
    private boolean testEnvironment;
    private Set<String> channelList = new HashSet<>();

    public String getFallbackId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSdkChannel() {
        return appChannel;
    }

    public String getConfigVersion() {
        return version;
    }

    public String getClientVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The app key, which also signs every request. */
    public String getSdkKey() {
        return url;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public Set<String> getChannelList() {
        return channelList;
    }

    public boolean isRiskUser() {
        return AdState.getState().isRiskUser();
    }

    public static class ConfigBuilder {
        private final AdSdkConfig config = new AdSdkConfig();

        public void setAppId(String appId) {
            config.appId = appId;
        }

        public void setAppName(String appName) {
            config.appName = appName;
        }

        public void setAppChannel(String appChannel) {
            config.appChannel = appChannel;
        }

        public void setVersion(String version) {
            config.version = version;
        }

        public void setPackageName(String packageName) {
            config.packageName = packageName;
        }

        public void setUrl(String url) {
            config.url = url;
        }

        public void setDebug(boolean debug) {
            config.debug = debug;
        }

        public void setVisible(boolean visible) {
            config.testEnvironment = visible;
        }

        public void setFilter(Set<String> channels) {
            config.channelList = channels;
        }

        public AdSdkConfig build() {
            return config;
        }
    }
}
