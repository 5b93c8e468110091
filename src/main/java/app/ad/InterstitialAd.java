package app.ad;

import android.view.ViewGroup;

/**
 * 插屏广告
 */
public interface InterstitialAd {
    void show(ViewGroup container, AdInteractionListener listener);

    interface AdInteractionListener {
        default void onAdShow() {
        }

        default void onAdClicked() {
        }

        default void onDismiss() {
        }

        default void onError(int code, String msg) {
        }
    }
}
