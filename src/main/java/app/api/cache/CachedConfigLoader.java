/*
 * Loads a JSON config by trying the in-memory copy first, then the MMKV entry read through
 * CacheBase, and last an HTTP request to the path a subclass supplies, sending appId. Callbacks
 * that arrive while a request is running are queued, and the loading flag keeps one request in
 * flight. When it finishes, each queued callback gets the current config and the queue is cleared.
 * Subclasses supply cacheKey() and getRequestPath().
 */
package app.api.cache;

import app.api.callback.ResponseCallback;
import app.client.core.login.LoginManager;
import app.home2.UrlConfig;
import app.util.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 这是一个抽象类, 实现缓存加载配置
 */

public abstract class CachedConfigLoader extends CacheBase {

    public JSONObject config;
    public final List<ResponseCallback> pendingCallbacks = new ArrayList<>();
    public boolean loading;

    public abstract String cacheKey();

    public abstract String getRequestPath();

    public void load(ResponseCallback callback) {

        // 内存缓存
        if (isValid(config)) {
            if (callback != null) {
                callback.onResponse(config);
            }
            return;
        }

        // 磁盘缓存
        JSONObject cachedConfig = getCachedConfig();
        if (cachedConfig != null) {
            if (callback != null) {
                callback.onResponse(cachedConfig);
            }
            return;
        }

        if (callback != null) {
            // The same callback registered twice before the request ends is queued once; a null
            // callback can still start a request.
            if (pendingCallbacks.contains(callback)) {
                return;
            }
            pendingCallbacks.add(callback);
        }

        // 是否已经在加载中
        if (loading) {
            return;
        }
        loading = true;

        HttpRequest request = HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), getRequestPath());
        request.addParam("appId", LoginManager.getInstance().getConfig().resolveAppId());
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null && response.length() > 0) {
                    // saveResponse adds expiredAt to this same object, which is what lets
                    // isValid(config) accept it on the memory path later.
                    config = response;
                    saveResponse(response);// 更新缓存
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish(boolean cancelled) {
                super.onFinish(cancelled);

                // Delivers whatever config holds at this point, which is the previous value,
                // possibly null, if no non-empty response arrived.
                for (ResponseCallback responseCallback : pendingCallbacks) {
                    responseCallback.onResponse(config);
                }
                pendingCallbacks.clear();

                loading = false;
            }
        });
    }

    public void saveResponse(JSONObject response) {
        String cacheKey = cacheKey();
        writeCache(cacheKey, response);
    }

    public synchronized JSONObject getCachedConfig() {
        String cacheKey = cacheKey();
        return readCache(cacheKey);
    }

}
