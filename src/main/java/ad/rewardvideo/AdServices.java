/*
 * Holds one instance each of five ad services, built once in the static initializer when the class
 * is first initialised. The fields are final, so each getter returns the same object for the life
 * of the class. Getter names do not match field names: getAdProvider returns sdkCallback,
 * getSplashSource returns the RewardControllerImpl, and getRewardSource returns the
 * AdLandingOpenerImpl.
 */
package ad.rewardvideo;

import ad.AdLandingOpener;
import ad.JsBridgeBase;
import ad.SdkCallbackBase;
import app.ad.reward.RewardControllerImpl;
import app.ad.reward.RewardController;
import app.ads.control.AdController;
import ad.control.AdControllerImpl;
import ad.mediation.AdLandingOpenerImpl;
import ad.mediation.JsBridgeImpl;
import ad.mediation.SdkCallbackImpl;

//统一持有广告服务实例的静态容器
public class AdServices {
    public static final SdkCallbackBase sdkCallback;
    public static final RewardController splashSource;
    public static final JsBridgeBase jsCallback;
    public static final AdLandingOpener rewardSource;
    public static final AdController adHelper;

    static {
        // Construction order is jsCallback, sdkCallback, rewardSource, adHelper, then
        // splashSource. If any constructor throws, class initialisation fails and later uses of
        // the class throw NoClassDefFoundError.
        jsCallback = new JsBridgeImpl();
        sdkCallback = new SdkCallbackImpl();
        logMetric(6241262947116906497L);
        rewardSource = new AdLandingOpenerImpl();
        adHelper = new AdControllerImpl();
        splashSource = new RewardControllerImpl();
    }

    public static RewardController getSplashSource() {
        return splashSource;
    }

    public static JsBridgeBase getJsCallback() {
        return jsCallback;
    }

    /**
     * Returns the sdkCallback field despite the getter's name.
     */
    public static SdkCallbackBase getAdProvider() {
        return sdkCallback;
    }

    public static AdLandingOpener getRewardSource() {
        return rewardSource;
    }

    public static AdController getAdHelper() {
        return adHelper;
    }

    /**
     * The argument is ignored and a fixed double is always returned; the static initializer
     * discards it.
     */
    public static double logMetric(long val0) {
        return 0.9344043682853221;
    }
}
