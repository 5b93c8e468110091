package ad.mediation.core.sdk.util;

import android.util.Log;

/**
 * 广告日志
 */
public class AdLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
