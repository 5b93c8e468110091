package app.config;

import app.api.callback.ResponseCallback;
import app.config2.AppJsonConfigRequest;
import app.core.common.config.ConfigManager;
import app.settings.BooleanCallback;

/**
 * Reads parts of the server's configs for the pages that need one value.
 */
public class ConfigFetcher {

    private static final ConfigFetcher INSTANCE = new ConfigFetcher();

    public static ConfigFetcher getInstance() {
        return INSTANCE;
    }

    /** The named part of the app's JSON config, or null when it has none. */
    public void fetch(String name, ResponseCallback callback) {
        AppJsonConfigRequest.getInstance().load(json -> callback.onResponse(json == null ? null : json.optJSONObject(name)));
    }

    /** The function config's switch, which picks the native feed ads. */
    public void queryFlag(BooleanCallback callback) {
        ConfigManager.loadConfig(config -> callback.onResult(config.isOnSwitch()));
    }
}
