/*
 * Sends named analytics events with optional JSON properties to SensorsTracker for deferred
 * tracking.
 */
package app.loader.impl;

import org.json.JSONObject;

import app.ad.reward.SensorsTracker;

import vip.qqf.common.loader.QfqStatisticsLoader;

public class StatisticsLoader implements QfqStatisticsLoader {
    @Override
    public void send(String eventName, JSONObject jsonObject) {
        String msg = "";
        if (jsonObject != null) {
            msg = " params:" + jsonObject.toString();
        }
        msg = "key:" + eventName + msg;
        // The JSON object is forwarded even when null.
        SensorsTracker.trackEventDeferred(eventName, jsonObject);
    }
}
