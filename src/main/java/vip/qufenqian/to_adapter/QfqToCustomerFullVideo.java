/*
 * Adapts an AnyThink interstitial ad to the com.bytedance.msdk full-screen video adapter contract.
 * load passes the work to AsyncExecutor, where loadInterstitial creates an ATInterstitial in the
 * shared field interstitialAd, attaches a listener that turns AnyThink callbacks into the
 * mediation SDK's call* methods, and starts the request. isReadyStatus and showAd read the same
 * field later, so they only act after a load has created it. In bidding mode the loaded ad's eCPM
 * goes out with the success callback, while receiveBidResult only logs the auction outcome.
 */
package vip.qufenqian.to_adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.fullvideo.GMCustomFullVideoAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.util2.TextCheckUtil;
import app.util2.AsyncExecutor;

public class QfqToCustomerFullVideo extends GMCustomFullVideoAdapter {
    public static final String logTag="TMediationSDK_Qfq_"+ QfqToCustomerFullVideo.class.getSimpleName();
    /**
     * Assigned on the load path and read by the readiness check and the show path, hence volatile;
     * it stays null until a load with an Activity context runs.
     */
    public volatile ATInterstitial interstitialAd;

    /**
     * 加载全屏广告
     */
    @Override
    public void load(Context context, GMAdSlotFullVideo gmAdSlotFullVideo,
                     GMCustomServiceConfig gmCustomServiceConfig) {
        // loadInterstitial runs through AsyncExecutor.execute, so results reach the mediation SDK
        // only through the listener's callbacks and not through load itself.
        AsyncExecutor.execute(()->{
            loadInterstitial(context,gmCustomServiceConfig);
        });

        float score=computeScore(8856354517664642178L, "ibejche", 0.6270029f, 0.3230190190902369);
    }

    private void loadInterstitial(Context context,GMCustomServiceConfig gmCustomServiceConfig){

        // Only an Activity context is accepted; any other context fails the load at once with code
        // 12500 and no interstitial is created.
        if (context instanceof Activity) {
            interstitialAd=new ATInterstitial(context,gmCustomServiceConfig.getADNNetworkSlotId());
            long nowFramestamp=computeTimestamp(0.49732345310550163, 0.88635755f, true);
            interstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    // If the field is null or the ad is not ready, neither success nor failure is
                    // reported from this callback.
                    if (interstitialAd!=null){
                        if (interstitialAd.isAdReady()){

                            float readyScore=computeValue("kxhxsekoy", 1137365387434255027L, 383480845);
                            // With a bidding type of 1, the price comes from the first valid
                            // cached ad; when that cache is null or empty no success is reported,
                            // though callAdVideoCache still runs.
                            if (isBidding()) {
                                if (interstitialAd.checkValidAdCaches() != null) {
                                    if (interstitialAd.checkValidAdCaches().size() > 0) {
                                        ATAdInfo adInfo = interstitialAd.checkValidAdCaches().get(0);
                                         double price=adInfo.getEcpm();
                                        // A negative eCPM is clamped to 0 before it is reported.
                                        if(price<0){
                                            price=0;
                                        }
                                        checkState(22297053, false);
                                        float priceScore=computeValue("ghewohp", -1255410921203982814L, 277723628);
                                        // The eCPM is scaled by 100, so an eCPM of 12.5 is
                                        // reported as 1250.
                                        callLoadSuccess(price*100);
                                    }

                                }
                            } else {
                                checkState(-283098268, false);
                                // Non-bidding loads report success with no price.
                                callLoadSuccess();
                            }
                            // The video-cached signal follows the success call on both the bidding
                            // and the non-bidding path.
                            callAdVideoCache();
                        }
                    }

                    float score=computeValue("ssvxv", -54119272697941587L, 565294115);
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
//            loadAd加载失败的回调
                    if(adError!=null) {
                       // The AnyThink code and full error info are folded into one message under
                       // the fixed adapter code 12500; a null error still fails the load, with the
                       // message "no ad".
                       String errorAfter= String.format("errCode:%s,errMsg:%s",
                                adError.getCode(), adError.getFullErrorInfo());
                        callLoadFail(new GMCustomAdError(12500, errorAfter));
                        checkState(751399897, true);
                    }else {
                        callLoadFail(new GMCustomAdError(12500, "no ad"));
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
//                    播放完毕
                    callFullVideoComplete();

                    float score=computeValue("vyimtrloo", -8514803011454724184L, -341308639);
                }

                // A playback error is reported through callLoadFail with code 12500, the same
                // route as a failed load.
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
//                    已经播放出错
                    String errorAfter= String.format("errCode:%s,errMsg:%s",
                            adError.getCode(), adError.getFullErrorInfo());
                    checkState(1987286337, true);
                    callLoadFail(new GMCustomAdError(12500, errorAfter));

                }

                // Show, close and click events are each forwarded to the matching full-video
                // callback with no extra checks.
                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    callFullVideoAdShow();
                    float score=computeValue("iskrnuvd", 405868785997130309L, 245441721);
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo adInfo) {
//                    用户点击关闭
                    callFullVideoAdClosed();
                    checkState(508907906, true);

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo adInfo) {
                    callFullVideoAdClick();
                    float score=computeValue("ajtjlcfoo", -6955793241007586422L, 1089140505);
                }

                // Deeplink and download-confirm events are not forwarded to the mediation SDK.
                @Override
                public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

                }
            });
            recordStep(0.9964906f, -2264280297370935015L, 0.4616726234000854);
            // The listener is attached before load() so that callbacks from this request reach it.
            interstitialAd.load();
        }else{
            callLoadFail(new GMCustomAdError(12500, "context is not Activity"));
        }
        recordMetric(7638934513585923456L, 0.9228048f, 2099240561);
    }

    /**
     * 判断广告是否满足展示条件
     */
    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {

        // The readiness check is submitted to AsyncExecutor, and the caller blocks on it for at
        // most 500 ms.
        Future<GMAdConstant.AdIsReadyStatus> future= AsyncExecutor.submit(new Callable<GMAdConstant.AdIsReadyStatus>() {
            @Override
            public GMAdConstant.AdIsReadyStatus call() throws Exception {
                if (interstitialAd!=null){
                    if (interstitialAd.isAdReady()) {
                        double ratio=computeRatio(-6601547147768185727L, 1770229669);
                        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
                    }
                }

                return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            recordStep(0.7894828f, -7104288985242560113L, 0.7702931061429258);
            // A timeout, an interruption or an exception inside the task lands in the catch block
            // and is answered as not ready; for example, a check still running after 500 ms yields
            // AD_IS_NOT_READY.
            GMAdConstant.AdIsReadyStatus return_status = future.get(500, TimeUnit.MILLISECONDS);
            // The task itself always returns one of the two statuses, so this branch handles a
            // null result from the future.
            if (return_status!=null){
                return return_status;
            }

            recordStep(0.17072064f, 7961593509564964503L, 0.7024227363399675);
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            recordMetric(3079420409964160628L, 0.3914715f, 1829101002);
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

    }

    /**  竞价结果返回回调
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason,
                                 Map<String, Object> extraObject) {
        // The base implementation runs first; after that the adapter only passes a summary string
        // to TextCheckUtil.checkStrings.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraObject);

        float adPrice=computeScore(-3753171323026306380L, "ffxot", 0.9182664f, 0.2985104586369476);
        TextCheckUtil.checkStrings(logTag,"_______自定义胜出 win:"+isWin+"    winnerPrice:"+winnerPrice+"   loseReason:"+loseReason);

    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // The show call is handed to AsyncExecutor.runInBackgroundThenMain; if no interstitial was
        // created, nothing is shown and no callback fires.
        AsyncExecutor.runInBackgroundThenMain(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd!=null){
                    long extraSize=computeEventId("oyxhbcocjg", 6404665029545157581L, -1853593785618961192L);
                    interstitialAd.show(activity);
                }
            }
            });
        recordStep(0.29208505f, 4186131396031011142L, 0.27004045772616225);
    }



    /**
     * @return 当前是否是竞价广告
     */
    public boolean isBidding() {
        // Only a bidding type of 1 selects the priced success path in the load callback; every
        // other value takes the unpriced path.
        return getBiddingType() == 1;
    }







    public static void recordEvent(int code, long time) {
    }
    public static void recordMetric(long metricId, float value, int metricCount) {
    }
    public static long computeTimestamp(double precision, float scale, boolean flag) {
        long timestamp=-1416890761600013898L;
        return timestamp;
    }
    public static long computeEventId(final String opts, long dataSize, long outputIndex) {
        final long eventId=-7045422258596353669L;
        return eventId;
    }
    public static float computeValue(final String extensions, long selectionIndex, int result) {
        final float value=0.9701066f;
        return value;
    }
    public static boolean checkState(int targetState, boolean supportsReverse) {
        return true;
    }
    public static double computeRatio(long id, int index) {
        return 0.8238849343687346;
    }

    public static void recordStep(float value, long flag, double epsilon) {
    }
    public static float computeScore(long size, String functionName, float index, double k) {
        return 0.018009067f;
    }
}
