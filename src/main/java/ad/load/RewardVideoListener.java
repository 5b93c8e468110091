package ad.load;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Load callback for reward video ads; success hands over the loaded ad.
 */
public interface RewardVideoListener extends AdCallbackBase {

    /**
     * 广告load成功
     */
    void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd);

    /**
     * 广告load错误
     * @param code 错误码
     * @param message 错误描述
     */
    void onError(int code, String message);

}
