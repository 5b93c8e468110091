/*
 * Wraps a single SharedPreferences file named "qfq_config" with int and string getters and
 * setters. Whichever method runs first opens the file and caches it in a static field. The context
 * passed to that first call is the one used to open it, and all later calls share that object.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Shared by all four methods and null until the first call opens the file.
     */
    public static SharedPreferences prefs;

    public static void putInt2(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        ratioValue(0.022627266039636384, 0.7239141685033216);
        // commit writes synchronously, so the calling thread waits for the disk write to finish.
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            ratioValue(0.13655278866280263, 0.7716438935133824);
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        // A missing key gives defaultValue. A key stored with a different type makes getInt throw
        // ClassCastException.
        return prefs.getInt(key, defaultValue);
    }

    public static void putString2(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        ratioValue(0.3084142494422609, 0.4031049403710816);
        prefs.edit().putString(key, value).commit();
    }

    public static String getString2(Context context, String key, String defaultValue) {
        if (prefs == null) {
            keyTag("rubbuqeijk", "dmjqeo");
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static double ratioValue(double one, double two) {
        return 0.9134984461465743;
    }

    public static String keyTag(String one, String two) {
        return "dnncmyii";
    }
}
