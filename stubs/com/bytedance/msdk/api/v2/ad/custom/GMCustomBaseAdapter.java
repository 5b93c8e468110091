package com.bytedance.msdk.api.v2.ad.custom;

import java.util.Map;

/**
 * Stand-in support for GroMore's custom adapters: what the mediation learns of a custom load (the
 * outcome, the price, the events in order), kept so that it can be read back.
 */
public abstract class GMCustomBaseAdapter {
    public boolean loadSucceeded;
    public double price;
    public GMCustomAdError loadError;
    public final java.util.List<String> events = new java.util.ArrayList<>();
    private int biddingType;

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public final void callLoadSuccess() {
        loadSucceeded = true;
        events.add("loadSuccess");
    }

    public final void callLoadSuccess(double price) {
        this.price = price;
        callLoadSuccess();
    }

    public final void callLoadFail(GMCustomAdError error) {
        loadError = error;
        events.add("loadFail");
    }

    protected final void event(String name) {
        events.add(name);
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        events.add(win ? "bidWin" : "bidLose");
    }
}
