/*
 * Singleton config loader that only supplies a cache key and request path; the fetching and
 * caching come from CachedConfigLoader.
 */
package app.config2;

import app.api.cache.CachedConfigLoader;

public class PullUpConfigRequest extends CachedConfigLoader {
    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    public static final PullUpConfigRequest instance = new PullUpConfigRequest();

    public static PullUpConfigRequest getInstance() {
        return instance;
    }

    @Override
    public String cacheKey() {
        return "PullUpAppConfigConfig2";
    }

    @Override
    public String getRequestPath() {
        return "Home/PullUpAppConfigConfig2";
    }
}
