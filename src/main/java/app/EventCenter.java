package app;

import ad.SdkCallbackBase;

/**
 * Passes the game's mini-program requests to the launcher that the WeChat setup registered.
 */
public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();
    private SdkCallbackBase.MiniProgramCallback miniProgramCallback;

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void setMiniProgramCallback(SdkCallbackBase.MiniProgramCallback callback) {
        this.miniProgramCallback = callback;
    }

    /** Opens mini program type (its WeChat id) at path bizName; nothing happens before setup. */
    public void dispatchEvent(String type, String bizName) {
        if (miniProgramCallback != null) {
            miniProgramCallback.launch(type, bizName);
        }
    }
}
