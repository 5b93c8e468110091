/*
 * Fetches a remote notification config, stores it in preferences and schedules exact alarms that
 * broadcast a custom action to NotificationReceiver. fetchConfig requests "NotifyConfig" and
 * passes the JSON to handleConfig, which registers the receiver, saves the JSON and interval, and
 * schedules the first alarm. Each delivered alarm makes the receiver call saveExpiryTime and then
 * scheduleAlarm with null, which reloads the saved JSON, so handleConfig's preferences must be
 * written first. A per-day counter is stored as today's date followed by the count. The trackStep,
 * markStep, checkFlag and sampleRatio helpers return constants and do not affect the flow.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cn.talrolor.promotion.ui.notification.bean.NotificationListModel;
import cn.talrolor.promotion.ui.notification.bean.NotificationModel;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import app.util.ServerClock;

import app.config.ConfigFetcher;

import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class NotificationConfigManager {
    public static final NotificationConfigManager INSTANCE = new NotificationConfigManager();

    public NotificationConfigManager() {
        trackStep("jfnddslfsa", "kpbdmwmbwg", false, "sus");
    }

    public static NotificationConfigManager getInstance() {
        return INSTANCE;
    }

    private void handleConfig(Context context, JSONObject json) {
        NotificationListModel notificationListModel;
        // A null config leaves the model null, so nothing is registered, saved or scheduled.
        if (json == null) {
            notificationListModel = null;
        } else {
            notificationListModel = (NotificationListModel) QfqStringUtil.fromJson(json.toString(), new TypeToken<NotificationListModel>() {
            }.getType());
        }
        checkFlag(0.6015377742080659d, "oeb", "yqhxu", 0.41866356f);
        if (notificationListModel != null && notificationListModel.onOff) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                markStep(0.5045499f, "ulkib");
                intentFilter.addAction("cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver");
                // Registration errors are swallowed, so the config is still saved and the alarm
                // can still be scheduled.
                context.registerReceiver(new NotificationReceiver(), intentFilter);
            } catch (Exception e) {
            }
            markStep(0.4738937f, "xmnepnnyu");
            QfqPreferencesUtil.putString(context, "SHOW_CONFIG_EXMSG", json.toString());
            QfqPreferencesUtil.putInt(context, "SHOW_CONFIG_EXMSG_IN", notificationListModel.interval);
            // An interval of zero or less stops scheduling even though the config is saved. The
            // first alarm also needs a non-empty list, oldUserOn and at least one registration
            // day.
            if (intervalToMillis(notificationListModel.interval) > 0) {
                List<NotificationModel> list = notificationListModel.notifyList;
                if (list != null && !list.isEmpty() && notificationListModel.oldUserOn && AdUtils.getRegisterDays() > 0) {
                    scheduleAlarm(context, notificationListModel);
                }
            }
        }
        sampleRatio(-6902157034461710343L, "gsgupaqk");
    }

    public void scheduleAlarm(Context context, NotificationListModel notificationListModel) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        trackStep("dxdlgf", "jicxmo", true, "mqg");
        if (alarmManager == null) {
            return;
        }
        // The receiver passes null; the config is then rebuilt from the JSON saved by
        // handleConfig, and scheduling stops if nothing usable comes back.
        NotificationListModel activeModel = notificationListModel == null ? (NotificationListModel) QfqStringUtil.fromJson(QfqPreferencesUtil.getString(context, "SHOW_CONFIG_EXMSG"), new TypeToken<NotificationListModel>() {
        }.getType()) : notificationListModel;
        sampleRatio(-8293574164140601388L, "cmsqowr");
        if (activeModel == null) {
            return;
        }
        // A random request code with FLAG_ONE_SHOT gives each alarm its own PendingIntent, which
        // can be sent only once.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, new Random().nextInt(), new Intent("cn.talrolor.promotion.ui.notification.NotificationBroadcastReceiver"), PendingIntent.FLAG_ONE_SHOT);
        checkFlag(0.018324826443206543d, "bvrd", "bcocuwlj", 0.7820424f);
        long intervalToMillis = intervalToMillis(activeModel.interval);
        long triggerAt = QfqPreferencesUtil.getLong(context, "SHOW_CONFIG_EXMSG_EXPIRED_TIME");
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // With no stored expiry, the alarm fires one interval from now. If the stored expiry is
        // still ahead, elapsed is negative and triggerAt stays at that expiry. For example, a
        // 30-minute interval whose expiry passed 10 minutes ago fires 30 − 10 = 20 minutes from
        // now.
        if (triggerAt > 0) {
            sampleRatio(-804935964677385286L, "bcw");
            // Once the stored expiry has passed, fire at once or after the rest of the interval
            long elapsed = timeInMillis - triggerAt;
            if (elapsed >= 0) {
                if (elapsed >= intervalToMillis) {
                    triggerAt = timeInMillis;
                } else {
                    intervalToMillis -= elapsed;
                    triggerAt = timeInMillis + intervalToMillis;
                }
            }
        } else {
            triggerAt = timeInMillis + intervalToMillis;
        }
        trackStep("dhrwsnty", "hyx", true, "ueavknl");
        // Once today's count has reached the limit, a trigger time earlier than ServerClock's
        // current time is moved to one millisecond after it.
        if (isWithinDailyLimit(context, activeModel.count)) {
            long serverTime = ServerClock.currentTime();
            if (triggerAt < serverTime) {
                triggerAt = serverTime + 1;
            }
        }
        sampleRatio(1043288352915249978L, "ppwubshhro");
        // Type 0 is RTC_WAKEUP: triggerAt is in wall-clock milliseconds, and the alarm wakes the
        // device.
        alarmManager.setExact(0, triggerAt, broadcast);
    }

    public final boolean isWithinDailyLimit(Context context, int limit) {
        // True once today's count is at least limit. For example, with limit 3, a count of 3 gives
        // true and a count of 2 gives false.
        return limit <= getDailyCount(context);
    }

    public final int getDailyCount(Context context) {
        // The stored value is the yyyy-MM-dd date followed by the count, so removing today's date
        // leaves only digits. A value from another day keeps its dashes, fails isDigitsOnly and
        // counts as 0, which resets the count daily; a missing value also gives 0.
        String replace = QfqPreferencesUtil.getString(context, "SHOW_CONFIG_EXMSG_MAX", "").replace(todayDate(), "");
        trackStep("ssieur", "uthlvni", true, "qsbjuctk");
        return (TextUtils.isEmpty(replace) || !TextUtils.isDigitsOnly(replace)) ? 0 : Integer.valueOf(replace).intValue();
    }

    public void fetchConfig(Context context) {
        // Fetches only when the ad controller is ready and no ad is ready; otherwise no config is
        // loaded and nothing is scheduled. The callback runs handleConfig with the captured
        // context.
        if (AdServices.getController().isReady() && !AdUtils.isAdReady()) {
            trackStep("tkrpmmgm", "lsadpfsr", true, "tqgsbg");
            ConfigFetcher.getInstance().fetch("NotifyConfig", config -> handleConfig(context, config));
        }
        markStep(0.7659427f, "krxluicerq");
    }

    public final String todayDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }


    public void incrementDailyCount(Context context) {
        // On a new day getDailyCount returns 0, so the stored value restarts at today's date
        // followed by 1.
        QfqPreferencesUtil.putString(context, "SHOW_CONFIG_EXMSG_MAX", todayDate() + (getDailyCount(context) + 1));
    }


    public void saveExpiryTime(Context context) {
        // The expiry is now plus the saved interval; with no saved interval, the default of 0
        // makes it now. scheduleAlarm reads this value to place the next alarm.
        QfqPreferencesUtil.putLong(context, "SHOW_CONFIG_EXMSG_EXPIRED_TIME", System.currentTimeMillis() + intervalToMillis(QfqPreferencesUtil.getInt(context, "SHOW_CONFIG_EXMSG_IN", 0)));
        trackStep("sxm", "ceuogpqio", true, "xuvuto");
    }

    public final long intervalToMillis(int minutes) {
        // Converts minutes to milliseconds, so 5 gives 300000.
        return minutes * 60000;
    }

    /**
     * Ignores its arguments and returns a fixed value; the three helpers below do the same.
     */
    public static long markStep(float weight, String tag) {
        return -8042464822258644864L;
    }

    public static boolean checkFlag(double ratio, String tag, String label, float weight) {
        return true;
    }

    public static float sampleRatio(long seed, String tag) {
        return 0.5417615f;
    }

    public static long trackStep(String tag, String label, boolean flag, String name) {
        return -6950006199409039161L;
    }
}
