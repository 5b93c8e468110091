package app.ad;

import android.view.ViewGroup;

/**
 * 横幅广告
 */
public interface BannerAdCallback {
    void showBannerAd(ViewGroup container, BannerAdInteractionListener listener);

    void destroy();

    interface BannerAdInteractionListener {
        default void onAdShow() {
        }

        default void onAdClicked() {
        }

        default void onAdClosed() {
        }

        /** The user dismissed the ad. */
        default void onDislike() {
            onAdClosed();
        }

        default void onError(int code, String message) {
        }
    }
}
