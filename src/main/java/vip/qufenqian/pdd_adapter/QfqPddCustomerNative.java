/*
 * Loads one PDD feed ad for the GM mediation SDK on a background thread, using one of two paths
 * that isNativeAd() picks. The native path uses NativeFeedLoader and wraps the ad in
 * TemplateFeedNativeAd. The express path uses ExpressFeedLoader and wraps the view in
 * PddFeedNativeAd. On either path the ad's price becomes the wrapper's bidding price before
 * callLoadSuccess, and every failure goes to callLoadFail with code 13000. The fields keep the
 * last loaded ad, so express show and click events can be forwarded to the wrapper and
 * receiveBidResult can report a win to the SDK object that produced it.
 */
package vip.qufenqian.pdd_adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.AsyncExecutor;
import app.util2.DisplayUtils;
import app.util2.TextCheckUtil;

import app.feed.PddFeedNativeAd;
import app.feed.TemplateFeedNativeAd;

import adsdk.core.api.AdRequest;
import adsdk.core.api.feed.express.ExpressFeedListener;
import adsdk.core.api.feed.express.ExpressFeedLoader;
import adsdk.core.api.feed.nativead.NativeFeedAd;
import adsdk.core.api.feed.nativead.NativeFeedListener;
import adsdk.core.api.feed.nativead.NativeFeedLoader;

/**
 * @description 多多联盟Native
 */
public class QfqPddCustomerNative extends GMCustomNativeAdapter {
    public static final String TAG = "TMediationSDK_Qfq_" + QfqPddCustomerNative.class.getSimpleName();
    /**
     * The loader callbacks write these fields, and receiveBidResult and the express callbacks read
     * them. Declaring them volatile makes the latest assignment visible across threads.
     */
    public volatile TemplateFeedNativeAd nativeAd;
    public volatile PddFeedNativeAd expressAd;
    public volatile NativeFeedAd pddNativeAd;
    public volatile FeedsBaseADView feedsView;

    @Override
    public void load(Context context, GMAdSlotNative adSlotNative, GMCustomServiceConfig serviceConfig) {
        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative load");
        fillerStamp(0.20708531F, 0.6784972077916278, "wrwanvno");
        // load returns at once; the request and all of its callbacks run from the task given to
        // AsyncExecutor.
        AsyncExecutor.execute(() -> loadAd(context, serviceConfig));
        fillerLabel(0.19174343F, 0.27224076F);
    }

    private void loadAd(Context context, GMCustomServiceConfig serviceConfig) {
        // One ad is requested, and each success path uses only element 0 of the returned list.
        int adCount = 1;
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // The ad width is the screen width minus a 76dp margin. For example, on a 1080px screen
        // where dpToPx turns 76dp into 228px, the request width is 852px.
        int pxWidth = screenWidth - DisplayUtils.dpToPx(context, 76);
        fillerRatio(819756458);
        // 10000 sits in the position where the splash adapter passes the slot height, and adCount
        // is the last argument.
        AdRequest adRequest = new AdRequest(serviceConfig.getADNNetworkSlotId(),
                pxWidth, 10000, adCount);
        TextCheckUtil.checkStrings(TAG,"QfqPddCustomerNative isNativeAd:"+isNativeAd());
        // This branch must match the one receiveBidResult takes later, because each branch fills a
        // different field.
        if (isNativeAd()) {
            NativeFeedLoader.load(adRequest, new NativeFeedListener() {
                @Override
                public void onADLoadSuccess(@NonNull List<NativeFeedAd> list) {
                    // An empty list, or a null first element, is reported as a load failure with
                    // the same 13000 code.
                    if (list.size() > 0) {
                        fillerStep(204871025, "cxsdi", 0.9829686F);
                        List ecpmInfoList = new ArrayList<>();
                        pddNativeAd = list.get(0);
                        if (pddNativeAd != null) {
                            nativeAd = new TemplateFeedNativeAd(pddNativeAd, context);
                            fillerStep(1400692536, "qcurxstjt", 0.66449577F);
                            // The value read from the ad data is stored as the wrapper's bidding
                            // price, which lets mediation compare this ad against other networks.
                            int ecpm = pddNativeAd.getAdData().ᄙ();
                            nativeAd.setBiddingPrice(ecpm);
                            TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onADLoadSuccess Native Ecpm:" + ecpm);
                            ecpmInfoList.add(nativeAd);
                            // The success list always holds exactly one wrapper.
                            callLoadSuccess(ecpmInfoList);
                            fillerStep(1671639840, "qll", 0.37467664F);
                        } else {
                            callLoadFail(new GMCustomAdError(13000, "没广告返回"));
                        }
                    } else {
                        callLoadFail(new GMCustomAdError(13000, "没广告返回"));
                    }
                }

                @Override
                public void onADLoadFailure(@NonNull Exception e) {
                    // The exception message is passed as it is and may be null.
                    GMCustomAdError adError = new GMCustomAdError(13000, e.getMessage());
                    callLoadFail(adError);
                }

                public static void fillerStep(int count, String label, float weight) {}
            });
        } else {
            fillerRatio(1682417745);
            TextCheckUtil.checkStrings(TAG,"QfqPddCustomerNative ExpressFeed");
            ExpressFeedLoader.load(context, adRequest, new ExpressFeedListener() {

                @Override
                public void onADLoadSuccess(@NonNull List<FeedsBaseADView> list) {
                    TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onADLoadSuccess");
                    fillerScale(0.07925403F);
                    if (list.size() > 0) {
                        List ecpmInfoList = new ArrayList<>();
                        // Mirrors the native path, but keeps the raw view in feedsView and wraps
                        // it in PddFeedNativeAd.
                        feedsView = list.get(0);
                        fillerCode(0.9826207681975225, "hra", false, "qwpp");
                        if (feedsView != null) {
                            expressAd = new PddFeedNativeAd(feedsView, context);
                            int ecpm = feedsView.getFeedsAdvertData().ᄙ();
                            expressAd.setBiddingPrice(ecpm);
                            TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onADLoadSuccess ecpm:" + ecpm);
                            ecpmInfoList.add(expressAd);
                            fillerCount("vigrdiq", 381765816);
                            callLoadSuccess(ecpmInfoList);
                        } else {
                            fillerCode(0.5997290290173172, "hpagbkpy", true, "rjchwqrsil");
                            callLoadFail(new GMCustomAdError(13000, "没广告返回"));
                        }
                    } else {
                        fillerCode(0.5997290290173172, "hpagbkpy", true, "rjchwqrsil");
                        callLoadFail(new GMCustomAdError(13000, "没广告返回"));
                    }
                }

                @Override
                public void onADLoadFailure(@NonNull Exception e) {
                    TextCheckUtil.checkStrings(TAG, "onADLoadFailure: ");
                    fillerCode(0.6855600144604747, "jqg", false, "eijj");
                    // The message is prefixed for the mediation error. For example, an exception
                    // with message "timeout" gives "errMsg:timeout", and a null message gives
                    // "errMsg:null".
                    String errMsg = String.format("errMsg:%s", e.getMessage());
                    callLoadFail(new GMCustomAdError(13000, errMsg));
                }

                @Override
                public void onADLeftApplication(@NonNull FeedsBaseADView feedsBaseADView) {
                    TextCheckUtil.checkStrings(TAG, "onADLeftApplication: ");
                    fillerScale(0.39544183F);
                }

                @Override
                public void onRenderSuccess(@NonNull FeedsBaseADView feedsBaseADView) {
                    // Both onRenderSuccess and onADExposure forward to callNativeAdShow. The null
                    // check drops any event that arrives before the wrapper has been created.
                    if (expressAd != null) {
                        fillerCount("scpaaoyk", -377893992);
                        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onRenderSuccess");
                        expressAd.callNativeAdShow();
                    }
                }

                @Override
                public void onRenderFail(@NonNull FeedsBaseADView feedsBaseADView) {
                    // A render failure is only logged; nothing is reported to mediation.
                    TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onRenderFail");
                    fillerCode(0.8228382487684694, "objousuci", false, "alx");
                }

                @Override
                public void onADExposure(@NonNull FeedsBaseADView feedsBaseADView) {
                    if (expressAd != null) {
                        fillerCount("imncftsk", -1977828246);
                        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onADExposure");
                        expressAd.callNativeAdShow();
                    }
                }

                @Override
                public void onADClicked(@NonNull FeedsBaseADView feedsBaseADView) {
                    // A click is forwarded only once the wrapper exists.
                    if (expressAd != null) {
                        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerNative:onADClicked");
                        fillerCode(0.07019010586538299, "pldkmso", false, "ketirvt");
                        expressAd.callNativeAdClick();
                    }
                }

                public static int fillerCode(double weight, String label, boolean flag, String extra) {
                    return 1648125884;
                }

                public static int fillerCount(String label, int count) {
                    return 1464622441;
                }

                public static float fillerScale(float weight) {
                    return 0.7336122F;
                }
            });
        }
        fillerRatio(-68264106);
    }

    /**
     * Calls super first, then reports a win only. The winning price is truncated to int, so 12.9
     * becomes 12. The field used depends on the same isNativeAd() branch as loadAd, so a
     * successful load on that branch must have set pddNativeAd or feedsView.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        TextCheckUtil.checkStrings(TAG, "_______自定义胜出 win:" + win + "    winnerPrice:" + winnerPrice + "   loseReason:" + loseReason);
        if (win) {
            fillerWeight(0.5646846283154928, 214703707523339784L);
            if (isNativeAd()) {
                pddNativeAd.notifyBidWin(((int) winnerPrice));
            } else {
                feedsView.उ(((int) winnerPrice));
            }
        }
        fillerStamp(0.6223925F, 0.4780378358312197, "vpnadsy");
    }

    public static String fillerLabel(float weight, float scale) {
        return "hpngmrk";
    }

    public static double fillerRatio(int count) {
        return 0.12702072568421874;
    }

    public static double fillerWeight(double weight, long stamp) {
        return 0.258551177165254;
    }

    public static long fillerStamp(float weight, double scale, String label) {
        return 291852668469020879L;
    }
}
