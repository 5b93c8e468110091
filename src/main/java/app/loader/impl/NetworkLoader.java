/*
 * Maps the Qfq network interface onto one shared RewardControllerImpl: getQfqDataWithPath calls
 * requestAd and postQfqDataWithPath calls requestReward. Each wraps the caller's callback in a
 * RewardCallback that relays the JSON response or the error string, skipping both when no callback
 * was given.
 */
package app.loader.impl;

import org.json.JSONObject;

import app.ad.reward.RewardController;
import app.ad.reward.RewardControllerImpl;

import vip.qqf.common.loader.QfqNetworkLoader;

/**
 * 网络请求实现
 */
public class NetworkLoader implements QfqNetworkLoader {

    /**
     * Holder for the shared controller. By Java class-initialization rules, INSTANCE is created on
     * first access, which happens at the first request through this loader. The field is public
     * and non-final.
     */
    public static class Singleton {
        public static RewardControllerImpl INSTANCE = new RewardControllerImpl();
        private Singleton(){}
    }

    @Override
    public void getQfqDataWithPath(String baseUrl, String ageParam, JSONObject params, QfqNetworkCallback callback) {
        // baseUrl, ageParam and params go to the controller unchanged.
        Singleton.INSTANCE.requestAd(baseUrl, ageParam, params, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject res) {
                if (callback != null) {
                    callback.onResponse(res);
                }
            }

            @Override
            public void onErrorResponse(String errorMessage) {
                if (callback != null) {
                    callback.onErrorResponse(errorMessage);
                }
            }
        });
    }

    @Override
    public void postQfqDataWithPath(String path, String ageParam, JSONObject jsonObject, QfqNetworkCallback callback) {
        Singleton.INSTANCE.requestReward(path, ageParam, jsonObject, new RewardController.RewardCallback() {
            @Override
            public void onErrorResponse(String result) {
                if (callback != null) {
                    callback.onErrorResponse(result);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (callback != null) {
                    callback.onResponse(jsonObject);
                }
            }
        });
    }

}
