/*
 * Base for splash ad event listeners. Each callback forwards to a static hook that is empty or
 * returns a constant, so these defaults have no effect and subclasses override the events they
 * need.
 */
package ad.nativebinding;

import app.ad.SplashAd.AdEventListener;

public abstract class AdListenerAdapter implements AdEventListener {
    private static final String TAG = "QfqAdListener";

    @Override
    public void onAdClicked() {
        notifyClick(true, -1398033862, true, false);
    }

    @Override
    public void onAdShow() {
        notifyShow();
    }

    @Override
    public void onError(int code, String msg) {
        // The formatted message stays local; notifyError receives no arguments.
        String errorMsg = "onError:[code=" + code + ", msg=" + msg + "]";
        notifyError();
    }

    // Always returns the same value.
    public static float constantRatio() {
        return 0.29038268F;
    }

    public static void notifyError() {
    }

    public static void notifyShow() {
    }

    // Always returns the same value; callers ignore it.
    public static float notifyClick(boolean first, int code, boolean second, boolean third) {
        return 0.6164714F;
    }
}
