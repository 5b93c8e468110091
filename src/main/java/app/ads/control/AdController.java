/*
 * Contract for an ad component: query load, show and availability state, load with an int result
 * callback, show, report outcomes, toggle enablement and schedule risk checks.
 */
package app.ads.control;

import android.content.Context;

public interface AdController {

    boolean isLoaded();

    boolean isShowing();

    boolean isAvailable();

    void loadAdWithCallback(Context activity, String code, ResultCallback callback);

    void showAd(Context activity, String code);

    void reportEvent(boolean success, String ext1, String ext2);

    boolean setEnabled(boolean enable);

    void scheduleRiskCheck();

    interface ResultCallback {
        void onResult(int result);
    }
}
