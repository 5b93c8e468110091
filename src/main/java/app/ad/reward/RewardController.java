/*
 * Contract for reading and writing the ad config and app info values, and for sending server
 * requests whose JSON result or error text arrives through RewardCallback.
 */
package app.ad.reward;

import ad.core.model.AdTemplate;

import org.json.JSONObject;

public interface RewardController{

    /**
     * 设置应用信息扩展中的奖励现金。
     *
     * @param value 奖励现金
     */
    void setBonusCash2(double value);

    /**
     * 发起请求，结果通过回调返回。
     */
    void requestReward(String f, String g, JSONObject jsonObject, RewardCallback rewardCallback);

    /**
     * 获取当前广告配置中的模板。
     */
    AdTemplate getTemplate2();

    void setRewardEnabled(boolean isEnabled);

    /**
     * 设置应用信息扩展中的金币数量。
     */
    void setCoin2(int coin);

    /**
     * 判断 turn 配置是否非零。
     */
    boolean isReady();

    /**
     * 判断广告配置是否已存在。
     */
    boolean hasConfig();

    void setAutoPlay(boolean isEnabled);

    /**
     * Takes the same arguments as requestReward; UpdateCheckerImpl calls it with null, "appupdate"
     * and null.
     */
    void requestAd(String f, String g, JSONObject jsonObject, RewardCallback rewardCallback);

    /**
     * 是否上报模块点击统计
     */
    boolean isStatisticsEnabled();

    /**
     * 是否显示提现入口
     */
    boolean isWithdrawEnabled();

    /**
     * 广告 SDK 是否正在初始化
     */
    boolean isLoading();

    /**
     * RewardControllerImpl calls onErrorResponse directly, with no network call, when privacy
     * consent is missing.
     */
    interface RewardCallback {
        void onResponse(JSONObject result);
        void onErrorResponse(String error);
    }
}
