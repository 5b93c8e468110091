/*
 * Sends a limitWindow statistics event tagged with a popup window's name and what happened to it:
 * the popup was shown, agreed to or declined.
 */
package app.util;

import android.text.TextUtils;

import vip.qqf.common.QfqStatistics;

public class LimitWindowStats {
    public static void statWindowShown(String winName) {
        // An empty or null name sends nothing. Both methods share this guard and the same event
        // key.
        if (TextUtils.isEmpty(winName)) {
            return;
        }
        String key = "limitWindow";
        QfqStatistics.create(key).params("limit_win_name", winName).params("limit_win_event", "弹窗展示").send();
    }

    public static void statWindowAgreed(String winName, boolean agree) {
        if (TextUtils.isEmpty(winName)) {
            return;
        }
        String key = "limitWindow";
        String event = agree ? "同意" : "不同意";
        QfqStatistics.create(key).params("limit_win_name", winName).params("limit_win_event", event).send();
    }
}
