package com.bytedance.sdk.openadsdk;

/** Stand-in for CSJ's TTImage. */
public class TTImage {
    private final String url;

    public TTImage(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public boolean isValid() {
        return url != null && !url.isEmpty();
    }
}
