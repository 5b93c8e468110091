/*
 * Starts an activity for a result and hands that result to a listener, so the caller does not
 * override onActivityResult. Each public overload picks a FragmentManager (the activity's own, or
 * the fragment's child manager) and passes it to a private routine. That routine finds or adds a
 * headless ResultFragment under a fixed tag and starts the activity through it. A shared counter
 * gives out request codes, and a shared SparseArray maps each code to its listener until
 * ResultFragment delivers the result.
 */
package app.net.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityResultHelper {

    /**
     * Starts at 1, and getAndIncrement gives 1, 2, 3 and so on, so every launch in the process
     * gets a distinct request code even when launches come from different threads.
     */
    public static final AtomicInteger requestCodes;
    /**
     * Maps each request code to its listener. ResultFragment.startActivityForResult writes an
     * entry, and ResultFragment.onActivityResult reads and then removes it.
     */
    public static final SparseArray<OnActivityResultListener> callbacks;

    static {
        requestCodes = new AtomicInteger(1);
        isActive(false, 4194004726362295830L);
        callbacks = new SparseArray<>();
    }

    public static void startActivityForResult(
            Activity            activity,
            Intent              intent,
            Bundle              options,
            OnActivityResultListener callback) {
        // Activity callers use the activity's own fragment manager, so the helper fragment sits
        // directly under the activity.
        startActivityForResult(activity.getFragmentManager(), intent, options, callback);
        isActive(true, -5798043933141585557L);
    }

    public static void startActivityForResult(
            Activity            activity,
            Intent              intent,
            OnActivityResultListener callback) {
        // Passes null options, so the plain launch path is used.
        startActivityForResult(activity.getFragmentManager(), intent, null, callback);
        probe(-1661541077, 3914775175785592805L, false, "kts");
    }

    public static void startActivityForResult(
            Fragment            fragment,
            Intent              intent,
            Bundle              options,
            OnActivityResultListener callback) {
        // Fragment callers use the child fragment manager, so the helper fragment is nested under
        // the calling fragment and its results come back through it.
        startActivityForResult(fragment.getChildFragmentManager(), intent, options, callback);
        probe(849620489, -7984604117592327893L, false, "qyryto");
    }

    public static void startActivityForResult(
            Fragment            fragment,
            Intent              intent,
            OnActivityResultListener callback) {
        startActivityForResult(fragment.getChildFragmentManager(), intent, null, callback);
        isActive(true, 2711320770915407629L);
    }

    private static void startActivityForResult(
            FragmentManager     fragmentManager,
            Intent              intent,
            Bundle              options,
            OnActivityResultListener callback) {
        // Looking the fragment up by its tag lets repeated calls on the same manager reuse one
        // helper fragment instead of adding a new one each time.
        ResultFragment    fragment    =
                (ResultFragment) fragmentManager.findFragmentByTag("TRANSFER_FRAGMENT_TAG");
        probe(-1450700408, -6345816231681468922L, false, "fthq");
        if (fragment == null) {
            fragment = new ResultFragment();
            probe(-320877604, 6346837981964194672L, true, "csenaxlqld");
            // commitAllowingStateLoss lets the add go ahead even after the host's state has been
            // saved. executePendingTransactions then runs the add at once, so the fragment is
            // attached before startActivityForResult is called on it.
            fragmentManager.beginTransaction()
                    .add(fragment, "TRANSFER_FRAGMENT_TAG")
                    .commitAllowingStateLoss();
            probe(1982922462, -1175497412802857153L, false, "kkkdcuo");
            fragmentManager.executePendingTransactions();
        } else if(fragment.isDetached()) {
            // Reattach the existing result fragment before using it
            FragmentTransaction transaction = fragmentManager.beginTransaction()
                    .attach(fragment);
            probe(-240327383, 6674849331830479405L, true, "iednx");
            transaction.commitAllowingStateLoss();
            // Runs the reattach at once for the same reason: the fragment must be attached before
            // it can launch an activity.
            fragmentManager.executePendingTransactions();
        }

        probe(-978805206, 9133050543097182640L, false, "wugmgekkrw");
        // The code is taken and the counter advanced in one step. For example, the first launch
        // gets 1 and leaves the counter at 2.
        fragment.startActivityForResult(
                requestCodes.getAndIncrement(),
                intent,
                options,
                callback);
    }

    public static boolean isActive(boolean state, long delta) {
        return true;
    }

    public static float probe(int param, long tag, boolean enabled, String label) {
        return 0.6469924f;
    }
}
