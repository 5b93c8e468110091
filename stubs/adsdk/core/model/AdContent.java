package adsdk.core.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the PDD ad SDK's AdContent: the texts, images and price of one ad. */
public class AdContent {
    private final String slotId;
    private final int price;

    public AdContent(String slotId, int price) {
        this.slotId = slotId;
        this.price = price;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getDescription() {
        return "广告描述";
    }

    public String getAdvertName() {
        return "广告";
    }

    public String getIconUrl() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public List getImageUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            urls.add("standin://ad/" + slotId + "/" + i);
        }
        return urls;
    }

    /** The bid price of the ad. */
    public int ᄙ() {
        return price;
    }
}
