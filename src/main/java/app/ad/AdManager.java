package app.ad;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

import ad.SdkCallbackBase;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.BaseResponse;
import ad.mediation.core.UserApi;
import ad.rewardvideo.AdLoader;
import ad.rewardvideo.TbsInitializer;
import app.ad.reward.AdServices;
import app.ad.reward.RewardController;
import app.ad.sdk.core.AdSdkConfig;
import app.ad.sdk.core.InitCallback;
import app.client.core.login.LoginManager;
import app.util2.AdAdapterFactory;
import app.util2.AdSourceSelector;
import app.util2.VideoAdManager;

/**
 * 广告 SDK 的对外入口：启动、各类广告的创建、后台请求
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final SdkCallbackBase SDK_CALLBACK = new UserApi();
    private SdkCallbackBase.InitCallback callback;
    private static PermissionCallback pendingPermission;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK in the main process. The callback hears whether it started.
     */
    public static void initManager(Application application, AdSdkConfig config, boolean permissionGranted,
                                   SdkCallbackBase.InitCallback initCallback) {
        TbsInitializer.initIfMainProcess(application, config, permissionGranted, wrap(initCallback));
    }

    /** Passes the user's consent on; with it granted the ad platforms start. */
    public static void initAds(boolean granted, SdkCallbackBase.InitCallback initCallback) {
        TbsInitializer.applyPrivacyOption(granted, wrap(initCallback));
    }

    private static InitCallback wrap(final SdkCallbackBase.InitCallback initCallback) {
        return new InitCallback() {
            @Override
            public void onSuccess() {
                answerPermission();
                if (initCallback != null) {
                    initCallback.onInitSuccess();
                }
                SdkCallbackBase.InitCallback listener = INSTANCE.callback;
                if (listener != null) {
                    listener.onInitResult(SDK_CALLBACK.getMemberInfo(), null);
                }
            }

            @Override
            public void onFailure(String message) {
                answerPermission();
                if (initCallback != null) {
                    initCallback.onInitFailed(message);
                }
                SdkCallbackBase.InitCallback listener = INSTANCE.callback;
                if (listener != null) {
                    listener.onInitFailed(message);
                }
            }
        };
    }

    /**
     * Work that needs the user's consent: the X5 web core and the ad platforms.
     */
    public static void init(Application application) {
        TbsInitializer.initTbsSdk(application);
        LoginManager.getInstance().requestPermissions(application);
    }

    public static SdkCallbackBase getSdkCallback() {
        return SDK_CALLBACK;
    }

    /**
     * Answers whether the splash may ask for permissions: only once the ad config says the user
     * is past review. Before the config's answer has come, the callback waits for the SDK's start.
     */
    public static void setPermissionCallback(PermissionCallback permissionCallback) {
        if (AdServices.getController().hasConfig()) {
            permissionCallback.onResult(AdServices.getController().isReady());
        } else {
            pendingPermission = permissionCallback;
        }
    }

    private static void answerPermission() {
        PermissionCallback waiting = pendingPermission;
        pendingPermission = null;
        if (waiting != null) {
            waiting.onResult(AdServices.getController().isReady());
        }
    }

    public interface PermissionCallback {
        void onResult(boolean shouldRequest);
    }

    public SdkCallbackBase.InitCallback getCallback() {
        return callback;
    }

    public void setCallback(SdkCallbackBase.InitCallback callback) {
        this.callback = callback;
    }

    public boolean isTrackEnabled() {
        return AdServices.getController().isStatisticsEnabled();
    }

    /** The coins and cash of the member, as the last answer gave them. */
    public BaseResponse.ResExt getUserInfo() {
        return app.ad.sdk.core.manager.AdManager.getInstance().getAppInfo() == null ? null
                : app.ad.sdk.core.manager.AdManager.getInstance().getAppInfo().getExt();
    }

    public void setCoin(int coin) {
        AdServices.getController().setCoin2(coin);
    }

    public void setCash(double cash) {
        AdServices.getController().setBonusCash2(cash);
    }

    // ==================== ads ====================

    /** 开屏 */
    public RewardAd loadRewardAd(AdSlotConfig config, Activity activity) {
        return AdLoader.loadDefaultAd(config, activity);
    }

    /** 开屏，使用指定的备用渠道 */
    public RewardAd loadAdWithBackup(AdSlotConfig config, String channel, Activity activity) {
        AdInfo3 adInfo = AdSourceSelector.createAdForChannel(config.getAdCode(), channel, 1);
        return AdLoader.createSplashAd(config, adInfo, activity);
    }

    /** 信息流 */
    public SplashAd loadFeedAd(AdSlotConfig config, Activity activity) {
        return AdAdapterFactory.createAdapter(AdSourceSelector.createAd(config.getAdCode(), 0), config, activity);
    }

    /** 自渲染信息流 */
    public BannerAd loadBanner(AdSlotConfig config, Activity activity) {
        return AdLoader.createDrawVideoAd(config, activity);
    }

    /** 横幅 */
    public BannerAdCallback createBannerAd(AdSlotConfig config, Activity activity) {
        return AdLoader.createFullscreenAd(config, activity);
    }

    /** 插屏 */
    public InterstitialAd loadInteraction(AdSlotConfig config, Activity activity) {
        return AdLoader.loadInterstitialAd(config, activity);
    }

    /** 激励视频 */
    public AdLoader4 loadAd(AdSlotConfig config, Activity activity) {
        return AdLoader.loadRewardVideo(config, activity);
    }

    /** 激励视频，使用回退时给出的代码位 */
    public AdLoader4 loadAdWithCodes(AdSlotConfig config, String sysCode, String taskCode, Activity activity) {
        return AdLoader.loadRewardAd(config, sysCode, activity);
    }

    /** 全屏视频 */
    public FullScreenAd loadFullScreen(AdSlotConfig config, Activity activity) {
        return AdLoader.loadNativeAd(config, activity);
    }

    public static Preloader getPreloader() {
        return Preloader.INSTANCE;
    }

    /**
     * Loads a reward video ahead so that the next show starts at once.
     */
    public static final class Preloader {
        static final Preloader INSTANCE = new Preloader();

        public void prefetch(Activity activity, String adCode, boolean isVertical) {
            AdInfo3 adInfo = AdSourceSelector.createAd(adCode, 4);
            if (activity == null || adInfo == null || !"csj".equals(adInfo.getChannel())) {
                return;
            }
            AdSlotConfig config = new AdSlotConfig.Builder()
                    .adCode(adCode)
                    .orientation(isVertical ? AdSlotConfig.VIDEO_ORIENTATION_VERTICAL : AdSlotConfig.VIDEO_ORIENTATION_HORIZONTAL)
                    .build();
            VideoAdManager.getInstance().init(activity);
            VideoAdManager.getInstance().requestAd(config, adInfo, 4, null);
        }
    }

    // ==================== requests ====================

    /**
     * Posts the parameters; the answer reaches the callback on the main thread.
     */
    public void requestSync(String baseUrl, String path, JSONObject params, RewardController.RewardCallback callback) {
        AdServices.getController().requestReward(baseUrl, path, params, callback);
    }

    /**
     * Sends the parameters as a GET query; the answer reaches the callback on the main thread.
     */
    public void requestAsync(String baseUrl, String path, JSONObject params, RewardController.RewardCallback callback) {
        AdServices.getController().requestAd(baseUrl, path, params, callback);
    }
}
