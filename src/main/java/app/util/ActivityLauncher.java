/*
 * Starts activities from any kind of context and reads which activity component sits at the root
 * of the app's first task. startActivity adapts an intent to the context launching it. The two
 * startActivityForResult overloads build an explicit intent for a target class and hand it to the
 * calling activity, so the result comes back to that same activity. getTopComponent walks
 * ActivityManager's task list down to a task's base intent.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class ActivityLauncher {

    /**
     * Does nothing when either argument is null. The caller's intent is modified in place, so a
     * caller that reuses it keeps the added flag.
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) return;
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // the platform throw, because there is no existing task to place the new activity in.
        if (!(context instanceof Activity)) {
            // 如果是Service或全局Context，需添加FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 统一启动 Activity 的工具方法（支持 startActivityForResult）
     *
     * @param activity      发起跳转的 Activity
     * @param targetClass   目标 Activity 类
     * @param bundle        可选的参数包，不传可设为 null
     * @param requestCode   请求码
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> targetClass, Bundle bundle, int requestCode) {
        if (activity == null) return;
        Intent intent = new Intent(activity, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result arrives in this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 简化版：不带 Bundle 的 startActivityForResult
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> targetClass, int requestCode) {
        startActivityForResult(activity, targetClass, null, requestCode);
    }

    /**
     * 获取本应用第一个任务的根 Activity 组件名
     */
    public static ComponentName getTopComponent(Context context) {
        // 获取 ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            // 获取本应用的任务列表
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            // getAppTasks lists only this app's own tasks, and entry 0 is used as it comes. Its
            // baseIntent names the activity that started the task, which is not necessarily the
            // one now in front. Any missing step falls through to the null return.
            if (appTasks != null && !appTasks.isEmpty()) {
                // 取第一个任务的信息
                ActivityManager.RecentTaskInfo topTaskInfo = appTasks.get(0).getTaskInfo();
                if (topTaskInfo != null) {
                    // 取该任务的基础 Intent
                    Intent topIntent = topTaskInfo.baseIntent;
                    if (topIntent != null) {
                        // 从 Intent 中获取组件名（包含包名和 Activity 类名）
                        return topIntent.getComponent();
                    }
                }
            }
        }
        return null;
    }
}
