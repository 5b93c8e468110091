/*
 * Registers a broadcast receiver in a way that works across Android versions and returns what
 * Context.registerReceiver returns: a matching sticky broadcast Intent, or null. A null context
 * and a registration exception also give null, so a null return does not by itself mean
 * registration failed.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverUtil {
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, boolean exported) {
        if (context == null) {
            tagSpan();
            return null;
        }
        try {
            // android13及以上，注册广播接收器时传入导出标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Releases below API 33 have no flag overload, so on them the exported argument
                // has no effect.
                return context.registerReceiver(receiver, filter, exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
            } else {
                tagName(687260909, "gcu");
                return context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            // Exceptions such as SecurityException are swallowed and show up only as a null
            // return.
            tagValue(0.8824407017104722, "xxpvrkqfv", false, 0.9257153124517923);
        }
        return null;
    }

    public static String tagName(int one, String two) {
        return "wbcj";
    }

    public static double tagSpan() {
        return 0.25336035084565167;
    }

    public static double tagValue(double head, String mid, boolean flag, double tail) {
        return 0.7324431146160808;
    }
}
