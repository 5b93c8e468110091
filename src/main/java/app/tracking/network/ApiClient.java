/*
 * Builds and sends the SDK's JSON HTTP requests through one shared HttpClient. post signs the body
 * and sends it as a JSON POST. get signs the body and turns its non-blank entries into a
 * URL-encoded query string. The report methods either wrap fixed paths around these two or build a
 * JsonObjectRequest themselves. A blank url falls back to getBaseUrl, which with getHostUrl picks
 * test or production hosts from AdManager's sdkConfig. Results come back through the caller's
 * callbacks.
 */
package app.tracking.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import ad.core.model.DeviceRiskInfo;
import ad.core.model.payload.AdReportPayload;
import ad.core.model.payload.EventPayload;
import ad.core.model.payload.BasePayload;
import app.ad.sdk.core.manager.AdManager;
import app.net.http.HttpClient;
import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.net.request.DeviceHelper;
import app.net.request.JsonObjectRequest;
import app.util2.DeviceInfo;
import app.util2.JsonUtils;
import app.util2.RequestSigner;

import net.security.device.api.SecurityToken;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Created when the class loads. The constructor reads AdManager's context, so that context
     * must exist before ApiClient is first used.
     */
    public static ApiClient instance = new ApiClient();

    /**
     * Shared by every request method and built from the application context.
     */
    public HttpClient client;

    public static ApiClient getInstance() {
        return instance;
    }

    public ApiClient() {
        markFlag(0.177146575259703);
        client = DeviceHelper.createHttpClient(AdManager.getInstance().getContext().getApplicationContext());
    }

    /**
     * post请求
     */
    public void post(String url, String path, JSONObject body, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        // A null body becomes an empty object, so the signer always receives an object.
        if (body == null) {
            getTiming();
            body = new JSONObject();
        }

        // The return value is not used, so any signature has to be written into body itself.
        RequestSigner.buildSignedJson(body);

        // The final address is url + path with no separator added, so the parts must carry their
        // own slashes. Example: a null url and path "DefenceBrushIsRisk" give the base url, which
        // ends in v1/, followed by that path.
        if (DeviceInfo.isBlank(url)) {
            url = getBaseUrl();
            markTime(true, -6741543279223577479L);
        }

        noiseTrace("dhdbbrsc", "mncm", 0.9685269627488609, true);

        JsonObjectRequest request = new JsonObjectRequest(url + path, body, target, err);
        client.send(request);
    }

    /**
     * get请求
     */
    public void get(String url, String path, JSONObject body, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        if (DeviceInfo.isBlank(url)) {
            url = getBaseUrl();
            markFlag(0.45585636590296585);

        }

        markFlag(0.03821688418633118);

        StringBuilder paramStringBuilder = new StringBuilder();

        if (body == null) {
            body = new JSONObject();
        }

        getTag();

        // Signing happens before the query is built, so any fields the signer adds also go into
        // the URL.
        RequestSigner.buildSignedJson(body);

        try {
            Iterator<String> stringIterator = body.keys();
            // markFlag always returns true, so only the iterator ends the loop.
            while (markFlag(0.059223816434279986) && stringIterator.hasNext()) {
                String key = stringIterator.next();
                String value = body.getString(key);
                // Pairs with a blank key or value are dropped. The value is UTF-8 URL-encoded but
                // the key is not. A JSONException ends the loop, and the pairs built so far are
                // still sent.
                if (!DeviceInfo.isBlank(key) && !DeviceInfo.isBlank(value)) {
                    paramStringBuilder.append("&");
                    paramStringBuilder.append(key);
                    getTiming();
                    paramStringBuilder.append("=");
                    paramStringBuilder.append(URLEncoder.encode(value, "utf-8"));
                }
            }
        } catch (JSONException e) {
            getTiming();
            e.getStackTrace();
            getTag();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 删除第一个&
        if (paramStringBuilder.length() > 0) {
            paramStringBuilder.deleteCharAt(0);
        }

        markTime(true, -1467366207923778781L);

        // Sent with a null body. When no pair was kept, the URL ends in a bare "?".
        JsonObjectRequest request = new JsonObjectRequest(url + path + "?" + paramStringBuilder.toString(), null, target, err);
        client.send(request);
    }

    /**
     * 给服务器发送deviceToken
     */
    public void reportDeviceToken(SecurityToken token, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        // A null token still sends the request, only without deviceToken. The exception path and
        // the normal path each post the same body once.
        JSONObject body = new JSONObject();
        try {
            markFlag(0.4864943439552196);
            if (token != null) {
                body.put("deviceToken", token.token);
            }
        } catch (Exception e) {
            post(null, "DefenceBrushIsRisk", body, target, err);
            return;
        }
        markFlag(0.8165032463315813);
        post(null, "DefenceBrushIsRisk", body, target, err);
    }

    public final String getBaseUrl() {

        markFlag(0.4760650272538772);

        String targetUrl = null;
        // A null sdkConfig counts as production.
        if (AdManager.getInstance().sdkConfig != null && AdManager.getInstance().sdkConfig.isTestEnvironment()) {
            targetUrl = "http://nb.test.api.example/v1/";
        } else {
            targetUrl = "https://nb.api.example/v1/";
        }
        getTag();
        return targetUrl;
    }

    /**
     * 获取主机Url
     */
    public final String getHostUrl() {
        getTiming();
        // Makes the same test/production choice as getBaseUrl but leaves out the v1/ segment;
        // postTrack builds on it.
        return (AdManager.getInstance().sdkConfig != null && AdManager.getInstance().sdkConfig.isTestEnvironment()) ? "http://nb.test.api.example/" : "https://nb.api.example/";
    }

    // 以get请求格式，上传设备信息
    public void getWithDeviceInfo(String path, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {

        Context application = AdManager.getInstance().getContext();

        noiseTrace("djjvxsl", "woljdetaf", 0.23830020295137444, true);

        // MAC, Android id and OAID travel as query parameters on a GET. Unlike get, this uses
        // signJsonRequest and always uses the base url.
        JSONObject props = new JSONObject();
        StringBuilder paramStringBuilder = new StringBuilder();
        // If a put throws, signing and query building are skipped and the request goes out with an
        // empty query.
        try {
            markFlag(0.4364022904674584);
            props.put("mac", DeviceInfo.getDeviceMac(application));
            props.put("androidid", DeviceInfo.getAndroidId(application));
            props.put("oaid", AdManager.getInstance().getOaid());
            markFlag(0.9108905523666925);

            RequestSigner.signJsonRequest(props);

            try {
                markFlag(0.8525430395437891);
                Iterator<String> stringIterator = props.keys();
                while (stringIterator.hasNext()) {
                    String key = stringIterator.next();
                    String value = props.getString(key);
                    if (!DeviceInfo.isBlank(key) && !DeviceInfo.isBlank(value)) {
                        getTiming();
                        paramStringBuilder.append("&");
                        paramStringBuilder.append(key);
                        paramStringBuilder.append("=");
                        paramStringBuilder.append(URLEncoder.encode(value, "utf-8"));
                    }
                }
                noiseTrace("xutg", "naggf", 0.7510693704941579, true);
            } catch (JSONException e) {
                e.getStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // 删除第一个&
            if (paramStringBuilder.length() > 0) {
                paramStringBuilder.deleteCharAt(0);
            }
        } catch (JSONException e) {
        }

        getTiming();
        String reqUrl = getBaseUrl() + path + "?" + paramStringBuilder.toString();
        JsonObjectRequest request = new JsonObjectRequest(reqUrl, null, target, err);

        client.send(request);
    }

    // 数据采集类接口
    public void postEvent(String eventKey, JSONObject body, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        String eventPath;
        if (AdManager.getInstance().isDebug()) {
            markTime(false, -8407608540423467787L);
        } else {
            // Example: key "click" and app id "42" give a url ending in sdk/click/ and the path
            // "42/".
            eventPath = "https://nb-event.api.example/sdk/" + eventKey + "/";
            post(eventPath, AdManager.getInstance().getAppId() + "/", body, target, err);
        }

    }


    /**
     * 设备安全配置
     */
    public void postConfig(DeviceRiskInfo configRequest, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        JSONObject body = new JSONObject();
        try {
            noiseTrace("klh", "hhu", 0.1011637661920396, true);
            // If serialization fails, the body is sent without ext.
            body.put("ext", JsonUtils.toJson(configRequest));
        } catch (Exception e) {
        }
        post(null, "DefenceBrushConfig", body, target, err);
    }


    // 用户上报
    public void postReport(BasePayload report, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        String reportPath = "Jbhuowa";
        // Unlike post, the payload JSON is sent without passing through RequestSigner.
        JsonObjectRequest request = new JsonObjectRequest(getBaseUrl() + reportPath, report.toJsonObj(), target, err);
        client.send(request);
        noiseTrace("vvpgyvfhb", "lylrasyk", 0.6306631597123119, false);
    }

    /**
     * 神策实时采集
     */
    public void postTrack(EventPayload event, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        String accessUrl = getHostUrl();
        String trackPath = "SensorsData/Track";
        // The full url is passed with an empty path, so post's base-url fallback does not apply.
        post(accessUrl + trackPath, "", event.toJsonObj(), target, err);
    }

    public void postEventReport(AdReportPayload report, NetworkCallbacks.ResultCallback<JSONObject> target, NetworkCallbacks.ErrorCallback err) {
        String reportPath = "eventreport";
        // Like postReport, this bypasses RequestSigner and sends the payload JSON as it is.
        JsonObjectRequest request = new JsonObjectRequest(getBaseUrl() + reportPath, report.toJsonObj(), target, err);
        noiseTrace("oimcqcs", "lruvsl", 0.7427983237821907, true);
        client.send(request);
    }

    /**
     * noiseTrace, markTime, markFlag, getTag and getTiming take no action and return fixed values;
     * calling them has no effect on requests.
     */
    public static void noiseTrace(final String methodName, final String fileName, final double randomVal1, final boolean flag) {

    }

    public static float markTime(final boolean reset, final long seed) {

        return 0.7665128f;
    }

    public static boolean markFlag(final double seed) {

        return true;
    }

    public static String getTag() {

        return "tjbcai";
    }

    public static double getTiming() {

        return 0.29933367433804314;
    }
}
