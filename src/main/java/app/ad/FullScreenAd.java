package app.ad;

/**
 * 全屏视频
 */
public interface FullScreenAd {

    void show(FullScreenAdCallback callback);

    /**
     * The ad calls onAdShow and onAdClose; listeners may hear them under the other names too.
     */
    interface FullScreenAdCallback {
        default void onAdShow(String ecpm) {
            onShow(ecpm);
        }

        default void onShow(String ecpm) {
        }

        default void onAdClose(String id) {
            onClose(id);
            onSuccess(id);
            onText(id);
        }

        default void onClose(String id) {
        }

        default void onSuccess(String id) {
        }

        default void onText(String id) {
        }

        default void onCached(String id) {
        }

        default void onSkippedVideo() {
        }

        default void onAdVideoBarClick() {
        }

        default void onError(int code, String msg) {
        }
    }
}
