/*
 * Base class for the request payloads. The constructor creates the shared jsObj and seeds it with
 * locale fields, and each subclass's toJsonObj adds its own keys to that same object before
 * returning it. A private helper separately builds the common identity fields (token, app id,
 * device ids, channel, versions) into a fresh object.
 */
package ad.core.model.payload;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.util2.JsonUtils;
import app.util2.DeviceInfo;

public abstract class BasePayload {

    /**
     * Created once per instance and written by both the constructor and toJsonObj; callers receive
     * this same reference.
     */
    public JSONObject jsObj;

    public BasePayload() {
        jsObj = new JSONObject();
        try {
            // With a default locale of en_US, region is "US" and language is "en". Any failure
            // here is ignored and leaves these keys missing.
            jsObj.put("region", Locale.getDefault().getCountry());
            jsObj.put("language", Locale.getDefault().getLanguage());
        } catch (Exception e) {
        }
    }

    // Common request fields; missing values are sent as empty strings.
    private JSONObject toGenernalJsonObj() {
        // A new object is built on each call, separate from jsObj. A JSONException stops the
        // filling and returns the fields added so far.
        JSONObject genernalJsObj = new JSONObject();
        try {
            genernalJsObj.put("_token", JsonUtils.isEmpty(AdManager.getInstance().getToken2()) ? "" : AdManager.getInstance().getToken2());
            genernalJsObj.put("_appid", JsonUtils.isEmpty(AdManager.getInstance().getAppId()) ? "" : AdManager.getInstance().getAppId());
            genernalJsObj.put("_imei", JsonUtils.isEmpty(DeviceInfo.getDeviceImei(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceImei(AdManager.getInstance().getContext()));
            genernalJsObj.put("_ch", JsonUtils.isEmpty(AdManager.getInstance().getChannel()) ? "" : AdManager.getInstance().getChannel());
            genernalJsObj.put("_av", JsonUtils.isEmpty(DeviceInfo.getVersionName(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdManager.getInstance().getContext()));
            genernalJsObj.put("_sv", AdManager.getInstance().getSdkVersion());
            genernalJsObj.put("_imei2", !JsonUtils.isEmpty(AdManager.getInstance().getDeviceId()) ? AdManager.getInstance().getDeviceId() : "");
            genernalJsObj.put("region", Locale.getDefault().getCountry());
            genernalJsObj.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
        }
        return genernalJsObj;
    }

    public abstract JSONObject toJsonObj();
}
