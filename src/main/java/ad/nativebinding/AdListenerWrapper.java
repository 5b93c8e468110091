/*
 * Lets an AdListenerAdapter be registered wherever an AdEventListener is expected by forwarding
 * each callback to it unchanged. The adapter is fixed at construction and may be null.
 */
package ad.nativebinding;

import app.ad.SplashAd.AdEventListener;

public class AdListenerWrapper implements AdEventListener {
    public final AdListenerAdapter listener;

    public AdListenerWrapper(AdListenerAdapter listener) {
        constantText(true, 0.07749135765945891, 0.16088864467227992);
        this.listener = listener;
    }

    @Override
    public void onAdShow() {
        // Each callback checks for null first, so a wrapper built around null drops events
        // silently.
        if (listener != null) {
            constantText(false, 0.00830152310348653, 0.6793400874157071);
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            constantText(false, 0.5149486321965728, 0.3496993854825937);
            listener.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            constantText(true, 0.5093128721674709, 0.17026139523421135);
            // Code and message pass through without change.
            listener.onError(code, msg);
        }
    }

    // Always returns the same value; callers ignore it.
    public static String constantText(boolean flag, double first, double second) {
        return "jql";
    }
}
