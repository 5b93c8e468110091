/*
 * Reports a named analytics event. Callers set the event name and optional extra properties.
 * toJsonObj merges those extras into the analytics preset properties plus the SDK, config,
 * environment and device versions, stores the result under sensorData as a JSON string, and signs
 * jsObj.
 */
package ad.core.model.payload;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.util2.RequestSigner;
import app.util2.JsonUtils;

public class EventPayload extends BasePayload {

    private String eventName;
    private JSONObject sensorData;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSensorData(JSONObject sensorData) {
        this.sensorData = sensorData;
    }

    // Copies keys from overlay that result does not already contain.
    private JSONObject writeToJson(JSONObject result, JSONObject overlay) {
        // A null overlay leaves result unchanged; result is modified in place and also returned.
        if (overlay != null) {
            try {
                Iterator<String> i = overlay.keys();
                while (i.hasNext()) {
                    String key = i.next();
                    Object obj = overlay.opt(key);
                    // Existing keys win: if result holds qfq_sv "1.0" and overlay is
                    // {"qfq_sv":"x","page":"home"}, only page is added.
                    if (!result.has(key)) {
                        result.put(key, obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            JSONObject data = SensorsDataAPI.sharedInstance().getPresetProperties();
            data.put("qfq_sv", AdManager.getInstance().getSdkVersion());
            String version = AdManager.getInstance().sdkConfig.getConfigVersion();
            data.put("qfq_cv", JsonUtils.isEmpty(version) ? "" : version);
            data.put("qfq_ev", AdManager.getInstance().getEnv());
            data.put("qfq_dv", AdManager.getInstance().getDeviceVersion());
            // The merge runs after the qfq_ values are set, so caller-supplied sensorData cannot
            // replace them or the preset properties.
            writeToJson(data, sensorData);
            jsObj.put("sensorData", data.toString());
            // On Android's org.json, putting a null eventName removes the key rather than storing
            // null.
            jsObj.put("eventName", eventName);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            RequestSigner.buildSignedJson(jsObj);
        }
        return jsObj;
    }
}
