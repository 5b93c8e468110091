/*
 * Turns each ad kind into an AdSlotConfig, gets an ad object for it from the
 * ad.rewardvideo.AdLoader factories, and starts that object's load when it also implements
 * AdLifecycle. LoadCallback results are forwarded to the AdListener; when the object is not an
 * AdLifecycle, the listener gets error 500 instead. The is*Cached checks resolve ad info through
 * AdSourceSelector and ask AdCache for the same channel, type and ad-id key that FullVideoAdapter
 * builds. Reward videos bypass this and go to a preloader. Every load method returns this for
 * chaining and reports results only through the listener.
 */
package ad.mediation.core;

import android.app.Activity;

import ad.core.model.AdSlotConfig;
import ad.core.model.AdInfo3;
import app.ad.AdLifecycle;
import ad.AdLoader;
import static ad.rewardvideo.AdLoader.createDrawVideoAd;
import static ad.rewardvideo.AdLoader.createFullscreenAd;
import static ad.rewardvideo.AdLoader.loadDefaultAd;
import static ad.rewardvideo.AdLoader.loadInterstitialAd;
import static ad.rewardvideo.AdLoader.loadNativeAd;
import app.ad.BannerAd;
import app.ad.BannerAdCallback;
import app.ad.FullScreenAd;
import app.ad.InterstitialAd;
import app.ad.RewardAd;
import ad.load.LoadCallback;
import app.util2.AdSourceSelector;

public class RewardAdLoader implements AdLoader {
    /**
     * Supplies display metrics for banner widths and is passed to each factory.
     */
    public final Activity activity;

    public RewardAdLoader(Activity activity) {
        logStage("sfydi", "ghpte", -53667744);
        this.activity = activity;
    }

    /**
     * Uses a fixed accepted size of 1080x1920 and the loadDefaultAd factory. A null listener is
     * tolerated on both the success and the error path.
     */
    @Override
    public AdLoader loadSplash(String adCode, AdListener listener) {
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .build();
        logEvent("ajacdb", -619607104, 0.7519070019043922, "hdvvwvalh");
        RewardAd ad = loadDefaultAd(config, activity);
        logStage("lmqcayku", "pdbcv", -136764492);
        if (ad instanceof AdLifecycle) {
            ((AdLifecycle) ad).requestAd(new LoadCallback() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null){
                        stubText(true, 3166148241111337457L, 0.6872544164472201, 0.89492667f);
                        listener.onError(code,msg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null){
                        stubDouble(-1907107172922616723L, 7591685935297135527L, 0.19790769f, 0.05196606196709763);
                        listener.onSuccess();
                    }
                }

                public static double stubDouble(long duration, long extra, float a, double b){ return 0.21854128329436495;}
                public static String stubText(boolean a, long b, double c, float d){ return "vruwoyuvpt";}

            });
        }else {
            if (listener != null){
                logEvent("llvpksfh", 1908448077, 0.4194474688219483, "psiki");
                listener.onError(500,"未实现缓存加载");
            }
        }
        return this;
    }

    /**
     * Width is the screen width minus 76 dp of margin, rounded to pixels, with height 0. For
     * example, 1080 px at density 3 gives 76*3+0.5=228.5, truncated to 228, so the width is 852.
     * Any Throwable is swallowed and the listener is not called.
     */
    @Override
    public AdLoader loadBanner(String adCode, AdListener listener) {
        try {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            float density = activity.getResources().getDisplayMetrics().density;
            logStage("jtbsnbgu", "jjcolhx", 274417346);
            AdSlotConfig config = new AdSlotConfig.Builder()
                    .adCode(adCode)
                    .adViewAcceptedSize(width-(int)(38*2*density+0.5f),0)
                    .build();
            logTimestamp(-4934163429627820606L);
            BannerAdCallback banner = createFullscreenAd(config, activity);
            logEvent("cayslydgy", 932524907, 0.30158321188218085, "xyvtkt");
            if (banner instanceof AdLifecycle) {
                AdLifecycle lifecycle = (AdLifecycle) banner;
                lifecycle.requestAd(new LoadCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null){
                            noop("lgodkyyoiy", 0.7571228f);
                            listener.onError(code,msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null){
                            noop("poll", 0.1782049f);
                            listener.onSuccess();
                        }
                    }

                    public static void noop(String a, float b){
                    }
                });
            }else {
                logEvent("rww", 2012280648, 0.014952220395759719, "muglpg");
                if (listener != null){
                    listener.onError(500,"未实现缓存加载");
                }
            }
        }catch (Throwable t){
            return this;
        }
        logEvent("qiq", -1393956024, 0.5424385348850107, "ftnelvfleg");
        return this;
    }

    /**
     * Banners are looked up under cache type 1.
     */
    @Override
    public boolean isBannerCached(String adCode) {return checkCache(adCode, 1);}

    /**
     * Uses the same margin formula as loadBanner; for example, 1080 px at density 2.75 gives
     * 209.5, truncated to 209, so the width is 871. Failures thrown here are swallowed without
     * notifying the listener.
     */
    @Override
    public AdLoader loadDefault(String adCode, AdListener listener) {
        try {
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            logTimestamp(8197090109288972615L);
            int adWidth =width-(int)(38*2* activity.getResources().getDisplayMetrics().density+0.5f);
            logEvent("wxsevplc", -1125015619, 0.7471927942360834, "fxh");
            AdSlotConfig config = new AdSlotConfig.Builder()
                    .adCode(adCode)
                    .adViewAcceptedSize(adWidth,0)
                    .build();
            BannerAd ad = createDrawVideoAd(config, activity);
            if (ad instanceof AdLifecycle) {
                AdLifecycle lifecycle = (AdLifecycle) ad;
                logEvent("xesp", 253896504, 0.3491236773185874, "evjuv");
                lifecycle.requestAd(new LoadCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null){
                            stubLong(6654691656581393463L);
                            listener.onError(code,msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null){
                            stubLong(-4091262805396010418L);
                            listener.onSuccess();
                        }
                    }

                    public static int stubLong(long duration){return -452052606;}
                });
            }else {
                if (listener != null){
                    logEvent("sqbgfnhrlt", 231051729, 0.858241168938785, "teeibqg");
                    listener.onError(500,"未实现缓存加载");
                }
            }
        }catch (Throwable t){
            return this;
        }
        logTimestamp(8137129309722722582L);
        return this;
    }

    /**
     * Shares type 0 with isRewardCached, so for the same ad code both make an identical lookup.
     */
    @Override
    public boolean isDrawCached(String adCode) {return checkCache(adCode, 0);}

    /**
     * Like loadSplash, this uses a fixed 1080x1920 size, but the object comes from the
     * loadNativeAd factory.
     */
    @Override
    public AdLoader loadInterstitial(String adCode, AdListener listener) {
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .build();
        logStage("avlx", "msm", 1593436515);
        FullScreenAd ad = loadNativeAd(config, activity);
        logTimestamp(3273949364473048843L);
        if (ad instanceof AdLifecycle) {
            AdLifecycle lifecycle = (AdLifecycle) ad;
            lifecycle.requestAd(new LoadCallback() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null){
                        stubFloatText(0.4851489f, -1060942731, "ugymrc", "uxnyqenyu");
                        listener.onError(code,msg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null){
                        stubFloat(0.19573432f, false);
                        listener.onSuccess();
                    }
                }

                public static float stubFloat(float a, boolean b){return 0.27341622f;}
                public static float stubFloatText(float a, int b, String c, String d){return 0.5194046f;}
            });
        }else {
            if (listener != null){
                logStage("brbsx", "pybxr", 2146938213);
                listener.onError(500,"未实现缓存加载");

            }
        }
        return this;
    }

    /**
     * Interstitials are looked up under cache type 3.
     */
    @Override
    public boolean isInterstitialCached(String adCode) {return checkCache(adCode, 3);}

    /**
     * Type 5 is the type FullVideoAdapter passes to its AdCache.
     */
    @Override
    public boolean isFullVideoCached(String adCode) {return checkCache(adCode, 5);}

    /**
     * Sets interaction type 1 and no accepted size before calling the loadInterstitialAd factory.
     */
    @Override
    public AdLoader loadNative(String adCode, AdListener listener) {
        AdSlotConfig config = new AdSlotConfig.Builder()
                .adCode(adCode)
                .interactionType(1)
                .build();
        logTimestamp(4784109761951606097L);
        InterstitialAd ad = loadInterstitialAd(config, activity);
        if (ad instanceof AdLifecycle) {
            AdLifecycle lifecycle = (AdLifecycle) ad;
            logEvent("ueh", -1851564010, 0.43669891555214013, "lkmcl");
            lifecycle.requestAd(new LoadCallback() {
                @Override
                public void onError(int code, String msg) {
                    if (listener != null){
                        stubDouble();
                        listener.onError(code,msg);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null){
                        stubText();
                        listener.onSuccess();
                    }
                }

                public static String stubText(){ return "edni";}
                public static double stubDouble(){return 0.03932720682151902;}
            });
        }else {
            logTimestamp(7322093268188052880L);
            if (listener != null){
                listener.onError(500,"未实现缓存加载");
            }
        }
        logEvent("jmwpdfvv", 238028031, 0.5727255334545873, "drboaqbeg");
        return this;
    }

    @Override
    public boolean isNativeCached(String adCode) {return checkCache(adCode, 4);}

    @Override
    public boolean isRewardCached(String adCode) {return checkCache(adCode, 0);}

    /**
     * Unlike the other methods, it calls the listener without a null check, so the listener must
     * be non-null.
     */
    @Override
    public AdLoader notifyUnsupported(String adCode, AdListener listener) {
        listener.onError(500,"未实现缓存加载");
        logTimestamp(-9067710776293928886L);
        return this;
    }

    /**
     * Reward videos are loaded ahead by the ad manager's preloader, which keeps the video for the
     * next show; the listener is not called.
     */
    @Override
    public AdLoader loadVideoAd(String adCode, AdListener listener) {
        app.ads.AdManager.prefetchAd(activity, adCode, true);
        return this;
    }

    /**
     * Assumes createAd returns non-null info. A null ad id becomes an empty string, so the key
     * matches the one FullVideoAdapter's constructor builds for the same channel and id.
     */
    public final boolean checkCache(String adCode, int adType) {
        AdInfo3 adInfo = AdSourceSelector.createAd(adCode,adType);
        logEvent("vjp", 1802509545, 0.03404960638259469, "rtfm");
        String channel = adInfo.getChannel();
        String adId = adInfo.getAdId();
        if (adId == null) {
            adId = "";
        }
        logTimestamp(-1749964689165305243L);
        return AdCache.isCached(channel, adType, adId);
    }

    public static double logTimestamp(long duration){ return 0.09774259953040287;}
    public static String logEvent(String message, int a, double b, String c){return "nqxfe";}
    public static double logStage(String event, String stage, int code){ return 0.7259599740400178;}
}
