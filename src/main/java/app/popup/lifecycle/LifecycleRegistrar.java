/*
 * Registers an activity lifecycle listener on the application once per process and forwards each
 * activity creation to ActivityWatcher. An AtomicBoolean makes repeated calls return early. The
 * save-state and stopped hooks do nothing, and the trace and probe helpers return constants.
 */
package app.popup.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 说明：生命周期注册
 */
public class LifecycleRegistrar {

    public static AtomicBoolean registered = new AtomicBoolean(false);

    public static void register(Context context) {
        // getAndSet checks and marks in one step, so concurrent callers add only one listener. The
        // flag is set before the Application cast, so if the cast throws, later calls still return
        // here without registering.
        if (registered.getAndSet(true)) {
            trace(-884142557130471755L, 0.15081406F);
            return;
        }

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        trace(3689273655698694547L, 0.6670666F);
    }

    @VisibleForTesting
    public static class LifecycleCallbacks extends ActivityLifecycleAdapter {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityWatcher.onCreated(activity);
            probe(0.448134F, 1512624638, 5050632468458937450L);
        }

        public static int probe(float n, int i, long j) {
            return 585796561;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

    }

    public static String trace(long t, float n) {
        return "ybqdurg";
    }
}
