package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import standin.Placeholder;

/**
 * Stand-in for TopOn's NativeAd: renders through the app's renderer (or a placeholder) into the
 * ad view; prepared, it reports an impression, and a click on the view reports a click.
 */
public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.info = new ATAdInfo(placementId);
    }

    public ATAdInfo getAdInfo() {
        return info;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer renderer) {
        View view = renderer == null ? null : renderer.createView(adView.getContext(), info.getNetworkFirmId());
        if (view == null) {
            view = Placeholder.view(adView.getContext(), "信息流广告");
        } else {
            renderer.renderAdView(view, this);
        }
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(ATNativeAdView adView, View clickView, FrameLayout.LayoutParams closeParams) {
        adView.setOnClickListener(v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(adView, info);
            }
        });
        if (eventListener != null) {
            ATNativeEventExListener l = eventListener;
            Placeholder.post(() -> l.onAdImpressed(adView, info));
        }
    }

    public void destory() {
    }
}
