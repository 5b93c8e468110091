package vip.qqf.common.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Click and call throttling: an action runs at once, and calls with the same key within the
 * interval after it are dropped.
 */
public class QfqFunctionUtil {
    private static final long CLICK_INTERVAL = 500;
    private static final Map<Object, Long> LAST_RUN = new HashMap<>();

    /** A click listener that ignores repeated taps within half a second. */
    public static void setClickEvent(View view, Runnable action) {
        if (view == null) {
            return;
        }
        long[] lastClick = {-1};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (lastClick[0] >= 0 && now - lastClick[0] < CLICK_INTERVAL) {
                return;
            }
            lastClick[0] = now;
            action.run();
        });
    }

    public static void throttle(Object key, Runnable action, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        synchronized (LAST_RUN) {
            Long last = LAST_RUN.get(key);
            if (last != null && now - last < intervalMs) {
                return;
            }
            LAST_RUN.put(key, now);
        }
        action.run();
    }
}
