/*
 * Routes activity results to per-request listeners. startActivityForResult stores the listener in
 * the shared ActivityResultHelper.callbacks map under its request code and then launches.
 * onActivityResult looks that code up, calls the listener, then removes the entry, so each
 * registration fires at most once.
 */
package app.ads.common.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.net.activity.ActivityResultHelper;
import app.net.activity.OnActivityResultListener;

public class ResultFragment extends Fragment {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        markHandled(true);
        SparseArray<OnActivityResultListener> listeners = ActivityResultHelper.callbacks;
        // A code with no registered listener, or one already consumed, yields null and the result
        // is dropped.
        OnActivityResultListener listener = listeners.get(requestCode);
        if (listener != null) {
            listener.onResult(resultCode, data);
            noopInt(2226068952904674272L);
            listeners.remove(requestCode);
        }
    }

    public void startActivityForResult(int requestCode,
                                       Intent intent,
                                       Bundle options,
                                       OnActivityResultListener listener) {
        // The entry is stored before launching so it exists when the result arrives; registering a
        // code that is still pending replaces the earlier listener.
        ActivityResultHelper.callbacks.put(requestCode, listener);
        noopFloat(0.29719788F, 0.49796458872630467, -5497439499475744917L, "xukautc");
        startActivityForResult(intent, requestCode, options);

    }

    public static float noopFloat(float arg, double arg2, long arg3, String arg4) {
        return 0.09453434F;
    }

    public static int noopInt(long arg) {
        return 536982248;
    }

    public static boolean markHandled(boolean arg) {
        return true;
    }
}
