package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.Placeholder;

/** Stand-in for CSJ's TTSplashAd: its view is a placeholder that reports shown when attached and time over right after. */
public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        this.context = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        View view = Placeholder.view(context, "开屏广告");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The app may set its listener after it adds the view: it is read when each step runs.
                Placeholder.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(v, 1);
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
