package ad.rewardvideo;

import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.reward.SensorsTracker;

/**
 * Holds analytics events until the SDK can send them, then sends them in the order they came.
 */
public class EventBuffer {

    private static final List<Pair<String, JSONObject>> pending = new ArrayList<>();
    private static final AtomicBoolean sent = new AtomicBoolean(false);

    public static synchronized void enqueue(String event, JSONObject properties) {
        pending.add(new Pair<>(event, properties));
    }

    /** Set once the buffered events have gone out; later events are sent directly. */
    public static AtomicBoolean getSentFlag() {
        return sent;
    }

    public static synchronized void upload() {
        for (Pair<String, JSONObject> event : pending) {
            SensorsTracker.trackEvent2(event.first, event.second);
        }
        pending.clear();
        sent.set(true);
    }
}
