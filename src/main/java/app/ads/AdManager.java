/*
 * Static entry points that build an AdSlotConfig for each ad format (feed, native banner,
 * interstitial, splash, rewarded, full-screen, CPU content and dialogs), get a loader from
 * app.ad.AdManager, and turn loader events into the caller's callback types. When no loader is
 * returned, the caller hears about it through its error or onResponse(false, null) path.
 * Screen-bound work is tied to the activity lifecycle: observers destroy feed ads and release
 * cached dialogs on ON_DESTROY. Dialog state is shared across calls through the static dialogs,
 * callbacks and activityRegistry maps, whose keys combine the activity class name, the caller's
 * key and a config hash.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ad.core.model.AdSlotConfig;

import ad.nativebinding.AdDialogConfig;
import ad.nativebinding.AdListenerAdapter;
import ad.nativebinding.AdListenerWrapper;
import ad.nativebinding.DownloadAdAdapter;
import ad.nativebinding.FeedAdAdapter;
import ad.nativebinding.NativeAdBinder;
import ad.nativebinding.ResponseCallback;
import ad.nativebinding.StringCallback;
import ad.nativebinding.StringResponseCallback;
import ad.nativebinding.VideoAdAdapter;
import ad.nativebinding.VideoAdCallback;
import ad.nativebinding.VideoCompleteCallback;

import app.util.AccessibilityHelper;
import app.util.ScreenUtils;

import app.home2.UserCenterViewModel;

import app.ad.AdLoader3;
import app.ad.AdLoader4;
import app.ad.AdSettings;
import app.ad.BannerAd;
import app.ad.FullScreenAd;
import app.ad.InterstitialAd;
import app.ad.RewardAd;
import app.ad.SplashAd;
import app.ad.reward.AdUtils;

import vip.qqf.common.loader.QfqAdLoader;

/**
 * 广告管理类
 *
 */
public class AdManager {

    public static final String TAG = "wiubikqka7";

    /**
     * Cached dialog controllers, keyed by the activity class name joined directly to the caller's
     * key. For example, key "sign" in a class named a.Main gives "a.Mainsign". Only loadPopWindow
     * and its ON_DESTROY observer fill and clear this map.
     */
    public static Map<String, AdSettings> dialogs = new HashMap<>();

    /**
     * Pending dialog result callbacks, keyed by key + adConfig.hashCode(). An entry is removed
     * after it fires once, on close or on button click. While it is pending, a second callback
     * under the same key is not stored.
     */
    public static Map<String, StringCallback> callbacks = new HashMap<>();


    /**
     * Activity class names that already have a dialog-cleanup observer. Only key presence is
     * checked, and the value is always an empty string. Each class gets one observer until its
     * ON_DESTROY removes the entry.
     */
    public static Map<String, String> activityRegistry = new HashMap<>();


    /**
     * 加载列表广告(使用默认尺寸)
     *
     * @param activity
     * @param containerView
     * @param adCode
     * @param listener
     */
    public static void loadDefaultFeed(Activity activity, ViewGroup containerView, String adCode, AdListenerAdapter listener) {
        // Width and height are passed as 0 and needRemove as true; loadFeed works out the width
        // from the screen.
        loadFeedAdWithSize(activity, containerView, 0, 0, adCode, true, listener);
    }

    /**
     * 加载列表广告(指定尺寸)
     *
     * @param activity
     * @param containerView 承载广告的容器
     * @param width         宽度
     * @param height        高度
     * @param adCode        广告代码
     * @param listener      广告监听器
     */
    public static void loadFeedAdWithSize(Activity activity, ViewGroup containerView, int width, int height, String adCode, boolean needRemove, AdListenerAdapter listener) {
        // Exposure is always requested (isExposure true) when this delegates to loadFeed.
        loadFeed(activity, containerView, needRemove, width, height, adCode, true, listener);
    }

    public static void loadFeed(Activity activity, ViewGroup containerView, boolean needRemove, int width, int height, String adCode, boolean isExposure, AdListenerAdapter listener) {

        Log.d(TAG, "loadFeed:" + adCode);

        // A null or finishing activity, or a null container, returns without notifying the
        // listener.
        if (activity == null || activity.isFinishing() || containerView == null) {
            return;
        }

        //自适应
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // The width comes from the screen, not from the caller: screen width minus
        // ScreenUtils.dpToPx(activity, 76). For example, a 1080-pixel screen where that call
        // returns 228 gives 852. The slot is then built with height 0.
        width = screenWidth - ScreenUtils.dpToPx(activity, 76);

        // An empty ad code falls back to the activity's simple class name, so each screen class
        // requests its own slot code.
        if (TextUtils.isEmpty(adCode)) {
            //获取类名
            adCode = activity.getClass().getSimpleName();
        }

        // 创建AppCompatFeedAdLoader的实例
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(width, 0)
                .userId(AdUtils.getAdId())
                .build();

        // This is the feed-ad object returned by loadFeedAd, even though the type is SplashAd;
        // null means no loader is available for this config.
        SplashAd splashAd = app.ad.AdManager.getInstance().loadFeedAd(config, activity);

        // With needRemove set, a click clears every view from the container after
        // super.onAdClicked() has run.
        AdListenerWrapper adListenerWrapper = new AdListenerWrapper(listener) {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if(needRemove) {
                    containerView.removeAllViews();
                }
            }
        };
        // The wrapper is built before this check, so a missing loader is reported through it with
        // code 404, the same path later events take.
        if (splashAd == null) {
            adListenerWrapper.onError(404, "AppCompatFeedAdLoader is null");
            return;
        }

        // 请求广告数据
        splashAd.show(containerView, adListenerWrapper, isExposure);
        //防止广告被视障读屏
        AccessibilityHelper.blockAccessibility(containerView);
        //监听页面销毁，销毁广告

        if (activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {

                        // The observer unregisters itself before destroying the ad, so it fires
                        // only once. Only ComponentActivity hosts get this cleanup; other
                        // activities never destroy the feed ad here.
                        source.getLifecycle().removeObserver(this);
                        splashAd.destroy();
                    }

                }
            });
        }
    }

    /**
     * 设置动画插屏广告回调
     *
     * @param activity
     * @param btype
     * @param tag
     * @param isNeedSet
     */
    public static void loadInteraction(Activity activity, int btype, String tag, boolean isNeedSet) {

        // Every event of the supplied listener only logs, so callers of this overload receive no
        // result.
        loadInteractionAd(activity, btype, tag, isNeedSet, new InterstitialAd.AdInteractionListener() {

            @Override
            public void onDismiss() {
                Log.d(TAG, "onDismiss: ");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow: ");
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: code=" + code + " msg:" + message);
            }
        });
    }

    /**
     * 加载动画插屏广告
     *
     * @param activity
     * @param tag         广告位标识
     * @param screenType
     * @param listener    监听
     */
    public static void loadInteractionAd(Activity activity, int screenType, String tag, boolean isNeedSet, final InterstitialAd.AdInteractionListener listener) {

        Log.d(TAG, "loadInteractionAd:" + tag);

        // With isNeedSet, the ad is handed to AdUtils.startAdActivity and the method returns at
        // once; the listener is never called on this path.
        if (isNeedSet) {
            AdUtils.startAdActivity(activity, screenType, tag);
            return;
        }

        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(tag)
                .interactionType(screenType)
                .build();

        InterstitialAd interstitialAd = app.ad.AdManager.getInstance().loadInteraction(config, activity);

        // No interstitial loader means the listener, if present, gets error 404.
        if (interstitialAd == null) {
            if (listener != null) {
                listener.onError(404, "no adloader");
            }

            return;
        }

        // All show events go to the listener, which may be null here.
        interstitialAd.show(null, listener);
    }

    /**
     * 开屏广告
     *
     * @param activity
     * @param containerView 广告容器
     * @param tag
     * @param listener
     */
    public static void loadSplashAd(Activity activity, ViewGroup containerView, String tag, QfqAdLoader.QfqSplashGoCallback listener) {
        //广告配置
        AdSlotConfig config = new AdSlotConfig.Builder().adCode(tag).adViewAcceptedSize(1080, 1920).build();
        // The splash is served by the reward-ad loader's showSplash, with a fixed accepted size of
        // 1080x1920.
        RewardAd rewardAd = app.ad.AdManager.getInstance().loadRewardAd(config, activity);

        if (rewardAd == null) {

            if (listener != null) {
                listener.onError();
            }

            return;
        }

        rewardAd.showSplash(containerView, new RewardAd.SplashAdCallback() {
            @Override
            public void onAdClicked() {
                if (listener != null) listener.onClick();
            }

            @Override
            public void onTimeout() {
                // A timeout is reported as onClose, the same as a normal close, so the caller gets
                // the same signal for both.
                if (listener != null) listener.onClose();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onClose();
            }

            @Override
            public void onError(int code, String msg, String tag) {
                if (listener != null) listener.onError();
            }

            // Informational events are not forwarded.
            @Override
            public void onInfo(String msg, String eventType) {
            }
        });
    }

    public static void loadNativeFeedWithCallback(Activity activity, int type, ViewGroup containerView, int width, int height, String tag, QfqAdLoader.QfqFeedCallback callback) {

        // needRemove is always true on this path.
        loadNativeFeed(activity, type, containerView, true, width, height, tag, callback);
    }

    /**
     * 加载视频广告，激励或者全屏视频
     *
     * @param activity
     * @param isFullScreen
     * @param tag
     * @param listener
     */
    public static void loadVideoAd(Activity activity, boolean isFullScreen, String tag, ResponseCallback listener) {
        // Competition mode is always on; loadVideoByType chooses full-screen or rewarded from
        // isFullScreen.
        loadVideoByType(activity, isFullScreen, tag, true, listener);
    }

    /**
     * 同 loadFeed
     *
     * @param activity
     * @param containerView
     * @param tag
     * @param needRemove
     * @param listener
     */
    public static void loadFeedInGroup(Activity activity, ViewGroup containerView, String tag, boolean needRemove, AdListenerAdapter listener) {
        loadFeedAdWithSize(activity, containerView, 0, 0, tag, needRemove, listener);
    }

    /**
     * 原生视频广告
     *
     * @param activity
     * @param type
     * @param containerView
     * @param needRemove
     * @param width
     * @param height
     * @param tag
     * @param callback
     */
    public static void loadNativeFeed(Activity activity, int type, ViewGroup containerView, boolean needRemove, int width, int height, String tag, QfqAdLoader.QfqFeedCallback callback) {
        // A null or finishing activity returns without calling the callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // A width of zero or less falls back to the same screen-based width as loadFeed. A height
        // of zero or less then becomes half the width by integer division, so 852 gives 426 and so
        // does 853.
        if (width <= 0) {
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            width = screenWidth - ScreenUtils.dpToPx(activity, 76);
        }

        if (height <= 0) {
            height = width / 2;
        }

        // Uses the same class-name fallback as loadFeed when the tag is empty.
        if (TextUtils.isEmpty(tag)) {
            tag = activity.getClass().getSimpleName();
        }

        //广告配置
        AdSlotConfig config = new AdSlotConfig.Builder().adCode(tag).adViewAcceptedSize(width, height).userId(AdUtils.getAdId()).build();

        BannerAd bannerAd = app.ad.AdManager.getInstance().loadBanner(config, activity);

        // No banner loader means the callback gets error 404.
        if (bannerAd == null) {
            if (callback != null) {
                callback.onAdError(404, "no adloader");
            }

            return;
        }

        // Loading waits until the banner reports its configuration ready. The accessibility block
        // below runs at once, before any ad arrives.
        bannerAd.whenConfigReady(() -> {

            bannerAd.loadAd(new app.ad.BannerAd.LoadListener() {
                @Override
                public <T> void onAdLoaded(T t) {
                    // The container is made visible only once an ad has loaded, so a hidden
                    // container stays hidden if loading fails.
                    if (containerView.getVisibility() != View.VISIBLE) {
                        containerView.setVisibility(View.VISIBLE);
                    }

                    GMNativeAd nativeAd = (GMNativeAd) t;

                    //广告绑定proxy
                    NativeAdBinder.bindAd(activity, type, containerView, nativeAd);

                    // onAdShow is signalled right after binding, not on a separate impression
                    // event.
                    if (callback != null) callback.onAdShow();
                }

                @Override
                public void onAdClicked() {
                    // On a click, the container is cleared when needRemove is set, and a
                    // FeedAdAdapter callback gets notifyLoaded; other callback types get no click
                    // notice.
                    if (needRemove) {
                        containerView.removeAllViews();
                    }

                    if (callback instanceof FeedAdAdapter) {
                        ((FeedAdAdapter) callback).notifyLoaded();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (callback != null) callback.onAdError(i, s);
                }
            });
        });
        //防止广告被视障读屏
        AccessibilityHelper.blockAccessibility(containerView);
    }

    /**
     * 弹框之后继续看广告
     */
    public static void loadVideoWithCountDialog(Activity context, int type, String tag, String preDesc, int number, String unit, ResponseCallback listener) {
        // Dialog type 1 uses count text (preDesc, number and unit), so text1 and text2 are null.
        loadVideoWithDialog(context, 1, type, tag, preDesc, number, unit, null, null, listener);
    }

    /**
     * 弹框之后继续看广告
     */
    public static void loadVideoWithTextDialog(Activity context, int type, String tag, String text1, String text2, ResponseCallback listener) {
        // Dialog type 2 uses two free texts, so preDesc, number and unit are empty or 0.
        loadVideoWithDialog(context, 2, type, tag, null, 0, null, text1, text2, listener);
    }

    /**
     * 激励视频广告
     *
     * @param activity
     * @param tag
     * @param listener
     */
    public static void loadRewardedVideoWithCallback(Activity activity, String tag, boolean isVertical, ResponseCallback listener) {
        // Competition is on and no fallback codes are given, so the first load goes through
        // loadAd.
        loadRewardedVideo(activity, tag, isVertical, true, null, null, listener);
    }

    /**
     * 激励视频广告
     *
     * @param activity
     * @param tag
     * @param listener
     */
    public static void loadRewardedVideoBasic(Activity activity, String tag, boolean isVertical, boolean isCompetition, ResponseCallback listener) {
        loadRewardedVideo(activity, tag, isVertical, isCompetition, null, null, listener);
    }

    /**
     * 全屏视频
     *
     * @param activity
     * @param tag
     * @param listener
     */
    public static void loadFullScreenVideoDefault(Activity activity, String tag, ResponseCallback listener) {
        // Vertical orientation and competition are both fixed to true.
        loadFullScreenVideo(activity, tag, true, true, listener);
    }

    /**
     * cpu广告
     *
     * @param activity
     * @param containerView
     * @param tag
     * @param callback
     */
    public static void loadCpuAd(Activity activity, ViewGroup containerView, String tag, QfqAdLoader.QfqCpuAdCallback callback) {

        // The value 1022 is passed unchanged as the CpuAdView type argument.
        loadCpuAdView(activity, containerView, tag, 1022, callback);
    }

    /**
     * 预缓存广告
     *
     * @param activity
     * @param tag
     * @param isVertical
     */
    public static void prefetchAd(Activity activity, String tag, boolean isVertical) {
        // Delegates to the shared preloader with the third argument fixed to true.
        app.ad.AdManager.getPreloader().prefetch(activity, tag, true);
    }

    /**
     * 加载弹窗
     *
     * @param context
     * @param key      弹窗标识
     * @param dialogId
     * @param listener
     */
    public static void loadPopWindowWithConfig(Activity context, String key, AdDialogConfig dialogId, StringCallback listener) {

        // The config's adType becomes the show type. Its toString() becomes the adConfig string,
        // which also feeds the callback key.
        loadPopWindow(context, key, dialogId.adType, dialogId.toString(), listener);

    }

    /**
     * Same as loadFullScreenVideoDefault, but with the caller's orientation.
     */
    public static void loadFullScreenVideoSimple(Activity activity, String tag, boolean isVertical, ResponseCallback listener) {
        //全屏视频
        loadFullScreenVideo(activity, tag, isVertical, true, listener);
    }

    /**
     * 加载弹窗(带弹窗标识)
     *
     * @param activity
     * @param key
     * @param type
     * @param adConfig
     * @param callback
     */
    public static void loadPopWindow(Activity activity, String key, int type, String adConfig, StringCallback callback) {
        AdSettings dialog;
        // A dialog cached for this activity under this key is reused; otherwise new settings are fetched.
        if (!TextUtils.isEmpty(key) && dialogs.containsKey(activity.getClass().getName() + key)) {
            dialog = dialogs.get(activity.getClass().getName() + key);
        } else {
            // Without a key, each call creates a new controller that is never cached; it is
            // released when its dialog closes.
            dialog = AdUtils.newDialogController();
        }

        if (!TextUtils.isEmpty(key)) {
            String activityName = activity.getClass().getName();
            String bk = activityName + key;
            // The first controller stored for this activity and key is kept, and later calls reuse
            // it through the lookup above.
            if (!dialogs.containsKey(bk)) {
                dialogs.put(bk, dialog);
            }

            // There is one observer per activity class name. A later instance of the same class
            // skips registration while the entry exists, and its dialogs are cleared with the
            // first destroy.
            if (!activityRegistry.containsKey(activityName)) {
                // Only ComponentActivity instances are recorded and observed; for other
                // activities, this check repeats on every call.
                if (activity instanceof ComponentActivity) {
                    activityRegistry.put(activityName, "");

                    ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                source.getLifecycle().removeObserver(this);
                                //删除注册缓存
                                activityRegistry.remove(activityName);

                                //删除弹框通道
                                Iterator<Map.Entry<String, AdSettings>> iterator = dialogs.entrySet().iterator();

                                // Each cached dialog whose key starts with the activity class name
                                // is released and then removed through the iterator. This avoids a
                                // ConcurrentModificationException while the map changes during
                                // iteration.
                                while (iterator.hasNext()) {

                                    Map.Entry<String, AdSettings> entry = iterator.next();

                                    if (entry.getKey().startsWith(activityName)) {

                                        entry.getValue().release();

                                        iterator.remove();
                                    }
                                }

                                Log.d(TAG, "loadPopWindow ON_DESTROY:" + dialogs.size());
                            }
                        }
                    });
                }
            }
        }

        // The callback key is key + adConfig.hashCode(). For example, key "a" with a config hash
        // of 42 gives "a42", an empty key gives "42" and a null key gives "null42".
        final String callbackKey = key + adConfig.hashCode();

        // If a callback is already pending under this key, the new one is dropped and the earlier
        // one receives the result.
        if (callback != null && !callbacks.containsKey(callbackKey)) {
            callbacks.put(callbackKey, callback);
        }

        dialog.show(activity, type, adConfig, new AdSettings.DialogListener() {
            @Override
            public void onDialogClose() {
                // A close reports an empty string, and the entry is removed so the callback fires
                // at most once.
                if (callbacks.containsKey(callbackKey)) {
                    callbacks.get(callbackKey).onText("");
                    callbacks.remove(callbackKey);
                }

                // Only keyless controllers are released here; keyed ones stay cached for reuse
                // until the activity is destroyed.
                if (TextUtils.isEmpty(key) && dialog != null) {
                    dialog.release();
                }

                Log.d(TAG, "============onDialogClose: key:" + callbackKey);
            }

            @Override
            public void onDialogButtonClick(String id, String data) {
                // The clicked button's id goes to AdUtils.initAdSdk before the result is
                // delivered.
                AdUtils.initAdSdk(id);

                if (callbacks.containsKey(callbackKey)) {
                    // Null or empty button data is delivered as "".
                    callbacks.get(callbackKey).onText(TextUtils.isEmpty(data) ? "" : data);
                    callbacks.remove(callbackKey);
                }

                Log.d(TAG, "============onDialogButtonClick:" + data + " key:" + callbackKey);
            }
        });
    }

    /**
     * 二合一视频广告加载类(视频)
     * 一起到位，绑定listener
     *
     * @param activity
     * @param tag
     * @param isVertical
     * @param isCompetition
     * @param sysConf
     * @param taskConf
     * @param callback
     */
    public static void loadRewardedVideo(Activity activity, String tag, boolean isVertical, boolean isCompetition, String sysConf, String taskConf, ResponseCallback callback) {

        Log.d(TAG, "loadRewardedVideo:" + tag);

        // A null activity reports failure at once, without building a slot.
        if (activity == null) {
            if (callback != null) {
                callback.onResponse(false, null);
            }

            return;
        }

        // 创建AppCompatFeedAdLoader的实例
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(tag)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdUtils.getAdId())
                .orientation(isVertical ? AdSlotConfig.VIDEO_ORIENTATION_VERTICAL : AdSlotConfig.VIDEO_ORIENTATION_HORIZONTAL)
                .build();

        AdLoader4 adLoader2 = null;

        // Both fallback codes being present marks a retry, which loads through loadAdWithCodes;
        // otherwise the plain loadAd path is used.
        if (!TextUtils.isEmpty(sysConf) && !TextUtils.isEmpty(taskConf)) {
            adLoader2 = app.ad.AdManager.getInstance().loadAdWithCodes(config, sysConf, taskConf, activity);
        } else {
            adLoader2 = app.ad.AdManager.getInstance().loadAd(config, activity);
        }

        if (adLoader2 == null) {
            if (callback != null) {
                callback.onResponse(false, null);
            }

            return;
        }

        adLoader2.load(new DownloadAdAdapter() {

            @Override
            public void onAdVideoBarClick() {
                super.onAdVideoBarClick();
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();

                // A skip counts as completion for a VideoCompleteCallback; other callback types
                // get nothing on a skip.
                if (callback != null && callback instanceof VideoCompleteCallback) {
                    ((VideoCompleteCallback) callback).onVideoComplete();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);

                if (callback != null) {
                    callback.onResponse(false, null);
                }
            }

            @Override
            public void onText(String id) {
                super.onText(id);

                // onText is the success path and delivers the id as the response data.
                if (callback != null) {
                    callback.onResponse(true, id);
                }
            }

            @Override
            public void onFallback(int code, String message, String sysTag, String taskTag) {
                super.onFallback(code, message, sysTag, taskTag);

                // A retry happens only when this call had no codes and the fallback supplies both.
                // The retry passes those codes, so its own fallback takes the else branch: there
                // is at most one retry per original call, after which onResponse(false, null) is
                // sent.
                if (TextUtils.isEmpty(sysConf) && TextUtils.isEmpty(taskConf)
                        && !TextUtils.isEmpty(sysTag) && !TextUtils.isEmpty(taskTag)) {


                    retryRewardedVideo(activity, tag, isVertical, isCompetition, sysTag, taskTag, callback);
                } else {

                    if (callback != null) {
                        callback.onResponse(false, null);
                    }

                }

            }

            @Override
            public void onShow(String id) {
                super.onShow(id);

                if (callback != null) {
                    // VideoAdCallback comes first, so a callback that implements both interfaces
                    // gets only onVideoShow.
                    if (callback instanceof VideoAdCallback) {
                        ((VideoAdCallback) callback).onVideoShow();
                    } else if (callback instanceof StringResponseCallback) {
                        ((StringResponseCallback) callback).onText(id);
                    }
                }
            }
        }, isCompetition);
    }

    public static void retryRewardedVideo(Activity activity, String tag, boolean isVertical, boolean isCompetition, String sysConf, String taskConf, ResponseCallback callback) {
        // Goes back into loadRewardedVideo with the fallback codes filled in.
        loadRewardedVideo(activity, tag, isVertical, isCompetition, sysConf, taskConf, callback);
    }

    //======================================二合一===============================================================================================

    /**
     * 二合一视频广告加载类
     *
     * @param activity
     * @param isFull
     * @param tag
     * @param isCompetition
     * @param callback
     */
    public static void loadVideoByType(Activity activity, boolean isFull, String tag, boolean isCompetition, ResponseCallback callback) {

        // Both branches use vertical orientation; isFull chooses full-screen over rewarded.
        if (isFull) {
            loadFullScreenVideo(activity, tag, true, isCompetition, callback);
        } else {
            loadRewardedVideoBasic(activity, tag, true, isCompetition, callback);
        }

    }

    /**
     * 加載全屏视频
     *
     * @param activity
     * @param tag
     * @param listener
     */
    public static void loadFullScreenVideo(Activity activity, String tag, boolean isVertical, boolean isCompetition, ResponseCallback listener) {

        Log.d(TAG, "loadFullScreenVideo:" + tag);

        // A null activity is logged and reported as a failure.
        if (activity == null) {
            Log.e(TAG, "activity is null");

            if (listener != null) {
                listener.onResponse(false, null);
            }

            return;
        }

        // 创建AppCompatFeedAdLoader的实例
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(tag)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdUtils.getAdId())
                .orientation(isVertical ? AdSlotConfig.VIDEO_ORIENTATION_VERTICAL : AdSlotConfig.VIDEO_ORIENTATION_HORIZONTAL)
                .build();

        FullScreenAd adLoader = app.ad.AdManager.getInstance().loadFullScreen(config, activity);

        // A missing full-screen loader is reported as onResponse(false, null).
        if (adLoader == null) {
            Log.e(TAG, "无法获取QfqFullScreenAdLoader");

            if (listener != null) {
                listener.onResponse(false, null);
            }

            return;
        }

        // Maps events the same way as loadRewardedVideo, but with no fallback path: show, a skip
        // treated as completion, an error as onResponse(false, null), and onText as success.
        adLoader.show(new VideoAdAdapter() {

            @Override
            public void onAdVideoBarClick() {
                super.onAdVideoBarClick();
            }

            @Override
            public void onShow(String id) {
                super.onShow(id);

                if (listener != null) {
                    if (listener instanceof VideoAdCallback) {
                        ((VideoAdCallback) listener).onVideoShow();
                    } else if (listener instanceof StringResponseCallback) {
                        ((StringResponseCallback) listener).onText(id);
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();

                if (listener != null && listener instanceof VideoCompleteCallback) {
                    ((VideoCompleteCallback) listener).onVideoComplete();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);

                if (listener != null) {
                    listener.onResponse(false, null);
                }
            }

            @Override
            public void onText(String id) {
                super.onText(id);

                if (listener != null) {
                    listener.onResponse(true, id);
                }
            }
        });
    }

    public static void loadCpuAdView(Activity activity, ViewGroup containerView, String tag, int type, QfqAdLoader.QfqCpuAdCallback callback) {
        // 自定义用户id
        final String customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                // 设置内嵌网页字体大小
                .setLpFontSize(CpuLpFontSize.REGULAR)
                // 设置UserId
                .setCustomUserId(customUserId)
                .build();

        // Only data errors and ad impressions reach the callback; clicks, content events and
        // landing-page exits are only logged.
        CpuAdView plusView = new CpuAdView(activity, tag, type, adRequestParam, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String reason) {
                if (callback != null) {
                    // Errors are reported with code 0 and the reason text.
                    callback.onAdError(0, reason);
                }

                Log.d(TAG, "loadDataError: " + reason);
            }

            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick: ");
            }

            @Override
            public void onAdImpression(String impressionAdNums)   {
                if(callback != null) {
                    callback.onAdShow();
                }
                Log.d(TAG, "onAdImpression: impressionAdNums " + impressionAdNums);
            }

            @Override
            public void onContentClick() {
                Log.d(TAG, "onContentClick: ");
            }

            @Override
            public void onContentImpression(String impressionContentNums) {
                Log.d(TAG, "onContentImpression: impressionContentNums = " + impressionContentNums);
            }

            @Override
            public void onExitLp() {
                Log.d(TAG, "onExitLp: ");
            }

            @Override
            public void onLpContentStatus(Map<String, Object> contentStatus) {
                // The log line is built only from fields of the expected type, and missing or
                // differently typed values are skipped. Without a type entry, the line starts with
                // a comma.
                if (contentStatus != null) {
                    Object type = contentStatus.get("type");
                    Object contentId = contentStatus.get("contentId");
                    Object act = contentStatus.get("act");
                    Object vduration = contentStatus.get("vduration");
                    Object vprogress = contentStatus.get("vprogress");
                    Object webContentH = contentStatus.get("webContentH");
                    Object webScroolY = contentStatus.get("webScroolY");

                    StringBuilder sb = new StringBuilder();
                    if (type instanceof String) {
                        sb.append("type = ").append(type);
                    }
                    if (contentId instanceof String) {
                        sb.append(",contentId = ").append(contentId);
                    }
                    if (act instanceof String) {
                        sb.append(",act =  ").append(act);
                    }
                    if (vduration instanceof Integer) {
                        sb.append(",vduration =  ").append(vduration);
                    }
                    if (vprogress instanceof Integer) {
                        sb.append(",vprogress = ").append(vprogress);
                    }

                    if (webContentH instanceof Integer) {
                        sb.append(", webContentH = ").append(webContentH);
                    }
                    if (webScroolY instanceof Integer) {
                        sb.append(",webScroolY = ").append(webScroolY);
                    }


                    Log.d(TAG, "onLpCustomEventCallBack: " + sb.toString());
                }
            }
        });

        // Data is requested before the view is attached. Whatever the container held before is
        // removed, so the CPU view replaces it.
        plusView.requestData();

        containerView.removeAllViews();
        containerView.addView(plusView);

    }

    /**
     * 加载弹框
     *
     * @param activity
     * @param type     1：textInfo 2：text1/text2
     * @param adType
     * @param tag
     * @param callback
     */
    public static void loadVideoWithDialog(Activity activity, int type, int adType, String tag,
                                            String preDesc, int number, String unit, String text1, String text2, ResponseCallback callback) {

        Log.d(TAG, "loadVideoWithDialog:" + tag);

        // A null activity reports failure before any payload is built.
        if (activity == null) {
            if (callback != null) {
                callback.onResponse(false, null);
            }
            return;
        }
        // The payload has adConfig {time 3, adType, adCode}, then textInfo for type 1 or
        // text1/text2 for type 2, then accountInfo. Other type values send neither text block.
        JsonObject jsonObject = new JsonObject();
        JsonObject adConfig = new JsonObject();
        adConfig.addProperty("time", 3);
        adConfig.addProperty("adType", adType);
        adConfig.addProperty("adCode", tag);
        jsonObject.add("adConfig", adConfig);
        if (type == 1) {
            JsonObject textInfo = new JsonObject();
            textInfo.addProperty("preDesc", preDesc);
            textInfo.addProperty("number", number);
            textInfo.addProperty("unit", unit);
            jsonObject.add("textInfo", textInfo);
        }
        if (type == 2) {
            jsonObject.addProperty("text1", text1);
            jsonObject.addProperty("text2", text2);
        }
        //展示账户信息
        JsonObject accountInfo = new JsonObject();
        int coin = UserCenterViewModel.getInstance().getCoin();
        // accountDesc shows the coin count and that count divided by 10000 to one decimal, so
        // 12345 coins gives "12345≈1.2元". Locale.ENGLISH keeps the decimal separator a period.
        accountInfo.addProperty("accountDesc", String.format(Locale.ENGLISH, "%d≈%.1f元", coin, coin / 10000f));
        jsonObject.add("accountInfo", accountInfo);
        // A new provider is made on each call. Both final callbacks close it before the caller
        // hears the result.
        AdLoader3 adLoader = AdUtils.newAdProvider();
        adLoader.load(activity, type, jsonObject.toString(), new AdLoader3.AdLoaderCallback() {
            @Override
            public void onDialogClose() {
                Log.d(TAG, "onDialogClose: ");
                adLoader.close();
                if (callback != null) {
                    // Closing the dialog counts as success with null data, while a dialog error
                    // reports false.
                    callback.onResponse(true, null);
                }
            }

            @Override
            public void onDialogError(String msg) {
                Log.d(TAG, "onDialogError:[msg=" + msg + "]");
                adLoader.close();
                if (callback != null) {
                    callback.onResponse(false, null);
                }
            }
        });
    }

    /**
     * 广告配置加载激励视频
     *
     * @param activity
     * @param type     5：全屏视频，其他：激励视频
     * @param tag
     * @param callback
     */
    public static void loadAdByScene(Activity activity, int type, String tag, boolean isVertical, boolean isCompetition, ResponseCallback callback) {

        // Type 5 goes through loadFullScreenVideoDefault, which fixes orientation and competition
        // to true, so isVertical and isCompetition play no part there. Every other type becomes a
        // rewarded video with no fallback codes.
        if (type == 5) {
            //全屏视频
            loadFullScreenVideoDefault(activity, tag, callback);
        } else {
            //默认激励视频
            loadRewardedVideo(activity, tag, isVertical, isCompetition, null, null, callback);
        }
    }

    /**
     * 按类型加载视频广告
     *
     * @param activity
     * @param type
     * @param tag
     * @param callback
     */
    public static void loadAdByType(Activity activity, int type, String tag, ResponseCallback callback) {

        // Vertical orientation and competition mode are always on here.
        loadAdByScene(activity, type, tag, true, true, callback);
    }


}
