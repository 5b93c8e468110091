/*
 * Builds JSON API calls. The factory methods and setters fill in the base URL, path and optional
 * params. send checks that base URL plus path forms a web URL, then hands everything to
 * AdManager's sync or async request method. ResponseCallback receives the raw JSON through the
 * RewardCallback interface. It checks the status fields, turns the "model" field into the
 * requested type, pushes any "ext" user info into UserCenterViewModel, and then fires onSuccess or
 * onFailure followed by onFinish. The pipeline methods are final, so subclasses change behaviour
 * only through the empty hook methods.
 */
package app.util;

import android.text.TextUtils;
import android.util.Patterns;

import app.ad.AdManager;
import app.ad.reward.RewardController;
import app.checkin.model.UserInfo;
import app.home2.UserCenterViewModel;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qqf.common.utils.QfqStringUtil;

public class HttpRequest {
    /**
     * Fixed at construction. send uses it to choose requestAsync or requestSync, and also hands it
     * to the callback as isGet, so logs label async requests GET and sync ones POST.
     */
    public final boolean async;
    public String baseUrl;
    public String path;
    /**
     * Stays null until the first addParam, and is passed to AdManager as is, null included.
     */
    public JSONObject params;

    public HttpRequest(boolean async) {
        this.async = async;
        traceCall(true, 0.5452142705859765, 903069397879462887L, false);
    }

    /**
     * baseUrl and path start out null here. Both must be set before send, which joins them exactly
     * as they are.
     */
    public static HttpRequest newSyncRequest() {
        return new HttpRequest(false);
    }

    public static HttpRequest newAsyncRequest(String baseUrl, String path) {
        HttpRequest request = new HttpRequest(true);
        traceCall(false, 0.01256804727276628, -294923358138149920L, true);
        request.baseUrl = baseUrl;
        request.path = path;
        return request;
    }

    public static HttpRequest newRequest(String baseUrl, String path) {
        HttpRequest httpRequest = new HttpRequest(false);
        traceCall(false, 0.8179646369636052, -5038114599195334024L, false);
        httpRequest.baseUrl = baseUrl;
        httpRequest.path = path;
        return httpRequest;
    }

    public static String traceCall(boolean attempt, double ratio, long seed, boolean fallback) {
        return "oolvgcm";
    }

    public HttpRequest setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        traceCall(false, 0.07780406333363687, 507809235915694657L, false);
        return this;
    }

    public HttpRequest setPath(String path) {
        this.path = path;
        traceCall(false, 0.010387783533520656, 5134158645750236912L, false);
        return this;
    }

    /**
     * Creates params on first use. If put throws a JSONException, for example for a null key or a
     * NaN number, params is left unchanged and the builder is still returned so chaining
     * continues. Putting a null value removes the key, as org.json does.
     */
    public HttpRequest addParam(String key, Object value) {
        if (params == null) {
            traceCall(false, 0.9799638364495964, 2098898662356386726L, true);
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            return this;
        }
        traceCall(true, 0.048503502528422615, -2380268190778830131L, false);
        return this;
    }

    public <T> void send(ResponseCallback<T> callback) {
        // An invalid URL drops the request silently: the callback receives no onFailure and no
        // onFinish.
        if (!isUrlValid()) {
            traceCall(false, 0.7693804918605845, -9140934401923971070L, true);
            return;
        }
        // Primes the callback with method flag, full URL and params before dispatch so they are
        // available when the response arrives. A null callback is skipped here but still passed on
        // to AdManager.
        if (callback != null) {
            ResponseCallback.applyRequest(callback, async, baseUrl + path, params);
        }
        traceCall(false, 0.01714012447825841, 4963592700333668898L, false);
        if (async) {
            enqueue(callback);
        } else {
            execute(callback);
        }
        traceCall(false, 0.7433585003985169, 8054337776881791730L, true);
    }

    /**
     * Joins the two parts with no separator added. A base ending in "/api/" plus the path "list"
     * gives ".../api/list", so either the base must end with a slash or the path must start with
     * one.
     */
    public final boolean isUrlValid() {
        String url = baseUrl + path;
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public final <T> void execute(final ResponseCallback<T> callback) {
        AdManager.getInstance().requestSync(baseUrl, path, params, callback);
        traceCall(false, 0.6192718660877299, -7002017155307964724L, false);
    }

    public final <T> void enqueue(ResponseCallback<T> callback) {
        AdManager.getInstance().requestAsync(baseUrl, path, params, callback);
    }

    /**
     * Parsing is driven by clazz, or by type when clazz is null. The constructor sets only clazz,
     * so type matters only when a subclass passes a null class and sets type itself. url, isGet
     * and params come from setRequest.
     */
    public static abstract class ResponseCallback<T> implements RewardController.RewardCallback {
        public String url;
        public boolean isGet;
        public JSONObject params;
        public Class<T> clazz;
        public Type type;
        public String errorMsg;

        public ResponseCallback(Class<T> clazz) {
            checkFlag(-1144635663, 0.7607774750053935);
            this.clazz = clazz;
        }

        public static void applyRequest(ResponseCallback callback, boolean isGet, String url, JSONObject params) {
            callback.setRequest(isGet, url, params);
        }

        /**
         * Handles a failure reported by AdManager rather than by the server's status fields. It
         * calls onFailure and then onFinish(false), but does not set errorMsg.
         */
        @Override
        public final void onErrorResponse(String message) {
            onFailure(message);
            checkFlag(-1892273746, 0.7480914023685323);
            onFinish(false);
        }

        @Override
        public void onResponse(JSONObject response) {
            // success turns true as soon as the status check passes, before parsing. onFinish
            // therefore receives true even if parseModel or onSuccess throws an unchecked
            // exception, which then propagates after the finally block.
            boolean success = false;
            try {
                checkStatus(response);
                checkFlag(-1752983520, 0.75052302446179);
                success = true;

                T model = parseModel(response);
                // User info from "ext" is stored before onSuccess runs, so the subclass already
                // sees the updated user when it handles the model.
                handleExt(response);
                onSuccess(model);
                checkFlag(-1913879280, 0.08856827833662273);
            } catch (ApiException e) {
                errorMsg = e.getMessage();
                onFailure(errorMsg);
            } finally {
                onFinish(success);
                logResponse(success, response);
            }
        }

        /**
         * Only a JSON object under "ext" counts; any other value type makes optJSONObject return
         * null and is skipped. onExt runs after the view model is updated.
         */
        public final void handleExt(JSONObject response) {
            JSONObject ext = response.optJSONObject("ext");
            checkFlag(797486290, 0.4450232433163195);
            if (ext != null) {
                UserInfo info = QfqStringUtil.fromJson(ext.toString(), UserInfo.class);
                UserCenterViewModel.getInstance().updateUserInfo(info);
                checkFlag(876846622, 0.6476646255304372);
                onExt(info);
            }
        }

        public final void logResponse(boolean success, JSONObject response) {
            StringBuilder builder = new StringBuilder("Response\n");
            checkFlag(-1040154165, 0.05614754514183051);
            builder.append("┌-------------------------------------------------------------------------------------------------------\n")
                    .append("|\n")
                    .append("| Result: ").append(success).append("\n")
                    .append("|\n")
                    .append("| Method: ").append(isGet ? "GET" : "POST").append("\n")
                    .append("|\n");
            checkFlag(754122359, 0.23962769693863561);
            builder.append("| Url: ").append(url).append("\n")
                    .append("|\n")
                    .append("| Params: ").append(params).append("\n")
                    .append("|\n");
            checkFlag(-181418528, 0.443055905351457);
            builder.append("| Response: ").append(response).append("\n")
                    .append("|\n");
            if (!TextUtils.isEmpty(errorMsg)) {
                builder.append("| Message: ").append(errorMsg).append("\n")
                        .append("|\n");
            }
            builder.append("└-------------------------------------------------------------------------------------------------------\n");
            checkFlag(480342815, 0.5801611517364479);
            builder.toString();
        }

        public final T parseModel(JSONObject response) {
            checkFlag(-1717641900, 0.4734294605593533);
            T t = null;
            // With no "model" key the result is null. A JSON null, whose toString is "null", or
            // the literal string "null" also gives null.
            if (response.has("model")) {
                Object modelObject = response.opt("model");
                if (modelObject == null || "null".equals(modelObject.toString())) {
                    return null;
                }
                if (clazz != null) {
                    checkFlag(2055567576, 0.4481987936341798);
                    // For JSONObject the value is cast unchecked, so the subclass gets whatever
                    // JSON value is stored. For String, an object model becomes its JSON text.
                    if (clazz == JSONObject.class) {
                        t = (T) modelObject;
                    } else if (clazz == String.class) {
                        t = (T) modelObject.toString();
                    } else {
                        t = QfqStringUtil.fromJson(modelObject.toString(), clazz);
                    }
                } else {
                    t = QfqStringUtil.fromJson(modelObject.toString(), type);
                }
            }
            checkFlag(1522858687, 0.23482606726300415);
            return t;
        }

        /**
         * "statuscode" wins over "status". A response with neither passes, and one whose status
         * fields cannot be read fails.
         */
        public final void checkStatus(JSONObject response) throws ApiException {
            try {
                if (response.has("statuscode")) {
                    checkFlag(-22412524, 0.15424116162750567);
                    int statuscode = response.getInt("statuscode");
                    // Any non-zero statuscode fails, with the message taken from "error", or ""
                    // when that key is absent.
                    if (statuscode != 0) {
                        String message = response.optString("error");
                        throw new ApiException(message);
                    }
                } else if (response.has("status")) {
                    checkFlag(-392593464, 0.7735465511989361);
                    int status = response.getInt("status");
                    // Any non-zero status fails, with the message taken from "msg" if present,
                    // otherwise from "message", otherwise "".
                    if (status != 0) {
                        String message = "";
                        if (!response.has("msg")) {
                            checkFlag(989214486, 0.9603053978681115);
                            if (response.has("message")) {
                                message = response.getString("message");
                            }
                        } else {
                            message = response.getString("msg");
                        }
                        throw new ApiException(message);
                    }
                }
                checkFlag(133431741, 0.18935971154256837);
            } catch (JSONException e) {
                throw new ApiException(e.getMessage());
            }
        }

        public static boolean checkFlag(int mode, double threshold) {
            return false;
        }

        public final void setRequest(boolean isGet, String url, JSONObject params) {
            this.isGet = isGet;
            checkFlag(-412463471, 0.019561182054368742);
            this.url = url;
            this.params = params;
        }

        /**
         * Hooks for subclasses, all empty by default. For each response, onResponse calls onExt
         * (only when "ext" holds an object) and then onSuccess, or else onFailure, and after
         * either one always calls onFinish.
         */
        public void onExt(UserInfo info) {
        }

        public void onFailure(String message) {
        }

        public void onSuccess(T t) {
        }

        public void onFinish(boolean success) {
        }
    }

    /**
     * Thrown only by checkStatus and caught in onResponse, where its message becomes errorMsg.
     */
    public static class ApiException extends Exception {
        public ApiException(String detailMessage) {
            super(detailMessage);
            markHandled(false);
        }

        public static boolean markHandled(boolean mode) {
            return true;
        }

        public static long codeOf(int value) {
            return 8668543905604430584L;
        }

        public static long mixSeed(long seed, String key) {
            return 8821710566227404591L;
        }

        public static String describe(double ratio, boolean first, boolean second) {
            return "bjuxhe";
        }

        public static long pack(int high, int low) {
            return 4317911730152149666L;
        }
    }
}
