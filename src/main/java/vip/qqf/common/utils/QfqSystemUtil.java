/*
 * Static helpers that query Android system services and the package manager for the running app:
 * screen width, task and process state, foreground and Wi-Fi status, icon, metadata, version info
 * and clipboard text. Screen width and version name are cached in static fields after the first
 * successful lookup, so later calls skip the query. isMainProcess builds on getProcessName, and
 * sharecodeMatch builds on getClipboardString. Several lookups catch exceptions and fall back to
 * null, an empty string or zero instead of throwing.
 */
package vip.qqf.common.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

public class QfqSystemUtil {

    private static final String TAG = "QfqSystemUtil";

    /**
     * Cached width in pixels; 0 means not yet measured, so a display that reports 0 would be
     * queried again on each call.
     */
    private static int screenWidth = 0;

    /**
     * Cached version name; a null or empty value makes getVersionName ask the package manager
     * again.
     */
    private static String sVersionName = null;

    public static int GetW(Context context) {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * 判断APP是否存在正在运行的任务
     */
    public static boolean checkAppTasks(Context context) {
        // Starts false so each early exit (null context, no ActivityManager, no tasks) reports no
        // live task.
        boolean tasksExist = false;
        if (context == null) {
            return tasksExist;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return tasksExist;
        }
        List<ActivityManager.AppTask> appTasks = mActivityManager.getAppTasks();
        if (appTasks == null || appTasks.isEmpty()) {
            return tasksExist;
        }
        // Any one task that counts as live sets the result; the loop does not stop early, and
        // later tasks cannot reset it to false.
        for (ActivityManager.AppTask task : appTasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            //获取APP是否在后台运行的状态
            boolean switchBack = false;
            if (info != null) {
                // From API 29 a task counts only if it is running and holds at least one activity;
                // before that, the only check is that its id is not -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    switchBack = info.isRunning && info.numActivities > 0;
                } else {
                    switchBack = info.id != -1;
                }
            }
            if (switchBack) {
                //后台
                tasksExist = true;
            }
        }
        return tasksExist;
    }

    public static Drawable getAppIcon(Context context) {
        Drawable drawable = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Loads the icon declared for this package; on any failure the error is printed and
            // null is returned.
            drawable = packageManager.getApplicationInfo(context.getPackageName(), 0).loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static String getClipboardString(Context context) {
        // Defaults to empty so a missing clip gives "" rather than null, which sharecodeMatch
        // relies on.
        String tvClipboardText = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Reads only the first item; an item without text, such as a URI, yields an empty
                // string.
                ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    tvClipboardText = item.getText().toString();
                } else {
                    tvClipboardText = "";
                }
            }
        } else {
            // Older path uses the text-only clipboard API of the same manager.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null && cmb.getText() != null) {
                tvClipboardText = cmb.getText().toString();
            } else {
                tvClipboardText = "";
            }
        }
        return tvClipboardText;
    }

    public static String getMetaData(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, giving null; a found value
            // is turned to a string, so an integer entry 5 comes back as "5".
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                Object value = bundle.get(metaKey);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // 获取当前进程的名称
    public static String getProcessName(Context context) {
        // Stays empty when no running process matches this pid or the lookup throws, in which case
        // isMainProcess returns false.
        String processName = "";
        try {
            ActivityManager mActivityManager
                    = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processInfos =
                        mActivityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo running : processInfos) {
                    if (running.pid == Process.myPid()) {
                        processName = running.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static int getVersionCode(Context context) {
        //获取packagemanager的实例
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            //getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // 0 is kept when the lookup throws.
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 得到软件版本名称
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        try {
            // Looks up once and caches; while lookups fail, null is returned.
            if (TextUtils.isEmpty(sVersionName)) {
                // getPackageName()是你当前类的包名，0代表是获取版本信息
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = packInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // A null list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess != null) {
                // True only for a process named exactly like the package with
                // IMPORTANCE_FOREGROUND; a process named "pkg:remote" never matches.
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前的本地版本是不是Android Q版本以上的系统
     */
    public static boolean isAtLeastQ() {
        // Besides the SDK level, a one-letter preview codename from 'Q' to 'Z' also counts; a
        // codename such as "REL" has length 3 and is skipped.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                (Build.VERSION.CODENAME.length() == 1 &&
                        Build.VERSION.CODENAME.charAt(0) >= 'Q' &&
                        Build.VERSION.CODENAME.charAt(0) <= 'Z');
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // Exact name match, so "pkg" is main while "pkg:push" is not.
        return getProcessName(context).equals(context.getPackageName());
    }

    /**
     * 是否连接WIFI
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            // An exception from the per-type lookup is treated the same as no Wi-Fi.
            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ignored) {

        }
        if (networkInfo != null) {
            return networkInfo.isConnected();
        }
        return false;
    }

    public static String sharecodeMatch(Context context) {
        String clipText = getClipboardString(context);
        // Accepts 1 to 10 ASCII letters or digits; "Ab12" is returned as is, while "Ab 12", an
        // empty clipboard or an 11-character string yields "".
        if (clipText.matches("^[0-9a-zA-Z]{1,10}$")) {
            return clipText;
        } else {
            return "";
        }
    }
}
