package app.ad;

import android.view.ViewGroup;

/**
 * 开屏广告
 */
public interface RewardAd {

    /**
     * Shows the splash in the container; with autoDestroy the ad is released when it closes.
     */
    void showSplash(ViewGroup container, SplashAdCallback callback, boolean autoDestroy);

    /** Shows again with a fresh load, keeping the ad. */
    void showSplash(ViewGroup container, SplashAdCallback callback);

    /**
     * A splash's events. The adapters report under the names on the left of each pair; each
     * forwards to the name the screens listen to.
     */
    interface SplashAdCallback {
        default void onShow(String adName, String adId) {
            onAdShow(adName, adId);
        }

        default void onAdShow(String adName, String adId) {
        }

        default void onSkip() {
            onAdClosed();
        }

        default void onAdClosed() {
            onClose();
        }

        default void onClose() {
        }

        default void onAdClicked() {
        }

        default void onTimeout() {
        }

        default void onError(int code, String msg, String backupChannel) {
        }

        default void onInfo(String msg, String eventType) {
        }
    }
}
