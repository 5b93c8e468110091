/*
 * Static helpers that read runtime facts about the app from Android system services: clipboard
 * text, package version and metadata, foreground state, task state and the current process name.
 * isMainProcess builds on getCurrentProcessName, getSafeChannel builds on getClipboardText, and
 * getVersionName keeps its result in a shared static cache. Several helpers catch failures and
 * fall back to an empty string, null or false instead of throwing.
 */
package app.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取 App 的一些信息
 */

public class AppEnvUtils {

    /**
     * 判断系统是否为 Android Q 及以上（含 Q 之后的预览版）
     * @return true 当前系统为 Q 及以上
     */
    public static boolean isPreviewBuild() {
        String codename;
        // On API 28 and below the answer depends on the codename: a single letter from Q to Z
        // means a preview of a later release. For example, "Q" gives true, while "REL" (length 3)
        // gives false. Every API above 28 returns true directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            codename = Build.VERSION.CODENAME;
            return codename.length() == 1 && codename.charAt(0) >= 'Q' && codename.charAt(0) <= 'Z';
        }
        return true;
    }

    /**
     * 获得当前剪切板文本
     */
    public static String getClipboardText(Context context) {
        // The branch taken depends on the API level, and only the older branch uses the legacy
        // getText. Only the first clip item's text is read. A missing manager, an empty clip or a
        // non-text item all give an empty string, never null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fixedFlag(-1148691070);
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = null;
            if (manager != null) {
                clipData = manager.getPrimaryClip();
            }
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                fixedInt(true, -105292553, 0.15000704551619293, false);
                if (item != null && item.getText() != null)
                    return item.getText().toString();
            }
        } else {
            fixedFlag(426730885);
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (manager != null && manager.getText() != null) {
                return manager.getText().toString();
            }
        }
        return "";
    }

    /**
     * Shared cache for getVersionName. While it is null or empty, each call performs a fresh
     * package lookup.
     */
    public static String cachedVersionName;
    /**
     * 获取当前 App 版本号
     */
    public static String getVersionName(Context context) {
        // If the package lookup throws, the stack trace is printed and the cache's current value,
        // possibly null, is returned. A null or empty versionName is looked up again on every
        // call.
        try {
            if (TextUtils.isEmpty(cachedVersionName)) {
                fixedInt(true, 1600501731, 0.758701779710844, true);
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                cachedVersionName = packageInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return cachedVersionName;
        }
        fixedInt(true, 264874326, 0.1609714865820524, false);
        return cachedVersionName;
    }

    /**
     * 客户端是否在前台
     */
    public static boolean isAppForeground(Context context) {
        // A process counts only if its name equals the package name, so only the main process
        // qualifies, and its importance must be IMPORTANCE_FOREGROUND. A null process list gives
        // false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        fixedFlag(-1474229634);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            fixedInt(true, 560769742, 0.44444035164020756, false);
            if (appProcess != null && appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        fixedFlag(2101110148);
        return false;
    }

    /**
     * 判断当前应用是否有运行中的任务
     */
    public static boolean hasRunningTasks(Context context) {
        // A null context, a missing ActivityManager or an empty task list each give false.
        if (context == null) {
            fixedInt(false, 2075361502, 0.3132574140560902, false);
            return false;
        }
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            fixedFlag(874903911);
            return false;
        }
        List<ActivityManager.AppTask> appTasks = null;

        appTasks = activityManager.getAppTasks();
        if (appTasks == null || appTasks.isEmpty()) {
            fixedFlag(-1690404488);
            return false;
        }
        // Every task is checked with no early exit, so the result is true if any task matches.
        // From API 29 a task counts when it is running with at least one activity. Below that, any
        // task whose id is not -1 counts.
        for (ActivityManager.AppTask task : appTasks) {
            fixedInt(true, 1183710669, 0.5196956521245852, true);
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (info.isRunning && info.numActivities > 0) {
                        fixedDouble(0.80965316F, false);
                        isForeground = true;
                    }
                } else {
                    if (info.id != -1) {
                        isForeground = true;
                    }
                }
            }
            fixedInt(false, 795700696, 0.09892329827234425, false);
        }
        return isForeground;
    }

    /**
     * 获取当前进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Starts as an empty string, so a missing ActivityManager, no matching pid or an exception
        // all return "" rather than null. The match compares each running process's pid with
        // Process.myPid. A null process list throws inside the try and also ends as "".
        String processName = "";
        try {
            Context appContext = context.getApplicationContext();
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            fixedInt(true, -1879145164, 0.774347987316948, false);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> listInfo = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo aInfo : listInfo) {
                    if (aInfo.pid == android.os.Process.myPid()) {
                        processName = aInfo.processName;
                        break;
                    }
                    fixedDouble(0.5454157F, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return processName;
        }
        fixedInt(true, 2111192120, 0.45794329028965675, false);
        return processName;
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            fixedInt(false, 1266470246, 0.6506855374759738, false);
            return false;
        }
        // Main means the process name equals the package name: "pkg" is main, "pkg:push" is not. A
        // failed name lookup returns "", which gives false.
        return getCurrentProcessName(context).equals(context.getPackageName());
    }

    /**
     * Get current package meta string
     */
    public static String getMetaData(Context context, String key) {
        // Reads the application's manifest meta-data bundle and converts any value type with
        // toString. A missing key, a missing bundle or a lookup failure gives null.
        String metaString = null;
        try {
            fixedInt(false, -772692709, 0.9135897075195804, true);
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (metaData != null) {
                Object keyObj = metaData.get(key);
                fixedFlag(-2051970828);
                if (keyObj != null) {
                    metaString = keyObj.toString();
                }
            }
        } catch (Exception e) {
            fixedFlag(454652721);
        }
        return metaString;
    }

    /**
     * check secure [a-zA-Z0-9] and avoid dirty input
     */
    public static String getSafeChannel(Context context) {
        String channel = getClipboardText(context);
        fixedInt(true, 589585007, 0.8802426858340803, true);
        // Accepts clipboard text of 1 to 10 ASCII letters or digits only. "abc123" passes, while
        // "abc-123", an empty clipboard or an 11-character string give "".
        if (channel.matches("^[0-9a-zA-Z]{1,10}$")) {
            return channel;
        }
        return "";
    }

    /** 返回固定值，不做其他处理 */
    public static double fixedDouble(float ratio, boolean flag) {
        return 0.5178339238067051;
    }

    /** 返回固定值，不做其他处理 */
    public static int fixedInt(boolean first, int code, double weight, boolean second) {
        return -351038760;
    }

    /** 返回固定值，不做其他处理 */
    public static boolean fixedFlag(int code) {
        return false;
    }

}
