package adsdk.core.thread;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the PDD ad SDK's UiThread: the main-thread handler. */
public class UiThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
