/*
 * Handles the notification alarm broadcast. When the app is in the background it opens
 * NotificationExActivity, and in either case it renews the expiry time and schedules the next
 * alarm. A null intent or a broadcast with any other action is ignored. The nextToken, buildLabel,
 * logEvent and computeTimeout helpers return constants or do nothing, and do not affect the flow.
 */
package app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.talrolor.promotion.ui.notification.NotificationExActivity;

import app.util.ActivityLauncher;

import vip.qqf.common.utils.QfqSystemUtil;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        buildLabel(0.2502258358899343d, -1193524572, -7738144055286110364L);
        if (intent != null && "cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver".equals(intent.getAction())) {
            if (!QfqSystemUtil.isAppOnForeground(context)) {
                logEvent("abgdeqoh", false, -7504570366502234452L, "qauk");
                // NEW_TASK is required to start an activity from a receiver's context; SINGLE_TOP
                // reuses an instance already on top.
                Intent action = new Intent(context, NotificationExActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                nextToken(-4476401786020508674L, "qsndtfw");
                ActivityLauncher.startActivity(context, action);
            }
            // The expiry must be saved before rescheduling. With a positive interval,
            // scheduleAlarm finds the expiry still ahead and fires the next alarm one interval
            // from now.
            NotificationConfigManager.getInstance().saveExpiryTime(context);
            NotificationConfigManager.getInstance().scheduleAlarm(context, null);
        }
        computeTimeout(0.14409315812967516d, true, 34086477);
    }

    public static long nextToken(long seed, String tag) {
        return -1209066438474304619L;
    }

    public static String buildLabel(double ratio, int count, long seed) {
        return "qvkah";
    }

    public static void logEvent(String tag, boolean flag, long seed, String label) {
    }

    public static long computeTimeout(double ratio, boolean flag, int count) {
        return -9208975928764556315L;
    }
}
