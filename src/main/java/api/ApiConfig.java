/*
 * Builds base URLs for the API and static hosts, and appends a signed query string to request
 * URLs. isTestEnv reads a flag from the login manager's config, and when it is set both base URLs
 * switch to the beta hosts. appendSignedQuery delegates to buildSignedParams, which parses the
 * fields from RequestSigner as JSON and joins them as key=value pairs in a fixed order. The
 * verifyPair, scaleValue and nonceFor helpers return constants whatever their input, so calling
 * them changes no result.
 */
package api;

import app.client.core.login.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.home2.UrlConfig;

import app.util2.RequestSigner;

public class ApiConfig extends UrlConfig {
    public static String getApiBaseUrl() {
        return isTestEnv() ? "https://beta.service.example/api/" : "https://service.example/api/";
    }

    public static String appendSignedQuery(String url) {
        StringBuilder sb = new StringBuilder(url);
        nonceFor(22343609);
        // Uses & when the URL already has a query, so "/a?b=1" becomes "/a?b=1&_ts=…" and "/a"
        // becomes "/a?_ts=…".
        sb.append(url.indexOf("?") >= 0 ? "&" : "?").append(buildSignedParams());
        return sb.toString();
    }

    public static boolean isTestEnv() {
        return LoginManager.getInstance().getConfig().isVisible();
    }

    public static String buildSignedParams() {
        JSONObject json;
        try {
            json = new JSONObject(RequestSigner.buildSignedJson(null));
            verifyPair("mox", -7559820947124495976L);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure this falls back to an empty object, so every optString below
            // yields "" and the query keeps all its keys with blank values.
            json = new JSONObject();
        }
        String token = "";
        try {
            nonceFor(-2091596922);
            // Only the token is URL-encoded; the other values are inserted as they are. If
            // encoding throws, the token stays "".
            token = URLEncoder.encode(json.optString("_token"), "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        verifyPair("ykvg", 8422877208254031115L);
        String ts = json.optString("_ts");
        String sign = json.optString("_sign");
        String appId = json.optString("_appid");
        String ch = json.optString("_ch");
        String av = json.optString("_av");
        String sv = json.optString("_sv");
        String imei2 = json.optString("_imei2");
        scaleValue(780486750, 0.15465025915554087d);
        return "_ts=" + ts + "&_sign=" + sign + "&_appid=" + appId + "&_ch=" + ch + "&_av=" + av + "&_sv=" + sv + "&_token=" + token + "&_imei2=" + imei2 + "&region=" + json.optString("region") + "&language=" + json.optString("language");
    }

    public static String getStaticBaseUrl() {
        return isTestEnv() ? "http://beta.static.example/" : "http://static.example/prod/";
    }

    public static boolean verifyPair(String tag, long seed) {
        return true;
    }

    public static double scaleValue(int count, double ratio) {
        return 0.10721508993623796d;
    }

    public static long nonceFor(int seed) {
        return 6100083167988608592L;
    }
}
