package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholder;

/** Stand-in for CSJ's TTNativeAd: a self-rendered ad; registering its views reports it shown, a click reports a click. */
public class TTNativeAd {
    protected final android.content.Context context;
    protected final int imageMode;

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(android.content.Context context, int imageMode) {
        this.context = context;
        this.imageMode = imageMode;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getDescription() {
        return "广告描述";
    }

    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public int getImageMode() {
        return imageMode;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        Placeholder.post(() -> listener.onAdShow(this));
    }
}
