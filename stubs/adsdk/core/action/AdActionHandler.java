package adsdk.core.action;

import adsdk.core.model.Advert;

/** Stand-in for the PDD ad SDK's AdActionHandler: counts clicks and impressions; no deep link, no landing page. */
public class AdActionHandler {
    private static final AdActionHandler INSTANCE = new AdActionHandler();
    public int clicks;
    public int impressions;

    public static AdActionHandler getInstance() {
        return INSTANCE;
    }

    public void trackClick(Advert ad, int width, int height) {
        clicks++;
    }

    public void trackImpression(Advert ad) {
        impressions++;
    }

    public boolean tryDeepLink(Advert ad) {
        return false;
    }

    public void openLandingPage(String adId, Advert ad, Object listener) {
    }
}
