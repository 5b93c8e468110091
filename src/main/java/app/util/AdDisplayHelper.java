/*
 * Requests ad preloads through the AdLoader that AdLoaderManager returns for an activity, with one
 * pair of methods per ad kind. Despite their names, the show methods only start a load and never
 * display anything. Each load first asks the loader whether a matching ad is already cached and
 * returns early if so. Otherwise it passes an AdRetryCallback that, on each reported error,
 * schedules the same kind of load again on the main thread after retryDelay, until its retry
 * budget runs out. Every public entry point swallows exceptions, so a failure shows up only as no
 * ad being loaded.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import ad.AdLoader;
import ad.AdLoaderManager;

public class AdDisplayHelper {
    /**
     * Bound to the main looper, so every retry posted through it runs on the UI thread, whichever
     * thread reported the error. All callbacks share this one handler.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds between an error and the next load attempt, 3000 by default. Because
     * it is a mutable static, a change applies to every retry scheduled afterwards, including
     * retries from callbacks that already exist.
     */
    public static long retryDelay = 3000L;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static long getRetryDelay() {
        return retryDelay;
    }

    public static AdLoader getAdLoader(Activity activity) {
        return AdLoaderManager.getInstance().getAdLoader(activity);
    }

    // 加载插屏广告（失败不重试）
    public static void showInteractionAd(Activity activity, String sceneName) {
        // A budget of zero means onError never schedules a retry, since 0 < 0 is false.
        showInteractionAdAt(activity, sceneName, 0);
    }

    // 加载插屏广告（失败时按次数重试）
    public static void showInteractionAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            // An already cached ad short-circuits the request, so repeated calls do not stack
            // loads. A null activity is ignored.
            if (activity == null || isInteractionAdReady(activity, sceneName)) return;
            // A null scene name is sent as an empty slot id rather than rejected, unlike the
            // native feed variant below.
            String slotId = sceneName == null ? "" : sceneName;
            AdLoader loader = getAdLoader(activity);
            // Each call creates a new callback, so each request keeps its own retry count. A null
            // loader skips the load.
            if (loader != null) loader.loadNative(slotId, new AdRetryCallback(activity, "interaction", maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isInteractionAdReady(Activity activity, String sceneName) {
        try {
            AdLoader loader = getAdLoader(activity);
            // Any exception from the loader lookup or the cache query is reported as not ready.
            return loader != null && loader.isNativeCached(sceneName);
        } catch (Exception ignored) {
            return false;
        }
    }

    // 加载视频广告（失败不重试）
    public static void showVideoAd(Activity activity, String sceneName) {
        showVideoAdAt(activity, sceneName, 0);
    }

    // 加载视频广告（失败时按次数重试）
    public static void showVideoAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            if (activity == null || isVideoAdReady(activity, sceneName)) return;
            String slotId = sceneName == null ? "" : sceneName;
            AdLoader loader = getAdLoader(activity);
            if (loader != null) loader.loadVideoAd(slotId, new AdRetryCallback(activity, "video", maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isVideoAdReady(Activity activity, String sceneName) {
        try {
            AdLoader loader = getAdLoader(activity);
            return loader != null && loader.isBannerCached(sceneName);
        } catch (Exception ignored) {
            return false;
        }
    }

    // 加载开屏广告（失败不重试）
    public static void showSplashAd(Activity activity, String sceneName) {
        showSplashAdAt(activity, sceneName, 0);
    }

    // 加载开屏广告（失败时按次数重试）
    public static void showSplashAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            if (activity == null || isSplashAdReady(activity, sceneName)) return;
            String slotId = sceneName == null ? "" : sceneName;
            AdLoader loader = getAdLoader(activity);
            if (loader != null) loader.loadSplash(slotId, new AdRetryCallback(activity, "splash", maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isSplashAdReady(Activity activity, String sceneName) {
        try {
            AdLoader loader = getAdLoader(activity);
            return loader != null && loader.isRewardCached(sceneName);
        } catch (Exception ignored) {
            return false;
        }
    }

    // 加载信息流广告（失败不重试）
    public static void showFeedAd(Activity activity, String sceneName) {
        showFeedAdAt(activity, sceneName, 0);
    }

    // 加载信息流广告（失败时按次数重试）
    public static void showFeedAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            if (activity == null || isFeedAdReady(activity, sceneName)) return;
            String slotId = sceneName == null ? "" : sceneName;
            AdLoader loader = getAdLoader(activity);
            if (loader != null) loader.loadDefault(slotId, new AdRetryCallback(activity, "feed", maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isFeedAdReady(Activity activity, String sceneName) {
        try {
            AdLoader loader = getAdLoader(activity);
            return loader != null && loader.isDrawCached(sceneName);
        } catch (Exception ignored) {
            return false;
        }
    }

    // 加载全屏广告（失败不重试）
    public static void showFullscreenAd(Activity activity, String sceneName) {
        showFullscreenAdAt(activity, sceneName, 0);
    }

    // 加载全屏广告（失败时按次数重试）
    public static void showFullscreenAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            if (activity == null || isFullscreenAdReady(activity, sceneName)) return;
            String slotId = sceneName == null ? "" : sceneName;
            AdLoader loader = getAdLoader(activity);
            if (loader != null) loader.loadInterstitial(slotId, new AdRetryCallback(activity, "fullscreen", maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isFullscreenAdReady(Activity activity, String sceneName) {
        try {
            AdLoader loader = getAdLoader(activity);
            return loader != null && loader.isFullVideoCached(sceneName);
        } catch (Exception ignored) {
            return false;
        }
    }

    // 加载原生信息流广告（失败不重试）
    public static void showNativeFeedAd(Activity activity, String sceneName) {
        showNativeFeedAdAt(activity, sceneName, 0);
    }

    // 加载原生信息流广告（失败时按次数重试）
    public static void showNativeFeedAdAt(Activity activity, String sceneName, int maxRetries) {
        try {
            // Unlike the other kinds, a null or empty scene name is rejected outright here. The
            // scene name is also stored in the callback so that retries reuse it.
            if (activity == null || TextUtils.isEmpty(sceneName) || isNativeFeedAdReady(activity, sceneName)) return;
            AdLoader loader = getAdLoader(activity);
            if (loader != null) loader.loadBanner(sceneName, new AdRetryCallback(activity, "nativeFeed", sceneName, maxRetries));
        } catch (Exception ignored) {
        }
    }

    public static boolean isNativeFeedAdReady(Activity activity, String sceneName) {
        try {
            // A null activity or empty scene name counts as not ready without touching the loader.
            if (activity == null || TextUtils.isEmpty(sceneName)) return false;
            AdLoader loader = getAdLoader(activity);
            return loader != null && loader.isInterstitialCached(sceneName);
        } catch (Exception ignored) {
        }
        return false;
    }

    // 广告重试回调类，用于在广告加载失败时进行重试
    public static class AdRetryCallback implements AdLoader.AdListener {
        /**
         * Held weakly so that a pending retry does not keep a finished activity from being garbage
         * collected. Once the activity is gone, the retry is dropped.
         */
        public final WeakReference<Activity> activityRef;
        public final String adType, slotId;
        /**
         * Shared by every retry made with this callback instance, because retryLoad passes this
         * same object back to the loader.
         */
        public int retryCount = 0;
        public final int maxRetries;

        public AdRetryCallback(Activity activity, String adType, int maxRetries) {
            // Uses an empty slot id. Only the nativeFeed branch of retryLoad reads slotId.
            this(activity, adType, "", maxRetries);
        }

        // 构造函数，初始化重试回调所需参数
        public AdRetryCallback(Activity activity, String adType, String slotId, int maxRetries) {
            this.activityRef = new WeakReference<>(activity);
            this.adType = adType;
            this.maxRetries = maxRetries;
            this.slotId = slotId;
        }

        @Override
        public void onSuccess() {
            String message = "cache onSuccess:" + adType;
        }

        @Override
        public void onError(int code, String message) {
            // 当广告加载失败且未达到最大重试次数时，进行重试
            if (retryCount < maxRetries) {
                // Example with maxRetries 2: the first error sees 0 < 2, posts a retry and sets
                // the count to 1. The second sees 1 < 2 and sets it to 2. A third error finds 2 <
                // 2 false and gives up, so at most maxRetries reloads follow the first request,
                // each retryDelay milliseconds after its error.
                getMainHandler().postDelayed(this::retryLoad, getRetryDelay());
                retryCount++;
            }
        }

        // 根据广告类型重试加载广告
        private void retryLoad() {
            // Runs on the main thread via mainHandler. It stops quietly if the activity was
            // collected or no loader is available.
            Activity activity = activityRef.get();
            if (activity == null) return;
            AdLoader loader = getAdLoader(activity);
            if (loader == null) return;
            // Dispatches on the adType string set by the constructor, and a type matching no case
            // reloads nothing. Only nativeFeed passes slotId; the other kinds request with an
            // empty slot.
            switch (adType) {
                case "interaction":
                    loader.loadNative("", this);
                    break;
                case "video":
                    loader.loadVideoAd("", this);
                    break;
                case "splash":
                    loader.loadSplash("", this);
                    break;
                case "feed":
                    loader.loadDefault("", this);
                    break;
                case "fullscreen":
                    loader.loadInterstitial("", this);
                    break;
                case "nativeFeed":
                    loader.loadBanner(slotId, this);
                    break;
            }
        }
    }
}
