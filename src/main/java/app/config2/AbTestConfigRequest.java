/*
 * Fetches an A/B test configuration by id and hands it to the callback, answering from the cache
 * when an entry exists and otherwise sending an async request. A successful non-null result is
 * cached for later calls. A negative id or a failed request gives the callback null.
 */
package app.config2;

import org.json.JSONObject;

import app.api.cache.CacheBase;
import app.api.callback.ResponseCallback;
import app.home2.UrlConfig;
import app.util.HttpRequest;

import vip.qqf.common.utils.QfqStringUtil;

public class AbTestConfigRequest extends CacheBase {

    public void loadAbTest(int abTestId, ResponseCallback callback) {
        // Without a callback there is no one to answer, so nothing is read or requested.
        if (callback == null) {
            return;
        }
        if (abTestId < 0) {
            callback.onResponse(null);
            return;
        }
        // Each id gets its own cache entry; for example, id 7 uses the key "AbTestConfig_7".
        String cacheKey = QfqStringUtil.format("AbTestConfig_%d", abTestId);
        JSONObject data = readCache(cacheKey);
        if (data != null) {
            callback.onResponse(data);
            return;
        }
        HttpRequest req = HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), "Home/AbTest");
        req.addParam("testid", abTestId);
        req.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String msg) {
                callback.onResponse(null);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The callback runs before the cache write. A null result is not cached, so the
                // next call requests again.
                callback.onResponse(result);
                if (result != null) {
                    AbTestConfigRequest.this.writeCache(cacheKey, result);
                }
            }
        });
    }
}
