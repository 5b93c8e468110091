/*
 * Receives calls from the game's JavaScript through the "qfqSendToNative" interface. callback
 * decodes a Base64 JSON message carrying nameSpace, funName, funId and up to three args. For the
 * "QFQ2019" namespace it first tries a fixed set of function names served by AdUtils and other
 * helpers, replying through EgretHost.sendActiveToJs with the same funId. Names that match none of
 * them, and other namespaces, go to a handler object registered under the namespace, whose public
 * methods annotated with JsMethod are found by reflection and cached by name. Calls made after the
 * activity is gone get the reply "error".
 */
package app.egret.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdManager;
import app.ad.reward.AdUtils;
import app.ad.reward.SensorsTracker;
import app.egret.bridge.annotation.JsMethod;

public class NativeCallHandler implements INativePlayer.INativeInterface {

    /**
     * The first registration for a namespace wins; later ones are ignored.
     */
    public Map<String, Object> handlers;
    /**
     * Keyed by method name alone across every handler, so the declaring class is checked against
     * the current handler before use.
     */
    public HashMap<String, Method> methods;
    /**
     * Held weakly so this handler does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;

    public NativeCallHandler(Activity activity) {
        this.handlers = new HashMap<>();
        this.methods = new HashMap<>();
        this.activityRef = new WeakReference<>(activity);
    }

    public void register(String namespace, Object handler) {
        if (handler == null)
            return;
        if (!handlers.containsKey(namespace)) {
            handlers.put(namespace, handler);
        }
    }

    @Override
    public void callback(String content) {
        try {
            // A missing nameSpace, funName or funId makes getString throw JSONException, which
            // ends the whole call without a reply.
            String decode = new String(Base64.decode(content.getBytes(), Base64.DEFAULT));
            JSONObject json = new JSONObject(decode);
            String nameSpace = json.getString("nameSpace");
            String funName = json.getString("funName");
            String funId = json.getString("funId");
            if ("QFQ2019".equals(nameSpace)) {
                // Sentinel meaning no built-in name matched; when the activity is gone it becomes
                // "error", which is sent back.
                String result = "NoSuchMethod";
                if (isActivityGone()) {
                    result = "error";

                } else {
                    switch (funName) {
                        case "getMemberId":
                            result = AdUtils.getAdId();
                            break;
                        case "getToken":
                            result = AdUtils.getAdToken();
                            break;
                        case "sign":
                            String arg_base64 = json.optString("arg1");
                            result = AdUtils.decodeParam(arg_base64);
                            break;
                        case "writeData":
                            AdUtils.launchApp(activityRef.get(), json.optString("arg1"), json.optString("arg2"));
                            // Cases ending in return send no reply to JS.
                            return;
                        case "readData":
                            result = AdUtils.resolveAdUrl(activityRef.get(), json.optString("arg1"));
                            break;
                        case "getVideoCountWithType":
                            // optInt yields 0 when arg1 is missing or not a number.
                            int type = json.optInt("arg1");
                            result = String.valueOf(AdUtils.mapAdType(type));
                            break;
                        case "getAppAdConfigString":
                            result = AdUtils.getCachedAdInfo();
                            // An empty cache is answered with "{}" so JS always receives object
                            // text.
                            if (TextUtils.isEmpty(result)) {
                                result = "{}";
                            }
                            break;
                        case "openXqActivity":
                            AdUtils.closeAd(activityRef.get());
                            return;
                        case "track":
                            if (AdManager.getInstance().isTrackEnabled()) {
                                //上报H5数据
                                JSONObject object = null;
                                try {
                                    String arg2Json = json.optString("arg2");
                                    if (!TextUtils.isEmpty(arg2Json)) {
                                        object = new JSONObject(arg2Json);
                                    }
                                } catch (Exception e) {
                                    // 参数解析失败时按空参数上报
                                }
                                // object stays null when arg2 is missing or fails to parse, and
                                // the event is still sent.
                                SensorsTracker.trackEventDeferred(json.optString("arg1"), object);
                            }
                            return;
                        case "openWechatMicrApp":
                            AdUtils.recordEvent(json.optString("arg1"), json.optString("arg2"));
                            return;
                    }
                }

                // A match replies and stops; with no match, "QFQ2019" calls fall through to the
                // handler registered under that namespace.
                if (!"NoSuchMethod".equals(result)) {
                    EgretHost.getInstance().sendActiveToJs("qfqActiveSendToJS", nameSpace, funName, funId, result);
                    return;
                }
            }

            Object handler = handlers.get(nameSpace);
            if (handler == null) {
                return;
            }

            Method method = methods.get(funName);
            // A cached method from another handler's class is dropped so it is never invoked on
            // the wrong receiver.
            if (method != null && !method.getDeclaringClass().isInstance(handler)) {
                method = null;
            }
            if (method == null) {
                // The scan caches every annotated public method of the handler, not just the
                // requested one; overloads sharing a name overwrite each other.
                Method[] methodList = handler.getClass().getMethods();
                for (Method m : methodList) {
                    JsMethod jsMethod = m.getAnnotation(JsMethod.class);
                    if (jsMethod != null) {
                        if (m.getName().equals(funName))
                            method = m;

                        methods.put(m.getName(), m);
                    }
                }
            }

            if (method != null) {
                List<String> params = new ArrayList<>();
                // Each key is checked on its own: with arg1 and arg3 present, params is [arg1,
                // arg3], always as Strings.
                if (json.has("arg1"))
                    params.add(json.getString("arg1"));

                if (json.has("arg2"))
                    params.add(json.getString("arg2"));

                if (json.has("arg3"))
                    params.add(json.getString("arg3"));

                // 如果参数个数不匹配，直接返回
                if (params.size() != method.getParameterTypes().length) {
                    return;
                }
                Class<?> retClz = method.getReturnType();
                method.setAccessible(true);
                Object ret = method.invoke(handler, params.toArray());
                // A non-null return value is sent back as its toString under the caller's funId.
                if (retClz != Void.class && ret != null) {
                    EgretHost.getInstance().sendActiveToJs("qfqActiveSendToJS", nameSpace, funName, funId, ret.toString());
                }

            }
        } catch (JSONException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void clear2() {
        handlers.clear();
        methods.clear();
    }

    /**
     * Gone means the reference is null or cleared, the activity is finishing or destroyed, or the
     * check itself threw.
     */
    public final boolean isActivityGone() {
        try {
            Activity activity = activityRef == null ? null : activityRef.get();
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
