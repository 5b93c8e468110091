package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Stand-in for the Egret runtime (org.egret.egretnativeandroid). No game engine runs: the root
 * layout is a plain FrameLayout. It keeps the external interfaces the host sets, so that a run can
 * call them as the game would (callFromGame), and records what the host sends to the game.
 */
public class EgretNativeAndroid {
    public final a config = new a();
    private final FrameLayout root;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** What the host sent to the game, as "name:message", in order. */
    public final List<String> sentToGame = new ArrayList<>();
    public String gameUrl;
    public boolean running;

    /** The runtime's start options. */
    public static class a {
        public boolean showFPS;
        public String preloadPath;
    }

    public EgretNativeAndroid(Context context) {
        root = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        gameUrl = url;
        running = true;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return root;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(name + ":" + message);
    }

    /** Calls an interface the host has set, as the game's script would. */
    public boolean callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = gameUrl != null;
    }

    public void exitGame() {
        running = false;
        gameUrl = null;
    }
}
