package adsdk.core.log;

import android.util.Log;

/** Stand-in for the PDD ad SDK's Logger. */
public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
