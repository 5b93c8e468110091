/*
 * Adapts the QfqAdLoader interface to the app's ad helpers. isAdCached and cacheAd map an integer
 * ad type to a matching AdDisplayHelper method. The load methods forward to AdManager, either
 * handing over the caller's callback as is or wrapping it in a listener that turns AdManager
 * events into Qfq callbacks. The class holds no fields, so calls need no order. Every wrapping
 * listener checks the caller's callback for null before using it, so callers may pass null when
 * they want no notification.
 */
package app.loader.impl;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdManager;

import app.util.AdDisplayHelper;

import ad.nativebinding.AdListenerAdapter;
import ad.nativebinding.VideoAdCallback;

import app.ad.InterstitialAd;

import vip.qqf.common.loader.QfqAdLoader;

/**
 * 广告加载
 */
public class AdLoaderImpl implements QfqAdLoader {

    /**
     * Type codes: 0 native feed, 1 splash, 3 interaction, 4 feed, 5 video, 6 fullscreen. Type 2
     * and any other value fall to default and return false.
     */
    @Override
    public boolean isAdCached(Activity activity, int adType, String codeId) {
        try {
            switch (adType) {
                case 0:
                    return AdDisplayHelper.isNativeFeedAdReady(activity, codeId);
                case 1:
                    return AdDisplayHelper.isSplashAdReady(activity, codeId);
                case 3:
                    return AdDisplayHelper.isInteractionAdReady(activity, codeId);
                case 4:
                    return AdDisplayHelper.isFeedAdReady(activity, codeId);
                case 5:
                    return AdDisplayHelper.isVideoAdReady(activity, codeId);
                case 6:
                    return AdDisplayHelper.isFullscreenAdReady(activity, codeId);
                default:
                    return false;
            }
        } catch (Throwable error) {
            String msg = "check ad cached error:" + error;
        }
        // Reached only after a Throwable is caught, since every switch branch returns. A failed
        // check therefore looks the same to the caller as an ad that is not ready.
        return false;
    }

    /**
     * Uses the same type codes as isAdCached and calls AdDisplayHelper's show method for that
     * type. Unmatched types do nothing, and any Throwable is caught, so the caller gets no error
     * signal either way.
     */
    @Override
    public void cacheAd(Activity activity, int adType, String codeId) {
        try {
            switch (adType) {
                case 0:
                    AdDisplayHelper.showNativeFeedAd(activity, codeId);
                    break;
                case 1:
                    AdDisplayHelper.showSplashAd(activity, codeId);
                    break;
                case 3:
                    AdDisplayHelper.showInteractionAd(activity, codeId);
                    break;
                case 4:
                    AdDisplayHelper.showFeedAd(activity, codeId);
                    break;
                case 5:
                    AdDisplayHelper.showVideoAd(activity, codeId);
                    break;
                case 6:
                    AdDisplayHelper.showFullscreenAd(activity, codeId);
                    break;
                default:
                    break;
            }
        } catch (Throwable error) {
            String msg = "cacheAd error:" + error;
        }
    }

    @Override
    public void loadFeed(Activity activity, ViewGroup adContainer, String codeId) {
        // Passes a null callback, which the adapter in the four-argument overload tolerates.
        loadFeed(activity, adContainer, codeId, null);
    }

    @Override
    public void loadFeed(Activity activity, ViewGroup adContainer, String codeId, QfqFeedCallback callback) {
        // The adapter invokes super first so AdListenerAdapter's own handling still runs, then
        // relays show and error events as onAdShow and onAdError.
        AdManager.loadDefaultFeed(activity, adContainer, codeId, new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (callback != null) {
                    callback.onAdError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadNativeFeed(
            Activity activity,
            int adType,
            ViewGroup container,
            String codeId,
            QfqFeedCallback callback
    ) {
        // Delegates with width and height both 0.
        loadNativeFeed(activity, adType, container, 0, 0, codeId, callback);
    }

    @Override
    public void loadNativeFeed(
            Activity activity,
            int adType,
            ViewGroup container,
            int width,
            int height,
            String codeId,
            QfqFeedCallback callback
    ) {
        // All arguments go through unchanged, including a possibly null callback, so null handling
        // is left to AdManager.
        AdManager.loadNativeFeedWithCallback(
                activity,
                adType,
                container,
                width,
                height,
                codeId,
                callback
        );
    }

    @Override
    public void loadInteraction(
            Activity activity,
            int style,
            String codeId,
            QfqInteractionCallback listener
    ) {
        // Dismissal and error both end in listener.onFinish, so the caller sees the same signal
        // whether the ad closed or failed. Only onAdShow is reported separately.
        AdManager.loadInteractionAd(activity, style, codeId, true, new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void loadSplash(
            Activity activity,
            ViewGroup container,
            String cacheId,
            QfqSplashGoCallback callBack
    ) {
        // The cache id is handed to AdManager in the code-id position, and the callback is
        // forwarded unwrapped.
        AdManager.loadSplashAd(activity, container, cacheId, callBack);
    }

    @Override
    public void loadVideo(Activity activity, int adType, String codeId, final QfqVideoCallback callback) {
        // Only the success flag reaches the caller and AdManager's message is dropped; for
        // example, a response of (false, "timeout") becomes onFinish(false).
        AdManager.loadAdByType(activity, adType, codeId, (isSucceed, msg) -> {
            if (callback != null) {
                callback.onFinish(isSucceed);
            }
        });
    }

    @Override
    public void loadVideo(
            Activity activity,
            int adType,
            String codeId,
            final QfqVideoCallback2 callback2
    ) {
        // Unlike the lambda-based overload, this uses a full VideoAdCallback so the show event is
        // relayed as onAdShow as well as the final result.
        AdManager.loadAdByType(activity, adType, codeId, new VideoAdCallback() {
            @Override
            public void onVideoShow() {
                if (callback2 != null) {
                    callback2.onAdShow();
                }
            }

            @Override
            public void onResponse(boolean isSucceed, String msg) {
                if (callback2 != null) {
                    callback2.onFinish(isSucceed);
                }
            }
        });
    }

    @Override
    public void loadVideoWithDialog(
            Activity activity,
            int adType,
            String codeId,
            String waitTitle,
            int waitSeconds,
            String loadingText,
            final QfqVideoCallback callback
    ) {
        // The countdown variant passes waitSeconds through and reduces the result to the same
        // boolean as loadVideo.
        AdManager.loadVideoWithCountDialog(
                activity,
                adType,
                codeId,
                waitTitle,
                waitSeconds,
                loadingText,
                (isSucceed, msg) -> {
                    if (callback != null) {
                        callback.onFinish(isSucceed);
                    }
                });
    }

    @Override
    public void loadVideoWithDialog(
            Activity activity,
            int adType,
            String codeId,
            String waitTitle,
            String loadingText,
            final QfqVideoCallback callback
    ) {
        // Same as the countdown variant but with no wait time argument.
        AdManager.loadVideoWithTextDialog(
                activity,
                adType,
                codeId,
                waitTitle,
                loadingText,
                (isSucceed, msg) -> {
                    if (callback != null) {
                        callback.onFinish(isSucceed);
                    }
                });
    }

    @Override
    public void loadFeed(Activity activity, ViewGroup adContainer, int width, String codeId, QfqFeedCallback callback) {
        // Builds the same show/error adapter as the four-argument loadFeed.
        AdManager.loadDefaultFeed(activity, adContainer, codeId, new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (callback != null) {
                    callback.onAdError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void loadMobadCpuAd(
            Activity activity,
            ViewGroup adContainer,
            String codeId,
            QfqCpuAdCallback callback
    ) {
        // The callback is forwarded unwrapped to AdManager.loadCpuAd.
        AdManager.loadCpuAd(activity, adContainer, codeId, callback);
    }
}
