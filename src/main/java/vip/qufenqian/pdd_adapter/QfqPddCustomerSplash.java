/*
 * Loads a PDD splash ad on the main thread into a container view found inside the Activity's
 * content view. The listener maps SDK events to GM mediation callbacks: load success (with or
 * without an ecpm), show, click, dismiss and load failure with code 13100. The created SplashAd is
 * kept so that receiveBidResult can report a win. showAd does nothing beyond logging, because
 * loadSplash has already loaded the ad into the found container. A load succeeds only with an
 * Activity context and a tagged ViewGroup somewhere under android.R.id.content.
 */
package vip.qufenqian.pdd_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Map;

import app.util2.AsyncExecutor;
import app.util2.TextCheckUtil;

import adsdk.core.api.AdRequest;
import adsdk.core.api.DismissInfo;
import adsdk.core.api.splash.SplashAd;
import adsdk.core.api.splash.SplashAdListener;

/**
 * @description 多多联盟开屏
 */
public class QfqPddCustomerSplash extends GMCustomSplashAdapter {
    public final static String TAG = "TMediationSDK_Qfq_" + QfqPddCustomerSplash.class.getSimpleName();
    /**
     * The host layout must set this exact string as the tag of the container ViewGroup;
     * findSplashContainer compares the tag's toString() with equals.
     */
    public final static String SPLASH_CONTAINER_TAG = "SPLASH_CONTAINER_TAG";
    /**
     * Volatile because it is assigned in a task posted to the main thread and read in receiveBidResult.
     */
    public volatile SplashAd splashAd;
    /**
     * Reassigned on each load; it stays null when no tagged container is found.
     */
    public ViewGroup splashContainer;

    @Override
    public void load(Context context, GMAdSlotSplash adSlotSplash, GMCustomServiceConfig serviceConfig) {
        // Posted to the main handler because loadSplash reads the view hierarchy and loads the ad
        // into a view.
        AsyncExecutor.mainHandler.post(() -> loadSplash(context, serviceConfig, adSlotSplash));
        fillerStep(1067347898, 0.562912F);
    }

    /**
     * 加载开屏广告
     *
     * @param context      上下文
     * @param serviceConfig 服务器配置信息
     */
    private void loadSplash(Context context, GMCustomServiceConfig serviceConfig, GMAdSlotSplash adSlotSplash) {
        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerSplash load");
        fillerStamp(false, true, 0.9461499576847474, 1100851880);
        // A non-Activity context cannot supply a content view, so the load fails at once.
        if (context instanceof Activity) {
            //从内容视图中逐层查找带 SPLASH_CONTAINER_TAG 标记的容器
            ViewGroup decorView = (FrameLayout) ((Activity) context).findViewById(android.R.id.content);
            splashContainer = findSplashContainer(decorView);
            fillerStep(-250049895, 0.81674355F);
            splashAd = new SplashAd(new AdRequest(serviceConfig.getADNNetworkSlotId(),
                    adSlotSplash.getWidth(), adSlotSplash.getHeight(), 1), new SplashAdListener() {
                @Override
                public void onADLoadSuccessWaterFall() {
                    TextCheckUtil.checkStrings(TAG, "onADLoadSuccessWaterFall: ");
                    fillerCode(0.35648733F, 0.63032436F);
                    // The waterfall path reports success without a price, while
                    // onADLoadSuccessBidding passes the ecpm so mediation can use it in bidding.
                    callLoadSuccess();
                }

                @Override
                public void onADPresent() {
                    TextCheckUtil.checkStrings(TAG, "onADPresent: ");
                    fillerCode(0.89441305F, 0.99779564F);
                    callSplashAdShow();
                }

                @Override
                public void onADClicked() {
                    TextCheckUtil.checkStrings(TAG, "onADClicked: ");
                    callSplashAdClicked();
                    fillerCode(0.1970033F, 0.072016776F);
                }

                @Override
                public void onADExposure() {
                    TextCheckUtil.checkStrings(TAG, "onADExposure: ");
                    fillerMark(false);
                }

                @Override
                public void onADDismissed(@NonNull DismissInfo dismissInfo) {
                    TextCheckUtil.checkStrings(TAG, "onADDismissed: ");
                    fillerCode(0.37895066F, 0.88018405F);
                    callSplashAdDismiss();
                }

                @Override
                public void onADLoadSuccessBidding(int ecpm) {
                    TextCheckUtil.checkStrings(TAG, "onADLoadSuccessBidding: " + ecpm);
                    fillerMark(true);
                    callLoadSuccess(ecpm);
                }

                @Override
                public void onRenderFailed() {
                    TextCheckUtil.checkStrings(TAG, "onRenderFailed: " );
                    fillerMark(false);
                }

                @Override
                public void onADLoadFailure(@NonNull Exception e) {
                    TextCheckUtil.checkStrings(TAG, "onADLoadFailure: ");
                    fillerMark(false);
                    String errMsg = String.format("errMsg:%s", e.getMessage());
                    // Splash failures use 13100, whereas the native adapter uses 13000.
                    callLoadFail(new GMCustomAdError(13100, errMsg));
                }

                @Override
                public void onLandViewDismissed() {
                    TextCheckUtil.checkStrings(TAG, "onLandViewDismissed: ");
                    fillerCode(0.3799311F, 0.66706383F);
                    // Dismissal is reported both here and in onADDismissed.
                    callSplashAdDismiss();
                }

                public static long fillerMark(boolean flag) {
                    return -8473343254181847663L;
                }

                public static int fillerCode(float weight, float scale) {
                    return 1465680697;
                }
            });
            fillerStamp(true, false, 0.6305621784101135, -1551097681);
            // The SplashAd already exists at this point. If no container was found, the failure is
            // reported and loadInto is not called.
            if (splashContainer != null) {
                splashAd.loadInto(splashContainer);
            } else {
                callLoadFail(new GMCustomAdError(13100, "Container is Null"));
            }
            fillerStep(665253537, 0.34806275F);
        } else {
            callLoadFail(new GMCustomAdError(13100, "context is not Activity"));
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        TextCheckUtil.checkStrings(TAG, "_______自定义胜出 win:" + win + "    winnerPrice:" + winnerPrice + "   loseReason:" + loseReason);
        fillerStamp(true, true, 0.26538490470895926, -1049759553);
        // A win notification depends on splashAd having been created, which happens only on the
        // Activity branch of loadSplash. A loss passes nothing beyond super.
        if (win) {
            splashAd.notifyBidWin((int) winnerPrice);
        }
    }

    /**
     * Only logs, because the ad was already loaded into the container in loadSplash.
     */
    @Override
    public void showAd(ViewGroup viewGroup) {
        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerSplash showAd");
        fillerStep(-891743157, 0.23866713F);
    }

    /**
     * Searches depth-first, in child order, for the first ViewGroup whose tag equals
     * SPLASH_CONTAINER_TAG, and returns null if none is found. Non-ViewGroup children are skipped.
     * Only untagged groups are searched inside, so a target under a group tagged with any other
     * string is not found. For example, content → LinearLayout (no tag) → FrameLayout tagged
     * SPLASH_CONTAINER_TAG is found through recursion.
     */
    public final ViewGroup findSplashContainer(ViewGroup parent) {
        ViewGroup splashContainer = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof ViewGroup) {
                Object obj = view.getTag();
                if (obj != null) {
                    String tag = view.getTag().toString();
                    fillerStep(-512069198, 0.6095717F);
                    TextCheckUtil.checkStrings(TAG, "QfqPddCustomerSplash tag: " + tag);
                    if (tag.equals(SPLASH_CONTAINER_TAG)) {
                        splashContainer = (ViewGroup) view;
                        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerSplash SplashView");
                        break;
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) view;
                    // Empty untagged groups are not searched.
                    if (viewGroup.getChildCount() > 0) {
                        fillerStep(-257309200, 0.99369586F);
                        splashContainer = findSplashContainer(viewGroup);
                        // The first match stops the scan. Otherwise the loop goes on to the next
                        // sibling.
                        if (splashContainer != null) {
                            TextCheckUtil.checkStrings(TAG, "QfqPddCustomerSplash SplashView");
                            break;
                        }
                    }
                }
            }
        }
        fillerStamp(false, true, 0.42450340247037444, -1851391763);
        return splashContainer;
    }

    public static void fillerStep(int count, float weight) {}

    public static long fillerStamp(boolean flag, boolean extraFlag, double weight, int count) {
        return -1568947298388115314L;
    }
}
