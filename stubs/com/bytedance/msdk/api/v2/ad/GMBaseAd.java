package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** Stand-in support for GroMore's ads: the activity and code id of one ad, and its shown price. */
public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;
    protected boolean loaded;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public boolean isReady() {
        return loaded;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return loaded ? new GMAdEcpmInfo(adUnitId, "standin-" + adUnitId) : null;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "0";
    }

    public void destroy() {
        loaded = false;
    }
}
