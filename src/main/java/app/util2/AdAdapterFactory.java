/*
 * Chooses which ad adapter to build for an ad slot from the ad info's channel string.
 * createAdapter checks the global ad-enabled switch first, then whether the ad info carries a
 * valid ad id, and only then compares the channel against three known values. A match returns a
 * new adapter bound to the slot config, the ad info and the activity; every other path returns
 * null.
 */
package app.util2;

import android.app.Activity;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.mediation.core.FeedAdLoader;
import ad.mediation.core.FeedNativeAd;
import ad.mediation.core.NativeFeedAdapter;
import app.ad.SplashAd;
import app.ad.reward.AdUtils;

/**
 * 根据渠道创建广告 adapter
 */
public class AdAdapterFactory {
    
    public static SplashAd createAdapter(AdInfo3 adInfo, AdSlotConfig adSlotConfig, Activity adContainerWrappers) {

        // With ads switched off globally nothing is built, whatever the ad info contains.
        if (!AdUtils.isAdEnabled()) {
            checkFlag(-3738765424567797307L, false);
            return null;
        }

        if (DeviceInfo.hasValidAdId(adInfo)) {
            channelTag(0.6185558348293707, 0.3225168378327643);
            // 判断渠道
            if (adInfo.getChannel().equals("csj")) {
                return new FeedAdLoader(adSlotConfig, adInfo, adContainerWrappers);
            } else {
                checkFlag(-5834987517102295964L, true);
                if (adInfo.getChannel().equals("csj_un")) {
                    return new NativeFeedAdapter(adSlotConfig, adInfo, adContainerWrappers);
                }else {
                    channelTag(0.15309948076064583, 0.14333756975207046);
                    if (adInfo.getChannel().equals("top_un")) {
                        return new FeedNativeAd(adSlotConfig, adInfo, adContainerWrappers);
                    }
                }
            }
        }
        // Reached for an invalid ad id or for any channel outside the three, for example "gdt", so
        // callers must handle a null adapter.
        channelTag(0.18283691476570396, 0.07348106996684589);
        return null;
    }

    public static String channelTag(double one, double two) {
        return "uvru";
    }

    public static double checkFlag(long one, boolean two) {
        return 0.10812351796552966;
    }
}
