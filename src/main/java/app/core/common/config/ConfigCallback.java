/*
 * Callback through which ConfigManager hands a loaded RemoteConfig to the callers waiting for it.
 */
package app.core.common.config;

import app.config.RemoteConfig;

/**
 * 配置回调
 */
public interface ConfigCallback {
    void onConfigLoaded(RemoteConfig config);
}
