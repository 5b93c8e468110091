package vip.qqf.common.loader;

import org.json.JSONObject;

/**
 * Sends a statistics event on.
 */
public interface QfqStatisticsLoader {
    void send(String eventName, JSONObject params);
}
