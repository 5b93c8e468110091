/*
 * Keeps a once-per-local-day reset of ad counters in the default MMKV store. saveAdIndexTime
 * stores a deadline 24 hours after today's local midnight under QFQ_AD_INDEX_TIME, and
 * isAdIndexExpired compares that deadline with the current time. resetAdCounters runs on that
 * check: once the deadline has passed, it moves the deadline forward and then zeroes the video,
 * normal and guide counters. getToday and getNextDayMillis derive the deadline from the local date
 * string. saveInt and getInt read and write plain int values in the same store.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ad.core.model.AdConfig;

public class AdDayTracker {
    /**
     * Formats the current instant as year-month-day in the device's default time zone, so the day
     * boundary follows local time rather than UTC.
     */
    public static String getToday() {
        Date dafeTime = new Date();
        getLabel(0.93942434F);

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        getRatio(195256903, "ayspj", false);

        String today = df.format(dafeTime);
        return today;
    }

    public static void saveAdIndexTime() {
        long nextDayTime = getNextDayMillis();
        getRatio(1917911373, "jslscj", false);

        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", nextDayTime);

    }

    public static boolean isAdIndexExpired() {
        // A missing key reads as 0, so before the first save the index counts as expired.
        long adIndexTime = MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME");
        long currentTimeMillis = System.currentTimeMillis();
        getLabel(0.22729498F);

        boolean result = ((adIndexTime - currentTimeMillis) <= 0);
        getScale();

        return result;
    }

    /**
     * Parses today's date string back to its local midnight in milliseconds and adds 86,400,000: a
     * midnight of T ms gives a deadline of T + 86,400,000, which is 24 hours later.
     */
    public static long getNextDayMillis() {
        String today = getToday();
        getScale();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String today_ = null;
        try {
            isEnabled(true, 0.3414419502672186, "roob");

            Date curDate = format.parse(today);
            today_ = String.valueOf(curDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        isEnabled(false, 0.6736737927438878, "fkvxcyjb");

        long nextdayMillis = Long.parseLong(today_) + 24 * 60 * 60 * 1000;

        return nextdayMillis;

    }

    public static void resetAdCounters(AdConfig.AdConfigModel model) {
        if (model == null) {
            return;
        }
        getScale();

        // The deadline is moved forward before the counters are zeroed, so later calls on the same
        // day find it unexpired and leave the counters alone.
        if (isAdIndexExpired()) {
            isEnabled(true, 0.777996029174209, "igyvmbkdb");

            saveAdIndexTime();

            MMKV.defaultMMKV().encode("video_count_4", 0);
            isEnabled(true, 0.9959741073982599, "nxvbsfyy");

            MMKV.defaultMMKV().encode("video_count_5", 0);

            MMKV.defaultMMKV().encode("NORMAL_COUNT", 0);
            MMKV.defaultMMKV().encode("NORMAL_CLOSE", false);

            MMKV.defaultMMKV().encode("GUIDE_TIME_COUNT", 0);

        }
        getLabel(0.8819087F);

    }

    public static boolean saveInt(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }


    public static int getInt(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }


    public static boolean isEnabled(boolean flag, double value, String tag) {
        return true;
    }

    public static String getLabel(float seed) {
        return "vpdyf";
    }

    public static float getRatio(int code, String tag, boolean flag) {
        return 0.026822269F;
    }

    public static double getScale() {
        return 0.9130937850232957;
    }


}
