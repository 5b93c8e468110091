/*
 * Receives the result of an operation as an org.json JSONObject.
 */
package app.ads.json;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jsonObject);
}
