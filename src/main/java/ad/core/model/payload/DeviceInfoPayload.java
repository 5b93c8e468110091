/*
 * Sends a device profile: toJsonObj fills the inherited jsObj with the MAC, SDK level, package
 * name, screen size, brand, model and a stored turn counter, then signs it. Every value is read at
 * call time from AdManager's context and the platform.
 */
package ad.core.model.payload;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.util2.RequestSigner;
import app.util2.DisplayUtils;
import app.util2.DeviceInfo;
import app.util2.PrefsHelper;

public class DeviceInfoPayload extends BasePayload {

    private String mac;
    private String osversion;
    private String packagename;
    private String screenheight;
    private String screenwidth;
    private String brand;
    private String model;

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", DeviceInfo.getDeviceMac(AdManager.getInstance().getContext()));
            // OS version, screen height and screen width are sent as strings such as "33", while
            // turn below is sent as a number.
            jsObj.put("osversion", Build.VERSION.SDK_INT + "");
            jsObj.put("packagename", AdManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", DisplayUtils.getScreenHeight(AdManager.getInstance().getContext()) + "");
            jsObj.put("screenwidth", DisplayUtils.getScreenWidth(AdManager.getInstance().getContext()) + "");
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            // turn is the int stored under "qfq_turn", or 0 if nothing is stored.
            jsObj.put("turn", PrefsHelper.getInt(AdManager.getInstance().getContext(), "qfq_turn", 0));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the signing step still sees jsObj after a failed put.
            RequestSigner.buildSignedJson(jsObj);
        }
        return jsObj;
    }
}
