package com.bytedance.sdk.openadsdk;

import android.view.View;

import standin.Placeholder;

/** Stand-in for CSJ's TTFeedAd: a native feed ad; its video view is a placeholder. */
public class TTFeedAd extends TTNativeAd {
    private VideoAdListener videoListener;

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    TTFeedAd(android.content.Context context, int imageMode) {
        super(context, imageMode);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    public View getAdView() {
        View view = Placeholder.view(context, "视频广告");
        if (videoListener != null) {
            VideoAdListener l = videoListener;
            Placeholder.post(() -> l.onVideoLoad(this), () -> l.onVideoAdStartPlay(this), () -> l.onVideoAdComplete(this));
        }
        return view;
    }
}
