/*
 * Collects one ad lifecycle report (ad slot, action, callback class and method, result code,
 * platform, eCPM, load time) through setters. toJsonObj then writes it into the inherited jsObj
 * with the device brand and model and a serialized analytics property bundle. The setters only
 * store values, and nothing is read until toJsonObj runs, so every setter should be called first.
 * toJsonObj also writes to MMKV storage when an eCPM is reported for onAdShow, so calling it twice
 * for the same report changes the firstEcpm value that is sent.
 */
package ad.core.model.payload;

import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.util2.RequestSigner;
import app.util2.JsonUtils;

public class AdReportPayload extends BasePayload {

    private String codeId;
    private String actionId;
    private String className;
    private String methodName;
    private String paramValue;
    private String taskId;
    private String returnValue;
    private String code;
    private String platform;
    private String requestId;
    private String extValue;
    private String source;
    private String ecpm;
    /**
     * Load time in seconds. If it is never set it keeps the int default of 0, which passes the
     * range check in toJsonObj and is sent as 0.
     */
    private int loadSecond;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getExtValue() {
        return extValue;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setLoadSecond(int loadSecond) {
        this.loadSecond = loadSecond;
    }

    /**
     * Fills jsObj in place and returns that same object, so repeated calls overwrite keys rather
     * than build a new payload.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            // Text fields that JsonUtils.isEmpty reports as empty are sent as "", so each of these
            // keys is always present.
            jsObj.put("codeId", JsonUtils.isEmpty(codeId) ? "" : codeId);
            jsObj.put("actionId", JsonUtils.isEmpty(actionId) ? "" : actionId);
            jsObj.put("taskId", JsonUtils.isEmpty(taskId) ? "" : taskId);
            jsObj.put("className", JsonUtils.isEmpty(className) ? "" : className);
            jsObj.put("methodName", JsonUtils.isEmpty(methodName) ? "" : methodName);
            // paramValue is URL-encoded as UTF-8, so "a b&c" is sent as "a+b%26c". An encoding
            // failure is caught by the generic catch below.
            jsObj.put("paramValue", JsonUtils.isEmpty(paramValue) ? "" : URLEncoder.encode(paramValue, "utf-8"));
            jsObj.put("returnValue", JsonUtils.isEmpty(returnValue) ? "" : returnValue);
            jsObj.put("code", JsonUtils.isEmpty(code) ? "" : code);
            jsObj.put("platform", JsonUtils.isEmpty(platform) ? "" : platform);
            jsObj.put("extValue", JsonUtils.isEmpty(extValue) ? "" : extValue);
            jsObj.put("source", JsonUtils.isEmpty(source) ? "" : source);
            // ecpm and requestId are added only when non-empty, so they are left out rather than
            // sent as "".
            if (!TextUtils.isEmpty(ecpm)) {
                jsObj.put("ecpm", ecpm);
                // Flags whether this is the first eCPM report for this class
                if ("onAdShow".equals(methodName)) {
                    // The per-className flag defaults to true, so the first onAdShow report with
                    // an eCPM for a class sends firstEcpm true. The next line stores false, so
                    // later reports for that class send false.
                    jsObj.put("firstEcpm", MMKV.defaultMMKV().decodeBool("is_first_report_ecpm_" + className, true));
                    MMKV.defaultMMKV().encode("is_first_report_ecpm_" + className, false);
                }
            }
            if (!TextUtils.isEmpty(requestId)) {
                jsObj.put("requestId", requestId);
            }
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            // Only load times from 0 to 999 are sent: 12 is included, while -1 or 1000 leaves
            // adLoadingTime out.
            if (loadSecond >= 0 && loadSecond < 1000) {
                jsObj.put("adLoadingTime", loadSecond);
            }
            // The analytics preset properties are extended with the SDK, config, environment and
            // device versions, then stored under sensorData as a JSON string, not a nested object.
            JSONObject data = SensorsDataAPI.sharedInstance().getPresetProperties();
            data.put("qfq_sv", AdManager.getInstance().getSdkVersion());
            String version = AdManager.getInstance().sdkConfig.getConfigVersion();
            data.put("qfq_cv", JsonUtils.isEmpty(version) ? "" : version);
            data.put("qfq_ev", AdManager.getInstance().getEnv());
            data.put("qfq_dv", AdManager.getInstance().getDeviceVersion());
            jsObj.put("sensorData", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Signing sits in finally, so it runs on jsObj even when a put above throws, with
            // whatever keys were added before the failure.
            RequestSigner.buildSignedJson(jsObj);
        }
        return jsObj;
    }
}
