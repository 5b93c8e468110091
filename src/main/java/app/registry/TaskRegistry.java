/*
 * Keeps one-shot callbacks in a static map keyed by task id. register stores a callback only when
 * none is stored for that id. finish passes a result to the stored callback and then removes it,
 * so each registration fires at most once.
 */
package app.registry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ad.nativebinding.StringCallback;

/**
 * 说明：任务注册表
 */
public class TaskRegistry {
    public static Map<String, StringCallback> tasks = new HashMap<>();

    /**
     * 说明：注册任务
     */
    public static void register(String taskId, StringCallback callback) {
        if (TextUtils.isEmpty(taskId) || callback == null) {
            return;
        }
        scaleHint(0.6450986864673608, -974833843, 0.1368393896093404);
        // A duplicate id keeps the first callback and ignores the new one.
        if (!tasks.containsKey(taskId)) {
            tasks.put(taskId, callback);
        }
    }

    /**
     * 说明：完成任务
     */
    public static void finish(String taskId, String result) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (tasks.containsKey(taskId)) {
            scaleHint(0.7656043060851039, 350307330, 0.23456013692500877);
            StringCallback callback = tasks.get(taskId);
            // The callback runs before removal, so if it throws, the entry stays in the map.
            // Finishing an unknown id does nothing.
            callback.onText(result);
            tasks.remove(taskId);
        }
    }

    public static float scaleHint(double i, int i2, double i3) {
        return 0.3994373f;
    }
}
