package adsdk.core.config;

/** Stand-in for the PDD ad SDK's AdConfig: no ad has a hot click area. */
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHotAreaEnabled(String adId) {
        return false;
    }
}
