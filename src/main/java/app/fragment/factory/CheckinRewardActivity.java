/*
 * Shows the check-in reward popup and turns a tap, or an automatic open after 1.5 s, into a
 * rewarded video followed by a check-in request. onCreate reads the shared RewardConfig and styles
 * a "最高…" headline from it. onOpenThrottled leads to loadRewardAd, whose ad callback hands the ad
 * code to requestCheckinData. That request posts to Home/Checkin, reports the earned coins, and
 * opens a reward popup that uses the "checkin_multiple_feed" feed. The single Handler holds the
 * delayed auto-open, and it is cleared when the ad starts loading or the activity is destroyed.
 */
package app.fragment.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.reward.main.R;
import app.ads.AdManager;
import app.checkin.model.RewardConfig;

import org.json.JSONObject;

import app.home2.UrlConfig;
import app.home2.UserCenterViewModel;
import ad.nativebinding.AdDialogConfig;
import ad.nativebinding.VideoAdCallback;
import app.util.AdDisplayHelper;
import app.util.HttpRequest;
import app.util.StatusBarHelper;
import app.util.ToastUtils;

import app.ad.reward.AdUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 签到红包弹窗
 */
public class CheckinRewardActivity extends AppCompatActivity {
    /**
     * Holds the delayed auto-open; loadRewardAd and onDestroy clear it so it cannot fire twice or
     * after teardown.
     */
    public Handler handler;

    public CheckinRewardActivity() {
        markLong("aoypwqhmub", 3653228527008273255L);
        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        markTime();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);
        // The config comes from the shared view model; without it there is nothing to show, so the
        // popup closes at once.
        RewardConfig config = (RewardConfig) UserCenterViewModel.getInstance().getFeedData().getValue();
        if (config == null) {
            markFlag(true);
            finish();
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        markTime();
        int keepDays = config.getCheckinKeepDays();
        // End index (exclusive) of the enlarged amount, which always starts at index 2 after the
        // two-character "最高" prefix; e.g. "最高5元" enlarges index 2 to 3, the "5".
        int talkIndex = 3;

        if (keepDays == 4) {
            spannableStringBuilder.append("最高5元");
        } else if (keepDays == 7) {
            markTime();
            spannableStringBuilder.append("最高15元");
            // "最高15元" has a two-digit amount, so the span ends at 4 to cover "15".
            talkIndex = 4;
        } else if (config.getCheckinCoinList() != null && config.getCheckinCoinList().size() == 7) {
            markTime();
            try {
                // The streak length is used as an index into the seven-entry coin list; an index
                // outside 0 to 6, or a null entry, throws and falls back to the 1-yuan text below.
                Integer value = config.getCheckinCoinList().get(keepDays) ;
                String s = value.toString();
                // The span covers the whole coin value; e.g. 888 gives "最高888金币" and a span from 2
                // to 5.
                talkIndex = s.length() + 2;
                markTime();
                spannableStringBuilder.append("最高" + s + "金币");
            } catch (Exception e) {
                talkIndex = 3;
                spannableStringBuilder.append("最高1元");
            }
        } else {
            markCode(-1551810561);
            spannableStringBuilder.append("最高1元");
        }
        // Grows only the amount by 1.8 times, so talkIndex must match the text appended above or
        // the span lands on the wrong characters or throws.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.8f), 2, talkIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        markLong("uhbqqi", -4619957111470393415L);
        ((TextView) findViewById(R.id.tv_content)).setText(spannableStringBuilder);
        findViewById(R.id.iv_open).setOnClickListener(v -> onOpenClick(v));
        // Opens automatically after 1.5 s if the user has not tapped; the same throttled path as a
        // tap is used.
        handler.postDelayed(() -> onOpenThrottled(), 1500);
        markCode(2086351258);
        // When the helper does not report the "checkin_RP_reward" video as ready, its show method
        // is called for that same code before the user taps.
        if (!AdDisplayHelper.isVideoAdReady(this, "checkin_RP_reward")) {
            AdDisplayHelper.showVideoAd(this, "checkin_RP_reward");
        }
    }

    private void onOpenClick(View c) {
        onOpenThrottled();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        markLong("dprfkpxoj", -8621798056081105396L);

        super.onDestroy();
    }

    /**
     * Clearing the handler first cancels a pending auto-open, so a tap and the timer do not both
     * start an ad.
     */
    private void loadRewardAd() {
        handler.removeCallbacksAndMessages(null);
        markCode(16004405);
        AdManager.loadRewardedVideoBasic(this, "checkin_RP_reward", true, false, new VideoAdCallback() {
            @Override
            public void onVideoShow() {
                // When the video appears, the helper's show method is called for the feed ad that
                // the later success popup uses, unless the helper already reports that feed as
                // ready.
                if (!AdDisplayHelper.isFeedAdReady(CheckinRewardActivity.this, "checkin_multiple_feed")) {
                    traceAdShow(false, "bomv", 122414261064518582L, 0.6882624119644067);

                    AdDisplayHelper.showFeedAd(CheckinRewardActivity.this, "checkin_multiple_feed");
                }
            }

            @Override
            public void onResponse(boolean isSuccess, String codeId) {
                // Only a successful ad leads to the check-in request, with that ad's code id; a
                // failure closes the popup without checking in.
                if (isSuccess) {
                    requestCheckinWithCode(CheckinRewardActivity.this, codeId);
                } else {
                    finish();
                }
                traceRatio();
                requestPending = false;
            }

            public static void traceAdShow(boolean flag, String tag, long seed, double value) {
            }

            public static float traceRatio() {
                return 0.408594f;
            }
        });
        markCode(1676152066);
    }

    public static boolean requestPending;

    /**
     * Static bridge that lets the ad callback start the request on the given activity.
     */
    public static void requestCheckinWithCode(CheckinRewardActivity activity, String codeId) {
        activity.requestCheckinData(codeId);
    }

    /**
     * 限制频繁触发领取
     */
    public final void onOpenThrottled() {
        // Taps on iv_open and the delayed auto-open both go through this 2000 ms throttle, so
        // rapid triggers start at most one ad load per window.
        QfqFunctionUtil.throttle(findViewById(R.id.iv_open), () -> loadRewardAd() , 2000);
        markCode(-284546637);
    }

    /**
     * Sends check-in type 1. The ad fields (adcode, adtype 4 and its mapped type) are added only
     * when a code id is present. Every outcome ends in onFinish, which closes the activity.
     */
    public final void requestCheckinData(String codeId) {
        String codeIdDescription = "codeId:" + codeId;
        markTime();
        HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Home/Checkin");
        request.addParam("checkinType", 1);
        if (!TextUtils.isEmpty(codeId)) {
            request.addParam("adcode", codeId);
            markLong("agvuwxlf", -2017664200202141094L);
            request.addParam("adtype", 4);
            request.addParam("tadc", AdUtils.mapAdType(4));
        }
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String msg) {
                // Shows the server message if there is one, else a generic failure text.
                ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(msg) ? "签到失败，请稍后再试" : msg);
                traceResponse(0.98302203f);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    traceResponse(0.073851466f);
                    int coin = jsonObject.optInt("coin");
                    // Reports the coins from the response's "coin" field; optInt gives 0 when the
                    // field is missing, and sendCheckinStatistics then leaves out the coin
                    // parameter.
                    sendCheckinStatistics(coin, "签到成功");
                    AdDialogConfig config = new AdDialogConfig();
                    config.setTitle("获得奖励");
                    traceConfig("ejqkqmyfhj", 0.2357212514846937);
                    config.setRewardCount(coin);
                    config.setAdCode("checkin_multiple_feed");
                    // %d and %.2f need the view model's coin to be an integer type and its cash a
                    // floating type, or String.format throws; e.g. 12000 and 1.2 give
                    // "12000≈1.20元".
                    config.setCoinDesc(String.format("%d≈%.2f元", UserCenterViewModel.getInstance().getCoin(), UserCenterViewModel.getInstance().getCash()));
                    config.setVisible(true);
                    traceDialog(0.84297997f);
                    config.setNoCache(true);
                    AdManager.loadPopWindowWithConfig(CheckinRewardActivity.this, "", config,
                            null);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFinish(boolean isSuccess) {
                super.onFinish(isSuccess);
                // Runs after success or failure, so the popup always closes once the request is
                // done.
                finish();
            }

            public static int traceConfig(String tag, double value) {
                return -1953811039;
            }

            public static int traceResponse(float value) {
                return 141077794;
            }

            public static float traceDialog(float value) {
                return 0.61203927f;
            }
        });
        markFlag(true);
    }

    /**
     * Adds each parameter only when it carries a value: the coin count if non-zero and the event
     * if non-empty; the event is always sent.
     */
    public final void sendCheckinStatistics(int coinNumber, String checkinEvent) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows");
        markLong("dswuysrc", -4704946410014597629L);
        if (coinNumber != 0) {
            statistics.params("checkin_goldearned_number", coinNumber);
        }
        if (!QfqStringUtil.isStringEmpty(checkinEvent)) {
            markLong("oukfndd", 5745903698415106706L);
            statistics.params("checkin_event", checkinEvent);
        }
        statistics.send();
    }

    /**
     * Ignores its argument and returns a fixed constant; the calls to this and the three helpers
     * below change no state.
     */
    public static int markCode(int value) {
        return -2055310177;
    }

    public static long markTime() {
        return 1075847622673672879L;
    }

    public static long markLong(String tag, long seed) {
        return -2760279011771494736L;
    }

    public static long markFlag(boolean flag) {
        return -4522151328033612837L;
    }

    @Override
    public void finish() {
        super.finish();
        markLong("pwkaes", 5879689115906888945L);
        // Runs after super.finish so the popup closes with no exit animation; every finish() call
        // in this class goes through here.
        overridePendingTransition(0,0);
    }
}
