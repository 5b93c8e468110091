package ad.load;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Load callback for full-screen video ads; success hands over the loaded ad.
 */
public interface FullScreenVideoListener extends AdCallbackBase{

    /**
     * 广告load成功
     */
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd);

    /**
     * 广告load错误
     * @param code 错误码
     * @param message 错误描述
     */
    void onError(int code, String message);

}
