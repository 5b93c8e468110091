/*
 * Receives a loaded JSON object, which CachedConfigLoader may pass as null.
 */
package app.api.callback;

import org.json.JSONObject;

public interface ResponseCallback {

    void onResponse(JSONObject responseObj);

}
