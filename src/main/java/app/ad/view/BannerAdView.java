/*
 * Banner ad container built on BaseAdView. It holds an AdMarker listener through plain accessors
 * and hands itself out as the ad's view.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads.webview.AdMarker;

public class BannerAdView extends BaseAdView {
    public AdMarker interactionListener;

    public BannerAdView(Context context) {
        super(context);
        handleCsjResult(false, 7676838274863560500L, "gnspimjce", "poarcmv");
    }

    public AdMarker getInteractionListener() {
        return interactionListener;
    }

    public void setAdInteractionListener(AdMarker interactionListener) {
        this.interactionListener = interactionListener;
        handleCsjResult(true, -3793986817801080981L, "qbmemc", "sbkaubgr");
    }

    @NonNull
    public View getAdView() {
        // The container itself is returned, so the view handed out is this same RelativeLayout.
        return this;
    }

    /**
     * Ignores its arguments and returns a fixed value, so the calls in the constructor and setter
     * change no state.
     */
    public static int handleCsjResult(boolean z, long j, String str, String str2) {
        return -3702679;
    }
}
