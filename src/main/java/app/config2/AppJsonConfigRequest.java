/*
 * Singleton config loader that only supplies a cache key and request path; the fetching and
 * caching come from CachedConfigLoader.
 */
package app.config2;

import app.api.cache.CachedConfigLoader;

public class AppJsonConfigRequest extends CachedConfigLoader {
    /**
     * Created eagerly at class load, so getInstance always returns this same object.
     */
    public static final AppJsonConfigRequest instance = new AppJsonConfigRequest();

    public static AppJsonConfigRequest getInstance() {
        return instance;
    }

    @Override
    public String cacheKey() {
        return "DRGetAppJsonConfig";
    }

    @Override
    public String getRequestPath() {
        return "Home/GetAppJsonConfig";
    }
}
