package adsdk.core.api;

/** Stand-in for the PDD ad SDK's (adsdk.core) AdRequest: the slot, size and count of one request. */
public class AdRequest {
    public final String slotId;
    public final int width;
    public final int height;
    public final int count;

    public AdRequest(String slotId, int width, int height, int count) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.count = count;
    }
}
