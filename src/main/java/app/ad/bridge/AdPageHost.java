/*
 * Callbacks through which ad page code reaches its host activity and reports page shows, config,
 * reward closes, video errors, events and dialog status.
 */
package app.ad.bridge;

import android.app.Activity;

public interface AdPageHost {
    void onPageShow();
    Activity getHostActivity();
    void onPageConfig(String config);
    void onRewardClose();
    void onVideoError();
    void onAdEvent(String json);
    void onVideoDialog(int status, String value);
}
