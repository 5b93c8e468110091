package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GroMore's GMCustomBaseNativeAd: the parts of a custom native ad and what it reports. */
public abstract class GMCustomBaseNativeAd {
    public String title;
    public String description;
    public String actionText;
    public String iconUrl;
    public String imageUrl;
    public String source;
    public int adImageMode;
    public double biddingPrice;
    public List<String> imageList = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAdImageMode(int mode) {
        this.adImageMode = mode;
    }

    public void setImageList(List<String> list) {
        this.imageList = list;
    }

    public void setBiddingPrice(double price) {
        this.biddingPrice = price;
    }

    public final void callNativeAdShow() {
        events.add("show");
    }

    public final void callNativeAdClick() {
        events.add("click");
    }

    public final void callNativeVideoStart() {
        events.add("videoStart");
    }

    public final void callNativeVideoCompleted() {
        events.add("videoCompleted");
    }

    public final void callNativeRenderSuccess(float width, float height) {
        events.add("renderSuccess");
    }

    public final void callNativeRenderFail(View view, String message, int code) {
        events.add("renderFail");
    }
}
