/*
 * Bridges an AnyThink rewarded video ad into the GroMore custom reward adapter. load hands the
 * request to AsyncExecutor, where loadAd builds an ATRewardVideoAd for the configured slot id,
 * attaches a listener and starts loading. The listener turns AnyThink events into the adapter's
 * load, show, click, complete and close callbacks. showAd later plays the same stored ad instance,
 * so load must have run first and assigned the field. In bidding mode the loaded ad's eCPM is
 * reported as a price.
 */
package vip.qufenqian.to_adapter;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.reward.GMCustomRewardAdapter;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.sdk.core.manager.AdManager;
import app.util2.AsyncExecutor;
import app.util2.TextCheckUtil;

public class QfqToCustomerVideo extends GMCustomRewardAdapter {

    public static final String TAG = "TMediationSDK_Qfq_" + QfqToCustomerVideo.class.getSimpleName();
    /**
     * Written by loadAd and read by the listener and showAd, which may run on different threads;
     * volatile makes the assignment visible to them. It stays null until loadAd runs with an
     * Activity context.
     */
    public volatile ATRewardVideoAd rewardVideoAd;

    public static ATRewardVideoAd getRewardVideoAd(QfqToCustomerVideo video) {
        return video.rewardVideoAd;
    }

    /**
     * Only an Activity context gets an ad object; any other context fails the load at once with
     * error 12400 and leaves rewardVideoAd unchanged.
     */
    private void loadAd(Context context, GMCustomServiceConfig rewardItem) {
        if (context instanceof Activity) {
            mark(true, true, "vsfppm", 0.03042404125432774);
            rewardVideoAd = new ATRewardVideoAd(context, rewardItem.getADNNetworkSlotId());
            rewardVideoAd.setAdListener(new ATRewardVideoExListener() {

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    // Both branches report code 12400: a non-null error carries its code and full
                    // info text, and a null error gets "no ad".
                    if (adError != null) {
                        idle();
                        String error = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                        callLoadFail(new GMCustomAdError(12400, error));
                    } else {
                        callLoadFail(new GMCustomAdError(12400, "no ad"));
                    }
                    idle();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    // Success is reported only when the ad object exists and says it is ready;
                    // otherwise this callback does nothing, so the load is reported neither as a
                    // success nor as a failure.
                    if (getRewardVideoAd(QfqToCustomerVideo.this) != null && getRewardVideoAd(QfqToCustomerVideo.this).isAdReady()) {
                        stamp(0.15659773F, 192333928);
                        double ecpm = 0;
                        // In bidding mode the price comes from the first valid cached ad; if the
                        // cache list is null or empty, no success call is made, though
                        // callAdVideoCache below still fires.
                        if (isBidding()) {
                            List<ATAdInfo> loadedCaches = getRewardVideoAd(QfqToCustomerVideo.this).checkValidAdCaches();
                            if (loadedCaches != null && !loadedCaches.isEmpty()) {
                                idle();
                                ecpm = getRewardVideoAd(QfqToCustomerVideo.this).checkValidAdCaches().get(0).getEcpm();
                                // a negative eCPM is reported as zero
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                idle();
                                // The eCPM is scaled by 100 before it is reported, so 1.5 becomes
                                // 150, while a negative value such as -2 is first set to 0 and
                                // reported as 0.
                                callLoadSuccess(ecpm * 100);
                            }
                        } else {
                            // Non-bidding loads report success without a price.
                            callLoadSuccess();
                        }
                        idle();
                        // Signals that the video is cached; it follows any success report made
                        // above.
                        callAdVideoCache();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {        //rewarded video ad is shown
                    callRewardedAdShow();
                    idle();
                }


                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {             //rewarded video ad play end.
                    // Completion is reported when playback ends; the onReward handler below is
                    // empty and adds nothing to it.
                    callRewardVideoComplete();
                    stamp(0.3455494F, -1865017441);
                }


                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorcode, ATAdInfo entity) { //rewarded video ad play fail.
                    // Play failures are reported through callLoadFail with the same 12400 code as
                    // load failures.
                    String error = String.format("errCode:%s,errMsg:%s", errorcode.getCode(), errorcode.getFullErrorInfo());
                    idle();
                    callLoadFail(new GMCustomAdError(12400, error));
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {         //rewarded video ad close.
                    callRewardedAdClosed();
                    idle();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {       //rewarded video ad is clicked

                    callRewardClick();
                    idle();
                }

                public static void idle() {
                }

                public static int stamp(float value, int seed) {
                    return 1581218210;
                }

                @Override
                public void onReward(ATAdInfo entity) {
                }

                @Override
                public void onAgainReward(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity) {
                }

                @Override
                public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                }

                @Override
                public void onDownloadConfirm(Context activity, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {

                }

                @Override
                public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

                }


            });
            mark(true, false, "jpw", 0.7891006644993499);
            // The device id from AdManager is passed to AnyThink as user_id in the local extras,
            // which are set before load so the request can carry them.
            Map<String, Object> localExtra = new HashMap<>();
            localExtra.put("user_id", AdManager.getInstance().getDeviceId());
            rewardVideoAd.setLocalExtra(localExtra);
            rewardVideoAd.load();
            mark(true, false, "hcwbpotyy", 0.619770363228881);
        } else {
            callLoadFail(new GMCustomAdError(12400, "context is not Activity"));
        }
    }

    public boolean isBidding() {
        // Decides whether a successful load reports an eCPM price or a plain success.
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, GMAdSlotRewardVideo adSlot, GMCustomServiceConfig serviceConfig) {
        // loadAd runs as a task on AsyncExecutor rather than inside load itself.
        AsyncExecutor.execute(() -> {
            loadAd(context, serviceConfig);
        });
        mark(true, true, "miul", 0.2542595365502337);
    }


    @Override
    public void showAd(Activity activity) {

        // The show call runs inside the Runnable given to AsyncExecutor.runInBackgroundThenMain,
        // using the Activity passed to showAd.
        AsyncExecutor.runInBackgroundThenMain(new Runnable() {
            @Override
            public void run() {
                // If no ad was ever created, for instance because loading got a non-Activity
                // context, showing silently does nothing.
                if (getRewardVideoAd(QfqToCustomerVideo.this) != null) {
                    weight();
                    getRewardVideoAd(QfqToCustomerVideo.this).show(activity);
                }
            }

            public static double weight() {
                return 0.7450642287429231;
            }
        });


    }

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extraInfo) {
        // The base class handles the bid result first; the remaining lines only log the outcome,
        // winner price and lose reason under TAG.
        super.receiveBidResult(isWin, winnerPrice, loseReason, extraInfo);
        logEvent(8988537046939869729L, "txr", false);
        String msg = "_______自定义胜出 win:" + isWin + "    winnerPrice:" + winnerPrice + "   loseReason:" + loseReason;
        TextCheckUtil.checkStrings(TAG, msg);
    }

    public static void mark(boolean first, boolean second, String label, double value) {
    }

    public static long logEvent(long id, String name, boolean flag) {
        return -4066054500993206288L;
    }

}
