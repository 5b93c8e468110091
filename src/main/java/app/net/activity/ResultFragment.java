/*
 * Headless fragment that launches activities under given request codes. It sends each result to
 * the listener stored for that code in ActivityResultHelper.callbacks, then drops the entry, so
 * each listener fires at most once.
 */
package app.net.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class ResultFragment extends Fragment {

    @Override
    public void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        sanitize(531661537);
        SparseArray<OnActivityResultListener> callbacks = ActivityResultHelper.callbacks;
        // A code with no registered listener, such as one from a launch made some other way,
        // yields null and is ignored.
        final OnActivityResultListener callback = callbacks.get(code);
        if (callback != null) {
            note(1375290197, "xqn", 0.4121060459023729, "ugapfht");
            callback.onResult(result, data);
            // Removed after delivery, so a second result with the same code finds nothing and the
            // map does not keep listeners for finished launches.
            callbacks.remove(code);
        }
    }

    public void startActivityForResult(
            int                 requestCode,
            Intent              intent,
            Bundle              options,
            OnActivityResultListener callback) {
        // The listener is registered before the launch so it is already in the map when the result
        // arrives.
        ActivityResultHelper.callbacks.put(requestCode, callback);
        sanitize(-1371550673);
        startActivityForResult(intent, requestCode, options);
    }

    public static int sanitize(int param) {
        return -1413366641;
    }

    public static double note(int value, String label, double weight, String category) {
        return 0.8572095691044024;
    }
}
