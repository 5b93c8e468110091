package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

/**
 * Stand-in for SensorsData (com.sensorsdata.analytics): keeps the identity, super and profile
 * properties and the tracked events in memory; nothing is sent to the collect URL.
 */
public class SensorsDataAPI {
    private static SensorsDataAPI instance = new SensorsDataAPI(null, null);
    private final Context context;
    public final SAConfigOptions options;
    private String distinctId = UUID.randomUUID().toString();
    private final List<SAEventListener> listeners = new ArrayList<>();
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject profile = new JSONObject();
    public final List<JSONObject> events = new ArrayList<>();

    private SensorsDataAPI(Context context, SAConfigOptions options) {
        this.context = context;
        this.options = options;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        instance = new SensorsDataAPI(context, options);
    }

    public static SensorsDataAPI sharedInstance() {
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void identify(String id) {
        distinctId = id;
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.identify();
        }
    }

    public void addEventListener(SAEventListener listener) {
        listeners.add(listener);
    }

    public void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public void profileSetOnce(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!profile.has(key)) {
                try {
                    profile.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public void trackFragmentAppViewScreen() {
    }

    public void trackAppInstall(JSONObject properties) {
        track("$AppInstall", properties);
    }

    public void track(String event, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("distinct_id", distinctId);
            JSONObject props = new JSONObject();
            copy(superProperties, props);
            copy(properties, props);
            data.put("properties", props);
        } catch (JSONException ignored) {
        }
        events.add(data);
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.trackEvent(data);
        }
    }

    public JSONObject getPresetProperties() {
        JSONObject preset = new JSONObject();
        try {
            preset.put("$os", "Android");
            preset.put("$os_version", Build.VERSION.RELEASE);
            preset.put("$model", Build.MODEL);
            preset.put("$manufacturer", Build.MANUFACTURER);
            preset.put("$device_id", distinctId);
        } catch (JSONException ignored) {
        }
        return preset;
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
