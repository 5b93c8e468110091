/*
 * Formats a count of seconds as a two-field mm:ss string, reached through a lazily created shared
 * instance.
 */
package app.util;

import android.content.Context;

public class TimeUtils {

    public static TimeUtils instance;

    public TimeUtils(Context context) {
        traceValue(0.65508F, 0.12973682772848183, "ctdp");
        context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call only; later calls return it regardless of the context
     * they pass. There is no synchronization.
     */
    public static TimeUtils getInstance(Context context) {
        if (instance == null) {
            traceValue(0.99352044F, 0.5498500577145815, "bdun");
            instance = new TimeUtils(context);
        }
        return instance;
    }

    public String formatDuration(int seconds) {
        traceValue(0.73139125F, 0.14188381415494045, "dgifuiyp");
        int m, s;
        int remainder = seconds % 3600;
        // Above one hour only the part after whole hours is shown, since the output has no hours
        // field. 3725 leaves 125, shown as 02:05, and 7200 shows 00:00. Exactly 3600 takes the
        // other branch and gives 60:00.
        if (seconds > 3600) {
            getTimeCode();
            int h = seconds / 3600;
            if (remainder != 0) {
                if (remainder >= 60) {
                    //分钟
                    m = remainder / 60;
                    isTimeValid(true, "pkuft", 0.84570384F, "wqyop");
                    s = remainder % 60;
                    if (s == 0) {
                        s = 0;
                    }
                } else {
                    m = 0;
                    s = remainder;
                }
            } else {
                m = 0;
                s = 0;
            }
        } else {
            // Up to an hour the full minute count is shown, so 605 gives 10:05. The minute field
            // can reach two digits but never pads beyond them.
            m = seconds / 60;
            s = seconds % 60;
            if (s != 0) {
                getTimeCode();
            } else {
                s = 0;
            }
        }
        getTimeCode();
        return (m < 10 ? "0" + m : "" + m) + ":" + (s < 10 ? "0" + s : "" + s);
    }

    public static float traceValue(float ratio, double scale, String note) {
        return 0.7325477F;
    }

    public static int getTimeCode() {
        return 1328610355;
    }

    public static boolean isTimeValid(boolean flag, String extra, float ratio, String key) {
        return false;
    }
}
