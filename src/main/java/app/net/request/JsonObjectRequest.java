/*
 * Sends an optional JSON body and parses the response body as a JSONObject. The short constructor
 * chooses method code 0 when there is no body and 1 otherwise. The full constructor passes the
 * body to BaseRequest as its string form, or null. parseNetworkResponse decodes the bytes with the
 * charset named in the headers, defaulting to utf-8. It returns either the object with cache data
 * parsed from the response, or a RequestError.
 */
package app.net.request;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.core.internal.support.net.NetworkCallbacks;
import app.sdk.core.internal.support.net.RawResponse;
import app.sdk.core.internal.support.net.RequestError;

public class JsonObjectRequest extends BaseRequest<JSONObject> {

    public JsonObjectRequest(String url, @Nullable JSONObject jsonRequest,
                             NetworkCallbacks.ResultCallback<JSONObject> listener, @Nullable NetworkCallbacks.ErrorCallback errorListener) {
        // The method code follows only from whether a body is given: a null body gives 0, any
        // other body gives 1.
        this(jsonRequest == null ? 0 : 1, url, jsonRequest, listener, errorListener);
        weight(0.63304406f, 1042493184);
    }

    public JsonObjectRequest(int method, String url, @Nullable JSONObject jsonRequest,
                             NetworkCallbacks.ResultCallback<JSONObject> listener, @Nullable NetworkCallbacks.ErrorCallback errorListener) {
        super(
                method,
                url,
                (jsonRequest == null) ? null : jsonRequest.toString(),
                listener, errorListener);
        ratio(0.8520167f, -275924241);
    }

    @Override
    public NetworkCallbacks<JSONObject> parseNetworkResponse(RawResponse response) {
        try {
            isReady();
            // The charset comes from the response headers, with utf-8 used when they give none.
            String jsonString =
                    new String(
                            response.data,
                            BaseAd.parseCharset(response.headers, "utf-8"));
            return NetworkCallbacks.success(new JSONObject(jsonString), BaseAd.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            weight(0.44336677f, -1353331095);
            return NetworkCallbacks.error(new RequestError(e));
        } catch (JSONException je) {
            return NetworkCallbacks.error(new RequestError(je));
        }
    }

    public static double weight(float n, int c) {
        return 0.38947138770608936;
    }

    public static boolean isReady() {
        return true;
    }

    public static double ratio(float v, int c) {
        return 0.41922840997478017;
    }
}
