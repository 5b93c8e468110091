/*
 * Builds signed JSON request bodies. Each builder fills in locale, app id, timestamp and, in two
 * of them, device and app fields. encodeDeviceData then moves raw device identifiers into Base64
 * fields. An MD5 signature is computed over the resulting values plus the SDK key and stored as
 * _sign. Every builder writes into the JSONObject it is given, so a caller's object is changed in
 * place.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;

public class RequestSigner {
    /**
     * Hashes the string's bytes in the platform default charset and prints each byte as two
     * lowercase hex digits. Byte -1 becomes 255 and gives "ff"; byte 10 gives "0a" because of the
     * zero padding.
     */
    public static String md5Hex(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                int i = b;
                if (i < 0) i += 256;
                if (i < 16) hex.append("0");
                hex.append(Integer.toHexString(i));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so the signature becomes the empty string.
        return "";
    }

    /**
     * Replaces sensorData with its UTF-8 Base64 form under _sensorData. It then packs whichever of
     * _imei, androidId and mac are present into a Gson JSON object, Base64-encodes it as _pData,
     * and removes the three plain keys.
     */
    public static void encodeDeviceData(JSONObject data) {
        if(data.has("sensorData")){
            String deviceData = data.optString("sensorData");
            try {
                // Base64.DEFAULT ends the output with a line break, which trim drops. Breaks
                // inside long output stay.
                String encode = Base64.encodeToString(deviceData.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                data.put("_sensorData",encode.trim());
                data.remove("sensorData");
            } catch (Exception ignored) {
            }
        }
        Map<String, String> params = new HashMap<>();
        if (data.has("_imei"))
            params.put("_imei", data.optString("_imei"));
        if (data.has("androidId"))
            params.put("androidId", data.optString("androidId"));
        if (data.has("mac"))
            params.put("mac", data.optString("mac"));
        // With none of the three identifiers present, no _pData is added.
        if (params.isEmpty()) return;
        String content = JsonUtils.toJson(params);
        if (!TextUtils.isEmpty(content)) {
            try {
                String encode = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                data.put("_pData",encode.trim());
                data.remove("_imei");
                data.remove("androidId");
                data.remove("mac");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Parses a String input, reuses a JSONObject input, and starts empty for anything else. It
     * returns the signed JSON text, or null when a String input is not valid JSON.
     */
    public static String signJsonRequest(Object input) {
        long ts = System.currentTimeMillis();
        String tsStr = ts + "";
        try {
            JSONObject json;
            if (input instanceof JSONObject) {
                json = (JSONObject) input;
            } else if (input instanceof String) {
                json = new JSONObject((String) input);
            } else {
                json = new JSONObject();
            }
            // region and language are only defaults, while _appid and _ts below always overwrite
            // any caller value.
            if (!json.has("region")) {
                json.put("region", Locale.getDefault().getCountry());
            }
            if (!json.has("language")) {
                json.put("language", Locale.getDefault().getLanguage());
            }

            json.put("_appid", AdManager.getInstance().getFallbackId());
            json.put("_ts", tsStr);
            encodeDeviceData(json);

            // An earlier _sign is dropped so the old signature is not hashed into the new one.
            if (json.has("_sign")) json.remove("_sign");

            // Only the values are joined, in the order the returned map yields them, with no keys
            // or separators. For {"a":"1","b":"2"} and SDK key K, the hash input is "12K".
            Map<String, String> sortedParams = JsonMapUtils.toSortedMap(json);
            StringBuilder signParams = new StringBuilder();
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                signParams.append(entry.getValue());
            }
            signParams.append(AdManager.getInstance().getSdkKey());
            String sign = md5Hex(signParams.toString());
            json.put("_sign", sign);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Like signJsonRequest, but it also stamps app version, SDK version, token, IMEI and channel,
     * and uses getAppId and getChannel as the id and channel sources.
     */
    public static String buildSignedJson(Object input) {
        String tsStr = "" + System.currentTimeMillis();
        JSONObject json = null;
        try {
            if (input instanceof JSONObject) {
                json = (JSONObject) input;
            } else if (input instanceof String) {
                json = new JSONObject((String) input);
            } else {
                json = new JSONObject();
            }
            if (!json.has("region")) {
                json.put("region", Locale.getDefault().getCountry());
            }
            if (!json.has("language")) {
                json.put("language", Locale.getDefault().getLanguage());
            }
            json.put("_appid", AdManager.getInstance().getAppId());
            json.put("_ts", tsStr);

            // Blank values become "" so the key is always present. Because _imei is always set,
            // encodeDeviceData always produces _pData in this method.
            json.put("_imei", JsonUtils.isBlank(DeviceInfo.getDeviceImei(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceImei(AdManager.getInstance().getContext()));
            json.put("_ch", JsonUtils.isBlank(AdManager.getInstance().getChannel()) ? "" : AdManager.getInstance().getChannel());
            json.put("_av", JsonUtils.isBlank(DeviceInfo.getVersionName(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdManager.getInstance().getContext()));
            json.put("_sv", AdManager.getInstance().getSdkVersion());  // appSdk版本号
            json.put("_token", JsonUtils.isBlank(AdManager.getInstance().getToken2()) ? "" : AdManager.getInstance().getToken2());
            // Requests whose id is "open_record" carry no _imei2.
            if (!"open_record".equals(json.optString("id"))) {
                json.put("_imei2", JsonUtils.isBlank(AdManager.getInstance().getDeviceId()) ? "" : AdManager.getInstance().getDeviceId());
            }

            encodeDeviceData(json);
            if (json.has("_sign")) json.remove("_sign");

            // 签名
            Map<String, String> sortedParams = JsonMapUtils.toSortedMap(json);
            StringBuilder signParams = new StringBuilder();
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                signParams.append(entry.getValue());
            }
            signParams.append(AdManager.getInstance().getSdkKey());
            String sign = md5Hex(signParams.toString());
            json.put("_sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null)
            return json.toString();
        else
            return "";
    }

    /**
     * Same field set and error handling as buildSignedJson. The difference is the sources: _appid
     * comes from getFallbackId and _ch from getSdkChannel.
     */
    public static String buildSignedRequest(Object input) {
        String tsStr = "" + System.currentTimeMillis();
        JSONObject json = null;
        try {
            if (input instanceof JSONObject) {
                json = (JSONObject) input;
            } else if (input instanceof String) {
                json = new JSONObject((String) input);
            } else {
                json = new JSONObject();
            }
            if (!json.has("region")) {
                json.put("region", Locale.getDefault().getCountry());
            }
            if (!json.has("language")) {
                json.put("language", Locale.getDefault().getLanguage());
            }

            json.put("_appid", AdManager.getInstance().getFallbackId());  // fallbackId
            json.put("_ts", tsStr);
            json.put("_imei", JsonUtils.isBlank(DeviceInfo.getDeviceImei(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getDeviceImei(AdManager.getInstance().getContext()));
            json.put("_ch", JsonUtils.isBlank(AdManager.getInstance().getSdkChannel()) ? "" : AdManager.getInstance().getSdkChannel());
            json.put("_av", JsonUtils.isBlank(DeviceInfo.getVersionName(AdManager.getInstance().getContext())) ? "" : DeviceInfo.getVersionName(AdManager.getInstance().getContext()));
            json.put("_sv", AdManager.getInstance().getSdkVersion());  // appSdk版本号
            json.put("_token", JsonUtils.isBlank(AdManager.getInstance().getToken2()) ? "" : AdManager.getInstance().getToken2());
            if (!"open_record".equals(json.optString("id"))) {
                json.put("_imei2", JsonUtils.isBlank(AdManager.getInstance().getDeviceId()) ? "" : AdManager.getInstance().getDeviceId());
            }

            encodeDeviceData(json);
            if (json.has("_sign")) json.remove("_sign");

            // 签名
            Map<String, String> sortedParams = JsonMapUtils.toSortedMap(json);
            StringBuilder signParams = new StringBuilder();
            for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
                signParams.append(entry.getValue());
            }
            signParams.append(AdManager.getInstance().getSdkKey());
            String sign = md5Hex(signParams.toString());
            json.put("_sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null)
            return json.toString();
        else
            return "";
    }
}
