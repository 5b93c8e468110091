package adsdk.core.model;

/** Stand-in support for the PDD ad SDK: one loaded ad, its info and its content. */
public class Advert {
    private final AdInfo info;
    private final AdContent content;

    public Advert(AdInfo info, AdContent content) {
        this.info = info;
        this.content = content;
    }

    public AdInfo getAdInfo() {
        return info;
    }

    public AdContent getContent() {
        return content;
    }
}
