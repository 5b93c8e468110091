package ad.rewardvideo;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the result of a dialog or pop window to the listener registered under its key.
 */
public class DialogManager {

    public interface DialogEventListener {
        void onResult(String result);
    }

    private static final DialogManager INSTANCE = new DialogManager();

    private final Map<String, DialogEventListener> tasks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String key, DialogEventListener listener) {
        tasks.put(key, listener);
    }

    public synchronized void removeTask(String key) {
        tasks.remove(key);
    }

    /** A key with no listener drops the result. */
    public void deliverResult(String key, String result) {
        DialogEventListener listener;
        synchronized (this) {
            listener = tasks.get(key);
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** Delivers on the main thread after the current work, so a closing page can finish first. */
    public void dispatchDelayed(String key, String result) {
        handler.post(() -> deliverResult(key, result));
    }
}
