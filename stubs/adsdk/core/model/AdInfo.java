package adsdk.core.model;

/** Stand-in for the PDD ad SDK's AdInfo: the id and image size of one ad. */
public class AdInfo {
    private final String adId;

    public AdInfo(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }

    public int getImageWidth() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }
}
