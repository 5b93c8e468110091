/*
 * Sends a device profile together with an advertising identifier. The caller sets oaid, then
 * toJsonObj writes device data, the Android ID, oaid, two stored turn counters and the serialized
 * analytics properties into the inherited jsObj. It signs with buildSignedRequest rather than
 * buildSignedJson.
 */
package ad.core.model.payload;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.util2.RequestSigner;
import app.util2.JsonUtils;
import app.util2.DisplayUtils;
import app.util2.DeviceInfo;
import app.util2.PrefsHelper;

public class OaidPayload extends BasePayload {

    private String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceInfo.getDeviceMac(AdManager.getInstance().getContext()));
            jsObj.put("osversion", Build.VERSION.SDK_INT + "");
            jsObj.put("packagename", AdManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", DisplayUtils.getScreenHeight(AdManager.getInstance().getContext()) + "");
            jsObj.put("screenwidth", DisplayUtils.getScreenWidth(AdManager.getInstance().getContext()) + "");
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            jsObj.put("androidId", DeviceInfo.getAndroidId(AdManager.getInstance().getContext()));
            // Under Android's org.json a null oaid removes the key instead of sending null, so set
            // it before calling toJsonObj.
            jsObj.put("oaid", oaid);
            jsObj.put("turn", PrefsHelper.getInt(AdManager.getInstance().getContext(), "qfq_turn", 0));
            // adTurn is the int stored under "qfq_ad_turn", defaulting to 0 like turn above.
            jsObj.put("adTurn", PrefsHelper.getInt(AdManager.getInstance().getContext(), "qfq_ad_turn", 0));
            JSONObject data = SensorsDataAPI.sharedInstance().getPresetProperties();
            data.put("qfq_sv", AdManager.getInstance().getSdkVersion());
            String version = AdManager.getInstance().sdkConfig.getConfigVersion();
            data.put("qfq_cv", JsonUtils.isEmpty(version) ? "" : version);
            data.put("qfq_ev", AdManager.getInstance().getEnv());
            data.put("qfq_dv", AdManager.getInstance().getDeviceVersion());
            // sensorData holds the preset properties and the version fields as a JSON string.
            jsObj.put("sensorData", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Only JSONException is caught here, so any other exception reaches the caller, but
            // only after this signing step in finally has run on jsObj.
            RequestSigner.buildSignedRequest(jsObj);
        }
        return jsObj;
    }
}
