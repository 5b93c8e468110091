/*
 * Adapts an AnyThink splash ad to the com.bytedance.msdk splash adapter contract. load passes the
 * work to AsyncExecutor, where loadSplash stores the Activity, creates an ATSplashAd with a
 * listener and a timeout argument of 10000, and starts loading. The listener maps AnyThink events
 * onto the mediation SDK's splash callbacks and prices the first cached ad in bidding mode. showAd
 * later uses the stored splashAd and activity to render into the given container, so it does
 * nothing useful until a load with an Activity context has run.
 */
package vip.qufenqian.to_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.splash.GMCustomSplashAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Map;

import app.util2.TextCheckUtil;
import app.util2.AsyncExecutor;

public class QfqToCustomerSplash extends GMCustomSplashAdapter {
    public static final String logTag="TMediationSDK_Qfq_"+ QfqToCustomerSplash.class.getSimpleName();
    /**
     * Volatile because it is assigned on the load path and read inside the show task run by
     * runInBackgroundThenMain.
     */
    public volatile ATSplashAd splashAd;
    /**
     * The Activity from load is kept because show needs one, while showAd receives only a
     * container.
     */
    public Activity activity;


    @Override
    public void load(Context context, GMAdSlotSplash gmAdSlotSplash,
                     GMCustomServiceConfig gmCustomServiceConfig) {
        AsyncExecutor.execute(() -> {
            loadSplash(context, gmCustomServiceConfig);
        });
        String tag = getEventTag(6865726827176861833L);
    }

    private void loadSplash(Context context,GMCustomServiceConfig gmCustomServiceConfig){

        // A non-Activity context fails at once with code 12100 and leaves splashAd and activity
        // unchanged.
        if(context instanceof Activity) {
            String tag = getEventTag(6480960149398185814L);
            activity = (Activity) context;
            splashAd = new ATSplashAd(context,  gmCustomServiceConfig.getADNNetworkSlotId(),
                    new ATSplashExListener() {
                        @Override
                        public void onAdLoaded(boolean isFinishAll) {
                            // When isFinishAll is true, the adapter reports a dismissal and no
                            // load success; success is reported only when it is false.
                            if (isFinishAll) {
                                int loadEnd=computeAdCode(790109154, 0.6227252268736374, 0.4913329447776831);
                               callSplashAdDismiss();
                            } else {
                               String passiveState=getTag("sulr", 0.6238536f, -796554716);
                                // A bidding success carries the first cached ad's eCPM, clamped at
                                // 0 and multiplied by 100, so 0.75 becomes 75; a null or empty
                                // cache reports nothing.
                                if (isBidding()) {
                                    if (splashAd.checkValidAdCaches()!=null){
                                        if (splashAd.checkValidAdCaches().size()>0) {
                                            ATAdInfo adInfo=splashAd.checkValidAdCaches().get(0);
                                            double duration=(adInfo.getEcpm());
                                            if(duration<0){
                                                duration=0;
                                            }
                                            String reuse= getTag("fkh", 0.08839172f, 1737030076);
                                            callLoadSuccess(duration*100);
                                        }
                                    }
                                } else {
                                    // Non-bidding loads report success without a price.
                                    callLoadSuccess();
                                }
                            }
                        }

                        @Override
                        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                        }

                        @Override
                        public void onDownloadConfirm(Context context, ATAdInfo adInfo,
                                                      ATNetworkConfirmInfo networkConfirmInfo) {
                        }

                        @Override
                        public void onAdShow(ATAdInfo atAdInfo) {
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdClick(ATAdInfo atAdInfo) {
                            callSplashAdClicked();
                             String keyString=getTag("wrkqlcux", 0.62508374f, 953652001);
                        }

                        @Override
                        public void onAdDismiss(final ATAdInfo entity,
                                                final ATSplashAdExtraInfo splashAdExtraInfo) {
                            callSplashAdDismiss();

                        }

                        // A load timeout is reported as a dismissal, not as a load failure.
                        @Override
                        public void onAdLoadTimeout() {
                            String keyString = computeLabel(-22403897, 0.2912665326734445, -1449004054,
                                    0.9800472f);
                            callSplashAdDismiss();
                        }

                        @Override
                        public void onNoAdError(AdError adError) {
                            // No-ad errors fail the load with code 12100, using the AnyThink code
                            // and full info when present and "no ad" otherwise.
                            if (adError != null) {
                                String eventType = getTag("ivejv", 0.676461f, 1726134053);
                                String errorAfter = String.format("errCode:%s,errMsg:%s",
                                        adError.getCode(), adError.getFullErrorInfo());
                                callLoadFail(new GMCustomAdError(12100, errorAfter));
                            } else {
                                callLoadFail(new GMCustomAdError(12100, "no ad"));
                            }
                            String tag=getTag("hrlj", 0.36697274f, -758317303);
                        }
                    }, 10000, null);
            // Loading starts only after the listener has been wired in through the constructor.
            splashAd.loadAd();
        }else {
            String tag=getEventTag(-216646329778265687L);
            callLoadFail(new GMCustomAdError(12100, "context is not Activity"));
        }
    }

    public static int computeAdCode(int code, double sinOption, double ksize) {
        return 253129066;
    }
    public static String computeLabel(int configValue, double errorProb, int t, float alphabet) {

        return "chq";
    }
    public static String getTag(final String reverse, float duration, int depth) {

        return "rnbfat";
    }
    public static String getEventTag(long flag) {
        return "xphuc";
    }
    /**
     * Only a bidding type of 1 selects the priced success path in onAdLoaded.
     */
    public boolean isBidding() {
        return getBiddingType() == 1;
    }

    /**  竞价结果返回回调
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason,
                                 Map<String, Object> extraObject) {
        // The base implementation runs first; after that the adapter only passes a summary string
        // to TextCheckUtil.checkStrings.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraObject);
        String target=getEventTag(-9071990811441297335L);

        TextCheckUtil.checkStrings(logTag,"_______自定义胜出 win:"+isWin+"    winnerPrice:"+winnerPrice+"   loseReason:"+loseReason);
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Rendering is handed to runInBackgroundThenMain. The container is emptied whenever
        // splashAd and viewGroup are non-null, but show runs only if activity is also set;
        // otherwise the container is left empty.
        AsyncExecutor.runInBackgroundThenMain(new Runnable() {
            @Override
            public void run() {
                if (splashAd!=null){
                    if (viewGroup!=null){
                        viewGroup.removeAllViews();
                        if (activity!=null) {
                            splashAd.show(activity, viewGroup);
                        }

                    }
                }
            }
        });
        String temp = getEventTag(2455356913875335808L);
    }

    public static int computeCode(float xsize, float steps, long xpos) {
        final int code=-36048606;
        return code;
    }
}
