package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.ATAdInfo;

import standin.Placeholder;

/** Stand-in for TopOn's ATInterstitial: loads at once; shown, it covers the activity, plays and closes. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean loaded;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        Placeholder.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return loaded;
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (loaded) {
            list.add(new ATAdInfo(placementId));
        }
        return list;
    }

    public void show(Activity activity) {
        View cover = Placeholder.cover(activity, "插屏广告");
        ATAdInfo info = new ATAdInfo(placementId);
        loaded = false;
        ATInterstitialExListener l = listener;
        if (l != null) {
            Placeholder.post(() -> l.onInterstitialAdShow(info), () -> l.onInterstitialAdVideoStart(info),
                    () -> l.onInterstitialAdVideoEnd(info), () -> {
                        Placeholder.remove(cover);
                        l.onInterstitialAdClose(info);
                    });
        }
    }
}
