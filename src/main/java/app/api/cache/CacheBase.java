/*
 * Stores JSON objects in the default MMKV store under a string key, stamping each with an absolute
 * expiredAt time in milliseconds. It reads an entry back only while that time lies in the future.
 * writeCache sets expiredAt and isValid checks it on read, so the two share that field.
 */
package app.api.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 处理缓存基类
 */

public abstract class CacheBase {

    /**
     * 过期时间(毫秒)
     */
    public long getExpireMillis() {
        // 12 × 3600 × 1000 = 43,200,000 ms; subclasses may override this to change the lifetime of
        // new entries.
        return 12 * 3600 * 1000; // 12h
    }

    public void writeCache(String cacheKey, JSONObject json) {
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }
        try {
            // A positive expiredAt already in the object is kept, so saving an entry again does
            // not extend its life; a missing or non-positive one becomes now plus
            // getExpireMillis(). The put changes the caller's object too.
            long expiredAt = json.optLong("expiredAt");
            if (expiredAt <= 0) {
                json.put("expiredAt", System.currentTimeMillis() + getExpireMillis());
            } else {
                json.put("expiredAt", expiredAt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MMKV.defaultMMKV().encode(cacheKey, json.toString());
            return;
        }
        MMKV.defaultMMKV().encode(cacheKey, json.toString());
    }

    public boolean isValid(JSONObject cachedJson) {
        return cachedJson != null
                && cachedJson.length() > 0
                && cachedJson.optLong("expiredAt") > System.currentTimeMillis();
    }

    public synchronized JSONObject readCache(String cacheKey) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        String cached = MMKV.defaultMMKV().decodeString(cacheKey);
        if (!TextUtils.isEmpty(cached)) {
            try {
                JSONObject cachedJson = new JSONObject(cached);
                // Returns null, not the stale object, when the key is absent, parsing fails or
                // expiredAt has passed.
                if (isValid(cachedJson)) {
                    return cachedJson;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
