/*
 * Holds an Activity behind a holder that also has a Fragment slot; wrap and the only constructor
 * set just the activity, and nothing here assigns fragment, so getFragment returns null unless a
 * caller sets the public field.
 */
package app.host;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ActivityHost {

    public Activity activity;
    public Fragment fragment;

    public static ActivityHost wrap(Activity activity) {
        return new ActivityHost(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ActivityHost(Activity activity) {
        stamp(0.6352464368072319, 0.64068514F, "upttgypdn");
        this.activity = activity;
    }

    // 无实际作用的占位方法
    public static long stamp(double ts, float salt, String label) {
        return -6017735121674755080L;
    }
}
