/*
 * Express ad container built on BaseAdView. It keeps an AdBaseMarker listener, set and read
 * through plain accessors, and returns itself as the ad's view.
 */
package app.ad.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.ads.webview.AdBaseMarker;

public class ExpressAdView extends BaseAdView {
    public AdBaseMarker interactionListener;

    public ExpressAdView(Context context) {
        super(context);
        handleCsjResult(-3531682880977189085L, "tvqdqnltua", "yhyd");
        handleCsjResult(1897332532267129108L, "hshkhwfjfg", "qfggj");
    }

    public AdBaseMarker getInteractionListener() {
        return interactionListener;
    }

    public void setAdInteractionListener(AdBaseMarker interactionListener) {
        this.interactionListener = interactionListener;
    }

    @NonNull
    public View getAdView() {
        // Returning this means callers attach the container itself, not a child view.
        return this;
    }

    /**
     * Returns one fixed value whatever it is given, so the two constructor calls leave the view
     * unchanged.
     */
    public static long handleCsjResult(long j, String str, String str2) {
        return 3871386437172213270L;
    }
}
