/*
 * Holds one process-wide host for the Egret native player and carries messages between native code
 * and the game's JavaScript. initialize creates the player, builds a NativeCallHandler and
 * registers it and three JsEventCallback sinks as external interfaces on the player. startGame
 * needs that player: it configures it, starts it with the game URL and attaches its view to the
 * given layout. Outgoing messages are JSON from buildMessage, Base64-encoded and delivered only
 * while a player exists and the ready flag is set. release empties the handler's maps, exits the
 * game and drops the player, so initialize must run again before another start.
 */
package app.egret.bridge;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

import app.download2.ResourceUpdater;
import app.settings.BooleanCallback;
import app.ui.egret.callback.IntCallback;
import app.webbridge.EgretGameJsBridge;

import vip.egret.common.EgretConfigure;

public class EgretHost {
    /**
     * Created eagerly in the static block, so getInstance returns this same object for the whole
     * process.
     */
    public static EgretHost instance;

    static {
        instance = new EgretHost();
    }

    public EgretNativeAndroid player;
    public NativeCallHandler nativeHandler;
    /**
     * Set only by startGame from the player's initialize result and cleared by release; both send
     * methods drop messages while it is false.
     */
    public boolean ready;
    /**
     * addListener ignores null and duplicates; notifyListeners calls the rest in the order they
     * were added.
     */
    public List<IntCallback> listeners;

    public EgretHost() {
        ready = false;
        listeners = new ArrayList<>();
    }

    public static EgretHost getInstance() {
        return instance;
    }


    public void pausePlayer() {
        if (player != null)
            player.pause();
    }

    public void release() {
        ready = false;
        if (player != null) {
            if (nativeHandler != null) {
                // Empties the handler's namespace and method maps before the player is torn down.
                nativeHandler.clear2();
            }
            try {
                // Exceptions from exiting are swallowed so the player reference below is still
                // cleared.
                player.exitGame();
            } catch (Exception e) {
                // 退出时的异常忽略
            }
            player = null;
        }
    }

    /**
     * 初始化游戏
     */
    public void startGame(FrameLayout root, BooleanCallback callback) {
        // Unlocked check as a fast path, then a second check inside the lock so two concurrent
        // calls cannot both initialize the player.
        if (ready)
            return;
        synchronized (this) {
            if (ready)
                return;
            root.setVisibility(View.VISIBLE);
            // With no player (initialize not yet called) or a failed GL ES check, the callback
            // gets false and the layout stays visible but unchanged.
            if (player != null && player.checkGlEsVersion()) {
                EgretNativeAndroid.a config = player.config;
                config.showFPS = false;
                config.preloadPath = ResourceUpdater.getInstance().getRootDir();
                ready = player.initialize(EgretConfigure.getInstance().getGameUrl());
                if (callback != null) {
                    // The callback hears the result before the view is attached; on false the
                    // method returns here and leaves the layout as it was.
                    callback.onResult(ready);
                }
                if (!ready) {
                    return;
                }

                // Old children are removed so the player's root frame is the only view in the
                // layout.
                root.removeAllViews();

                root.addView(player.getRootFrameLayout());
                // 通知 JS 端游戏已显示
                sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "onShow", null);
                ResourceUpdater.getInstance().release();
            } else if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * 只是初始化引擎
     */
    public void initialize(Activity activity) {
        player = new EgretNativeAndroid(activity);

        nativeHandler = new NativeCallHandler(activity);
        nativeHandler.register("QFQ2019", new EgretGameJsBridge(activity));

        player.setExternalInterface("@onState", new JsEventCallback("onState"));
        player.setExternalInterface("@onError", new JsEventCallback("onError"));
        player.setExternalInterface("@onJSError", new JsEventCallback("onJSError"));
        player.setExternalInterface("qfqSendToNative", nativeHandler);

    }

    /**
     * 游戏是否准备就绪
     */
    public boolean isReady() {
        return ready;
    }


    public void addListener(IntCallback listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(int progress) {
        for (IntCallback listener : listeners) {
            listener.onResult(progress);
        }
    }

    public void resumeGame() {
        if (player != null) {
            player.resume();
            sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "onShow", null);
        }
    }

    /**
     * 带 funId 的回调
     */
    public void sendActiveToJs(String eventName, String nameSpace, String funName, String funId, String... args) {
        // The varargs may be empty, giving a message with no argN keys; Base64.DEFAULT also
        // inserts line breaks into longer output.
        String msg = buildMessage(nameSpace, funName, funId, args);
        String callStr = new String(Base64.encode(msg.getBytes(), Base64.DEFAULT));
        try {
            if (player != null && ready)
                player.callExternalInterface(eventName, callStr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单纯的回调
     */
    public void sendPassiveToJs(String eventName, String nameSpace, String funName, String arg1) {
        // A null or empty arg1 sends no argument at all, and funId is always the empty string.
        String msg = buildMessage(nameSpace, funName, "", TextUtils.isEmpty(arg1) ? null : new String[]{arg1});
        String callStr = new String(Base64.encode(msg.getBytes(), Base64.DEFAULT));
        try {
            if (player != null && ready)
                player.callExternalInterface(eventName, callStr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: ("QFQ2019", "onShow", "", null) gives
     * {"nameSpace":"QFQ2019","funName":"onShow","funId":""}; args ["a", null] add "arg1":"a" and
     * "arg2":"", numbered from 1.
     */
    public final String buildMessage(String nameSpace, String funName, String funId, String[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("nameSpace", nameSpace);
            message.put("funName", funName);
            message.put("funId", funId);
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    String tempStr = TextUtils.isEmpty(args[i]) ? "" : args[i];
                    message.put("arg" + (i + 1), tempStr);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return message.toString();
    }
}
