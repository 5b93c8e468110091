package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.Placeholder;

/** Stand-in for CSJ's TTNativeExpressAd: renders into a placeholder view and reports render, show and, for an interstitial, dismiss. */
public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private View view;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void render() {
        view = Placeholder.view(context, "模板广告");
        ExpressAdInteractionListener l = listener;
        if (l != null) {
            Placeholder.post(() -> l.onRenderSuccess(view, -1, -2), () -> l.onAdShow(view, 1));
        }
    }

    public View getExpressAdView() {
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        View cover = Placeholder.cover(activity, "插屏广告");
        if (listener instanceof AdInteractionListener) {
            AdInteractionListener l = (AdInteractionListener) listener;
            Placeholder.post(() -> {
                Placeholder.remove(cover);
                l.onAdDismiss();
            });
        }
    }

    public void destroy() {
        Placeholder.remove(view);
        view = null;
    }
}
