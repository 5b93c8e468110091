package app.popup.lifecycle;

import android.app.Activity;

import androidx.lifecycle.ReportFragment;

/**
 * Gives every activity lifecycle events, so the process lifecycle sees plain activities too.
 */
public class ActivityWatcher {

    public static void onCreated(Activity activity) {
        ReportFragment.injectIfNeededIn(activity);
    }
}
