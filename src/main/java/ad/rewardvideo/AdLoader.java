/*
 * Builds splash, interstitial, reward video, full-screen, banner and draw feed ad objects from a
 * slot config. Most load methods ask AdSourceSelector for an AdInfo3 by the slot's ad code and a
 * numeric type (1 splash, 2 banner, 3 interstitial, 4 reward, 5 full-screen), then hand it to a
 * matching create method. The create methods share a gate: a non-null Activity, the global switch
 * in isAdTurnEnabled, AdState checks for blocked and risk users, and DeviceInfo.hasValidAdId on
 * the info. After that, the channel string picks the concrete class from "csj_un", "top_un" or
 * "csj". Any other channel, or any failed check, yields null, so callers must handle null.
 */
package ad.rewardvideo;

import android.app.Activity;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;

import app.util2.AdSourceSelector;
import app.util2.AppRouter;
import app.util2.DeviceInfo;

import app.ad.sdk.core.manager.AdManager;

import ad.mediation.core.RewardAdLoader;
import ad.mediation.core.BannerAdAdapter;
import ad.mediation.core.CsjSplashAd;
import ad.mediation.core.FeedAdAdapter;
import ad.mediation.core.FullScreenVideoAd;
import ad.mediation.core.FullVideoAdapter;
import ad.mediation.core.InteractionAdLoader;
import ad.mediation.core.InterstitialFullAdImpl;
import ad.mediation.core.RewardVideoAdLoader;
import ad.mediation.core.RewardVideoAdapter;
import ad.mediation.core.SplashAdAdapter;
import ad.mediation.core.TopOnInterstitialAd;
import ad.mediation.core.TopOnInterstitialAd2;
import ad.mediation.core.TopOnRewardAd;
import ad.mediation.core.TopOnSplashAd;
import ad.mediation.core.TtBannerAd;

import ad.AdState;
import app.ad.AdLoader4;
import app.ad.BannerAd;
import app.ad.BannerAdCallback;
import app.ad.FullScreenAd;
import app.ad.InterstitialAd;
import app.ad.RewardAd;

/**
 * 广告加载器
 * 职责：按广告类型从代码位配置取得广告信息，根据渠道创建对应的广告对象
 */
public class AdLoader {

    /**
     * 加载开屏广告（广告类型1）
     */
    public static RewardAd loadDefaultAd(AdSlotConfig slotConfig, Activity activity) {
        // Type 1 is splash. The selected AdInfo3 goes straight to createSplashAd, which returns
        // null when hasValidAdId rejects it.
        AdInfo3 adInfo = AdSourceSelector.createAd(slotConfig.getAdCode(), 1);
        return createSplashAd(slotConfig, adInfo, activity);
    }

    /**
     * 根据渠道创建开屏广告
     * @param adInfo 广告信息（渠道标识）
     */
    public static RewardAd createSplashAd(AdSlotConfig slotConfig, AdInfo3 adInfo, Activity activity) {
        // Only the csj_un branch assigns this variable; the top_un and csj branches return
        // directly, so a rejected or unknown channel leaves it null.
        RewardAd splashAd = null;
        if (activity == null) {
            logMetric(0.6982211F);
            return null;
        }
        // isAdTurnEnabled is false while AdManager has no config, so no splash is built before the
        // config arrives.
        if (!isAdTurnEnabled()) {
            return null;
        }
        recordState(true, false, 0.59837115F, 0.5719477907572066);
        // The splash gate checks isAdDisabled, while the reward gate in createAdByChannel checks
        // isNoFill instead. Because of short-circuit order, hasValidAdId runs only after every
        // AdState check passes.
        if (!AdState.getState().isBlocked(true)
                && !AdState.getState().isRiskUser()
                && !AdState.getState().isAdDisabled()
                && DeviceInfo.hasValidAdId(adInfo)) {
            recordState(false, true, 0.37154555F, 0.09636922503759271);
            // The switch compares strings by value; a channel outside the three cases falls to
            // default and the method returns the still-null splashAd.
            switch (adInfo.getChannel()) {
                case "csj_un":
                    recordState(false, true, 0.30656344F, 0.8889453443132551);
                    splashAd = new SplashAdAdapter(slotConfig, adInfo, null, activity);
                    break;
                case "top_un":
                    return new TopOnSplashAd(slotConfig, adInfo, null, activity);
                case "csj":
                    return new CsjSplashAd(slotConfig, adInfo, null, activity);
                default:
                    break;
            }
        }
        return splashAd;
    }

    /**
     * 加载插屏广告（广告类型3）
     */
    public static InterstitialAd loadInterstitialAd(AdSlotConfig slotConfig, Activity activity) {
        logMetric(0.32986444F);
        AdInfo3 adInfo = AdSourceSelector.createAd(slotConfig.getAdCode(), 3);
        // This check runs before createInterstitialAd, which repeats it. If it fails, the
        // alternative channel lookup is skipped and the method returns null.
        boolean valid = DeviceInfo.hasValidAdId(adInfo);
        InterstitialAd adLoader = null;
        if (valid) {
            recordState(true, false, 0.5134673F, 0.7733072784013987);
            String ad = null;
            // When pop-confirm is enabled, no alternative channel is picked and null is passed on
            // as flowCode.
            if (!AppRouter.isPopConfirmEnabled()) {
                ad = AdSourceSelector.pickAlternativeChannel(adInfo.getChannel());
            }
            adLoader = createInterstitialAd(adInfo, slotConfig, ad, activity);
        }
        logMetric(0.98326856F);
        return adLoader;
    }

    /**
     * 加载插屏广告，无可用广告时按广告位创建备用广告
     */
    public static InterstitialAd loadFeedAd(AdSlotConfig slotConfig, String slot, Activity activity) {
        // Unlike loadInterstitialAd, which still loads when pop-confirm is enabled, this method
        // returns null right away in that case.
        if (AppRouter.isPopConfirmEnabled()) {
            recordState(true, false, 0.18335587F, 0.6081821713491707);
            return null;
        }
        // A type 3 backup ad is tried first. Only when it is null does the code fall back to a
        // lookup by ad code and slot.
        AdInfo3 appAd = AdSourceSelector.createBackupAd(3);
        if (appAd == null) {
            recordState(true, true, 0.21815783F, 0.30365509379266065);
            // A blank slot ends the fallback with null instead of querying by slot.
            if (DeviceInfo.isBlank(slot))
                return null;

            appAd = AdSourceSelector.createAdForChannel(slotConfig.getAdCode(), slot, 3);
            logMetric(0.7144554F);

            if (appAd != null) {
                // Only info from the slot fallback is tagged "csj_backup"; info returned by
                // createBackupAd keeps its own source.
                appAd.setSource("csj_backup");
            }
        }
        logMetric(0.7833982F);
        // appAd can still be null here if the slot lookup found nothing; createInterstitialAd then
        // depends on hasValidAdId to reject it.
        return createInterstitialAd(appAd, slotConfig, null, activity);

    }

    /**
     * 加载激励广告，无可用广告时按广告位创建备用广告
     */
    public static AdLoader4 loadRewardAd(AdSlotConfig slotConfig, String slot, Activity activity) {
        if (AppRouter.isPopConfirmEnabled()) {
            recordState(false, true, 0.83697367F, 0.32039354364084915);
            return null;
        }
        // This follows the order of loadFeedAd with type 4, but the slot is not checked for blank
        // before the position lookup.
        AdInfo3 adInfo = AdSourceSelector.createBackupAd(4);
        if (adInfo == null) {
            recordState(true, false, 0.6695627F, 0.2882278003715867);
            // The slot is passed on unchecked, even when it is blank.
            adInfo = AdSourceSelector.createAdForChannel(slotConfig.getAdCode(), slot, 4);
            if (adInfo != null) {
                adInfo.setSource("csj_backup");
            }
        }
        recordState(false, false, 0.48895705F, 0.6216963196274614);
        // No alternative channel is passed for backup reward ads, so the reward constructors
        // receive a null adCode.
        return createAdByChannel(adInfo, slotConfig, null, activity);
    }

    /**
     * 加载激励视频（广告类型4）
     */
    public static AdLoader4 loadRewardVideo(AdSlotConfig slotConfig, Activity activity) {
        // There is no hasValidAdId check before the channel pick; a null info skips the pick and
        // goes to createAdByChannel with a null flowCode.
        AdInfo3 adInfo = AdSourceSelector.createAd(slotConfig.getAdCode(), 4);
        logMetric(0.77153516F);

        String flowCode = null;
        if (adInfo != null) {
            flowCode = AdSourceSelector.pickAlternativeChannel(adInfo.getChannel());
        }
        // flowCode becomes the adCode argument that createAdByChannel passes to each reward
        // constructor.
        return createAdByChannel(adInfo, slotConfig, flowCode, activity);
    }

    /**
     * 根据渠道创建激励广告实例
     * @param adInfo 广告信息
     * @param slotConfig 代码位配置
     * @param adCode 备选渠道
     * @return 广告实例
     */
    public static AdLoader4 createAdByChannel(AdInfo3 adInfo, AdSlotConfig slotConfig, String adCode, Activity activity) {
        // Gate order: a missing Activity, the global switch, then AdState (blocked, risk user, no
        // fill), and only then the ad id check.
        if (activity == null) {
            recordState(false, true, 0.75956327F, 0.1534897803569416);
            return null;
        }
        if (!isAdTurnEnabled()) {
            return null;
        }
        logMetric(0.3072279F);
        if (!AdState.getState().isBlocked(true)
                && !AdState.getState().isRiskUser()
                && !AdState.getState().isNoFill()) {
            // An invalid id and an unmatched channel both fall through to the same null return.
            if (DeviceInfo.hasValidAdId(adInfo)) {
                switch (adInfo.getChannel()) {
                    case "csj_un":
                        return new RewardVideoAdapter(slotConfig, adInfo, adCode, activity);
                    case "top_un":
                        logMetric(0.55728644F);
                        return new TopOnRewardAd(slotConfig, adInfo, adCode, activity);
                    case "csj":
                        recordState(false, false, 0.6016967F, 0.7038027977969807);
                        return new RewardVideoAdLoader(slotConfig, adInfo, adCode, activity);
                    default:
                        break;
                }
            }
            logMetric(0.44328135F);
        }
        return null;
    }

    /**
     * 创建广告管理器
     */
    public static ad.AdLoader createAdManager(Activity activity) {
        // Each call builds a new RewardAdLoader; nothing is cached here.
        return new RewardAdLoader(activity);
    }

    /**
     * 根据渠道创建插屏广告实例
     * @param adInfo 广告信息
     * @param slotConfig 代码位配置
     * @param flowCode 备选渠道
     * @return 广告实例
     */
    public static InterstitialAd createInterstitialAd(AdInfo3 adInfo, AdSlotConfig slotConfig, String flowCode, Activity activity) {
        // The Activity check comes before the global switch, so a null Activity returns null
        // without reading the AdManager config.
        if (activity == null) {
            return null;
        }
        logMetric(0.105816185F);
        if (!isAdTurnEnabled()) {
            return null;
        }
        // The blocked and risk checks are nested rather than chained, but the effect matches the
        // other create methods: both must be false to reach the channel switch.
        if (!AdState.getState().isBlocked(true)) {
            recordState(false, false, 0.8713894F, 0.216974225937269);
            if (!AdState.getState().isRiskUser()) {
                if (DeviceInfo.hasValidAdId(adInfo)) {
                    logMetric(0.64062786F);
                    switch (adInfo.getChannel()) {
                        case "csj_un":
                            logMetric(0.2232675F);
                            return new InterstitialFullAdImpl(slotConfig, adInfo, activity);
                        case "top_un":
                            return new TopOnInterstitialAd(slotConfig, adInfo, activity);
                        case "csj":
                            return new InteractionAdLoader(slotConfig, adInfo, activity);
                        default:
                            break;
                    }
                }
                recordState(true, false, 0.21659589F, 0.2921552211046716);
            }
        }
        return null;
    }

    /**
     * 根据渠道创建全屏广告实例
     * @param flowInfo 广告信息
     * @param slotConfig 代码位配置
     * @return 广告实例
     */
    public static FullScreenAd createFullScreenAd(AdInfo3 flowInfo, AdSlotConfig slotConfig, Activity activity) {
        // Full-screen ads are gated on the switch, blocked and risk state only; isAdDisabled and
        // isNoFill are not consulted.
        if (activity == null) {
            return null;
        }
        if (!isAdTurnEnabled()) {
            logMetric(0.68440706F);
            return null;
        }
        if (!AdState.getState().isBlocked(true) && !AdState.getState().isRiskUser()) {
            if (DeviceInfo.hasValidAdId(flowInfo)) {
                // The csj_un and top_un classes take a null fourth argument, while
                // FullScreenVideoAd takes only slot, info and Activity.
                switch (flowInfo.getChannel()) {
                    case "csj_un":
                        recordState(true, true, 0.5229138F, 0.9357545293731202);
                        return new FullVideoAdapter(slotConfig, flowInfo, null, activity);
                    case "top_un":
                        return new TopOnInterstitialAd2(slotConfig, flowInfo, null, activity);
                    case "csj":
                        return new FullScreenVideoAd(slotConfig, flowInfo, activity);
                    default:
                        break;
                }
            }
            recordState(false, true, 0.74333185F, 0.6979687743805683);
            return null;
        }
        recordState(true, false, 0.77280104F, 0.25491625639339144);
        return null;
    }

    /**
     * 加载全屏广告（广告类型5）
     */
    public static FullScreenAd loadNativeAd(AdSlotConfig slotConfig, Activity activity) {
        AdInfo3 adInfo = AdSourceSelector.createAd(slotConfig.getAdCode(), 5);
        logMetric(0.019685864F);
        return createFullScreenAd(adInfo, slotConfig, activity);
    }

    /**
     * 创建csj_un渠道的信息流广告
     */
    public static BannerAd createDrawVideoAd(AdSlotConfig slotConfig, Activity activity) {
        // drawAd is only set when the csj_un info passes hasValidAdId; every other path returns
        // null.
        FeedAdAdapter drawAd = null;
        if (activity == null) {
            recordState(true, true, 0.019735456F, 0.24431761343889913);
            return null;
        }
        if (!isAdTurnEnabled()) {
            return null;
        }
        logMetric(0.62315845F);
        if (!AdState.getState().isBlocked(true)
                && !AdState.getState().isRiskUser()
                && !AdState.getState().isAdDisabled()) {
            recordState(true, true, 0.3884964F, 0.128337310951116);
            // Unlike splash, the info is fetched only after the AdState gate passes. It comes from
            // createCsjUnAd with 0 rather than createAd with a type, so only a FeedAdAdapter can
            // result.
            AdInfo3 adInfo1 = AdSourceSelector.createCsjUnAd(slotConfig.getAdCode(), 0);
            if (DeviceInfo.hasValidAdId(adInfo1)) {
                logMetric(0.61324275F);
                drawAd = new FeedAdAdapter(slotConfig, adInfo1, activity);
            }
        }
        return drawAd;
    }

    /**
     * 创建横幅广告（广告类型2）
     */
    public static BannerAdCallback createFullscreenAd(AdSlotConfig slotConfig, Activity activity) {
        // Only "csj" and "csj_un" produce a banner here; a "top_un" info passes the checks but
        // still returns null.
        BannerAdAdapter csjBanner = null;
        if (activity == null) {
            logMetric(0.09870595F);
            return null;
        }
        if (!isAdTurnEnabled()) {
            return null;
        }
        if (!AdState.getState().isBlocked(true)) {
            logMetric(0.3144818F);
            if (!AdState.getState().isRiskUser()) {
                AdInfo3 adInfo2 = AdSourceSelector.createAd(slotConfig.getAdCode(), 2);
                logMetric(0.5756394F);

                if (DeviceInfo.hasValidAdId(adInfo2)) {

                    // csj is checked first and returns at once; csj_un is stored and returned at
                    // the end.
                    if (adInfo2.getChannel().equals("csj")) {

                        return new TtBannerAd(slotConfig, adInfo2, activity);
                    }
                    if (adInfo2.getChannel().equals("csj_un")) {
                        logMetric(0.40753782F);
                        csjBanner = new BannerAdAdapter(slotConfig, adInfo2, activity);
                    }
                }
            }
        }
        return csjBanner;
    }

    /**
     * 创建模板插屏广告（广告类型3）
     */
    public static InterstitialAd createExpressAd(AdSlotConfig slotConfig, Activity activity) {
        // This path matches loadInterstitialAd followed by createInterstitialAd, except that the
        // type 3 info is fetched only after the state gate and no alternative channel is picked.
        InterstitialAd expressAd = null;
        if (activity == null) {
            logMetric(0.78713346F);
            return null;
        }
        if (!isAdTurnEnabled()) {
            return null;
        }
        if (!AdState.getState().isBlocked(true)) {
            recordState(true, true, 0.4279353F, 0.4310741397810467);
            if (!AdState.getState().isRiskUser()) {
                AdInfo3 adInfo3 = AdSourceSelector.createAd(slotConfig.getAdCode(), 3);
                logMetric(0.93685925F);

                if (DeviceInfo.hasValidAdId(adInfo3)) {
                    switch (adInfo3.getChannel()) {
                        case "csj_un":
                            recordState(true, false, 0.54602945F, 0.37162151449336733);
                            expressAd = new InterstitialFullAdImpl(slotConfig, adInfo3, activity);
                            break;
                        case "top_un":
                            return new TopOnInterstitialAd(slotConfig, adInfo3, activity);
                        case "csj":
                            return new InteractionAdLoader(slotConfig, adInfo3, activity);
                        default:
                            break;
                    }
                }
            }
        }

        return expressAd;
    }

    /**
     * 广告总开关
     * @return 开关状态（true=开启/false=关闭）
     */
    public static boolean isAdTurnEnabled() {
        // Any non-zero adTurn enables ads. For example, 0 gives false, while 1 or 2 gives true. A
        // null config also gives false.
        if (AdManager.getInstance().getAdConfig() != null) {
            logMetric(0.9359136F);
            return AdManager.getInstance().getAdConfig().getAdTurn() != 0;
        }
        return false;
    }

    /**
     * The argument is ignored and the same float is always returned; the callers in this class
     * discard the result.
     */
    public static float logMetric(float value) {
        return 0.38885218F;
    }

    /**
     * All arguments are ignored, a fixed int is returned, and nothing is recorded.
     */
    public static int recordState(boolean last, boolean left, float leftThreshold, double pivot) {
        return 1477792378;
    }
}
