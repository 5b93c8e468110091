package vip.qqf.common.loader;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Loads and caches ads for the common library, by scene code.
 */
public interface QfqAdLoader {
    boolean isAdCached(Activity activity, int adType, String codeId);

    void cacheAd(Activity activity, int adType, String codeId);

    void loadFeed(Activity activity, ViewGroup container, String codeId);

    void loadFeed(Activity activity, ViewGroup container, String codeId, QfqFeedCallback callback);

    void loadFeed(Activity activity, ViewGroup container, int width, String codeId, QfqFeedCallback callback);

    void loadNativeFeed(Activity activity, int adType, ViewGroup container, String codeId, QfqFeedCallback callback);

    void loadNativeFeed(Activity activity, int adType, ViewGroup container, int width, int height, String codeId, QfqFeedCallback callback);

    void loadInteraction(Activity activity, int style, String codeId, QfqInteractionCallback callback);

    void loadSplash(Activity activity, ViewGroup container, String codeId, QfqSplashGoCallback callback);

    void loadVideo(Activity activity, int adType, String codeId, QfqVideoCallback callback);

    void loadVideo(Activity activity, int adType, String codeId, QfqVideoCallback2 callback);

    void loadVideoWithDialog(Activity activity, int adType, String codeId, String waitTitle, int waitSeconds, String loadingText, QfqVideoCallback callback);

    void loadVideoWithDialog(Activity activity, int adType, String codeId, String waitTitle, String loadingText, QfqVideoCallback callback);

    void loadMobadCpuAd(Activity activity, ViewGroup container, String codeId, QfqCpuAdCallback callback);

    interface QfqFeedCallback {
        void onAdShow();

        void onAdError(int code, String msg);
    }

    interface QfqInteractionCallback {
        void onAdShow();

        void onFinish();
    }

    interface QfqSplashGoCallback {
        void onClick();

        void onClose();

        void onError();
    }

    interface QfqVideoCallback {
        void onFinish(boolean isSucceed);
    }

    interface QfqVideoCallback2 {
        void onAdShow();

        void onFinish(boolean isSucceed);
    }

    interface QfqCpuAdCallback {
        void onAdShow();

        void onAdError(int code, String msg);
    }
}
