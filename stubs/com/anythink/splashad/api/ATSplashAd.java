package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.ATAdInfo;

import standin.Placeholder;

/**
 * Stand-in for TopOn's ATSplashAd: loads at once; shown, it puts a placeholder in the container,
 * then dismisses. The listener lives in the field mListener, which callers may replace.
 */
public class ATSplashAd {
    private final String placementId;
    private ATSplashExListener mListener;
    private boolean loaded;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.placementId = placementId;
        this.mListener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int timeout, String defaultAdSourceConfig) {
        this(context, placementId, listener);
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        Placeholder.post(() -> {
            loaded = true;
            if (mListener != null) {
                mListener.onAdLoaded(false);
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

    public void show(Activity activity, ViewGroup container) {
        View view = Placeholder.showIn(container, "开屏广告");
        ATAdInfo info = new ATAdInfo(placementId);
        Placeholder.post(() -> {
            if (mListener != null) {
                mListener.onAdShow(info);
            }
        }, () -> {
            Placeholder.remove(view);
            if (mListener != null) {
                mListener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
    }
}
