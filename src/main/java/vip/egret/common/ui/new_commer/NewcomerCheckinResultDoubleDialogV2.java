/*
 * Shows a check-in reward screen that can offer to multiply the reward. It reads the shared reward
 * model, the amount, the multiplier and a claim code, and closes at once if there is no model.
 * When the multiplier is positive, the action button claims the bigger reward, either directly or
 * after a video ad reports success. The claim is posted to the server, and a positive coin result
 * opens NewcomerCheckinResultDialogV2 with it. Each button click also sends a statistics event
 * built from the reward model.
 */
package vip.egret.common.ui.new_commer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ads.AdManager;
import ad.view.FeedAdView;

import java.util.Locale;

import org.json.JSONObject;

import app.util.AdDisplayHelper;
import app.util.HttpRequest;
import app.util.ToastUtils;
import ad.nativebinding.VideoAdCallback;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;

import app.ui.newcomer.NewcomerRewardManager;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class NewcomerCheckinResultDoubleDialogV2 extends BaseActivity {

    public NewcomerRewardModel rewardModel;

    /**
     * amount is the base reward in coins. multiple is an extra multiplier, shown as multiple + 1,
     * and zero turns doubling off. multipleCode is sent unchanged when the doubled reward is
     * claimed.
     */
    public static void start(Activity activity, int amount, int multiple, String multipleCode) {
        activity.startActivity(new Intent(activity, NewcomerCheckinResultDoubleDialogV2.class)
                .putExtra("rewardCount", amount)
                .putExtra("multiple", multiple)
                .putExtra("multipleCode", multipleCode));
    }

    private void closeDialog() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_checkin_result_v2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        rewardModel = NewcomerRewardManager.getInstance().getRewardModel();
        // Returning here matters because sendCheckinStatistics reads rewardModel fields without a
        // null check.
        if (rewardModel == null) {
            finish();
            return;
        }
        // The video type in the model decides three things: whether any ad is needed, whether a
        // fullscreen or a rewarded video ad is used, and which ad scene name is used for both the
        // ad shown on open and the ad loaded on click.
        boolean skipVideo = rewardModel.isCheckVideoTypeNone();
        boolean isFullscreen = rewardModel.isCheckVideoType2();
        String scene = isFullscreen ? "checkin_multiple_fullscreen" : "checkin_multiple_reward";
        int rewardCount = getIntent().getIntExtra("rewardCount", 0);
        int multiple = getIntent().getIntExtra("multiple", 0);
        String multipleCode = getIntent().getStringExtra("multipleCode");
        setTextViewText(R.id.tv_title, "获得奖励");
        String amount;
        String unit;
        // Amounts above 10000 are shown in 元 with one decimal, so 25000 becomes "2.5". Exactly
        // 10000 stays "10000" 金币. The default locale may use a comma as the decimal separator.
        if (rewardCount > 10000) {
            amount = String.format(Locale.getDefault(), "%.1f", rewardCount / 10000.0f);
            unit = "元";
        } else {
            amount = String.format(Locale.getDefault(), "%d", rewardCount);
            unit = "金币";
        }
        setTextViewText(R.id.tv_money, amount);
        setTextViewText(R.id.tv_unit, unit);
        setTextViewText(R.id.tv_desc, String.format("%d≈%.2f元", UserCenterViewModel.getInstance().getCoin(), UserCenterViewModel.getInstance().getCash()));
        if (multiple > 0) {
            TextView tvMultiple = findViewById(R.id.tv_multiple);
            // The label counts the base reward as well, so a multiple of 1 shows "x2倍".
            tvMultiple.setText(String.format("x%d倍", multiple + 1));
            tvMultiple.setVisibility(View.VISIBLE);
            // This ad is shown as soon as the screen opens. The ad that gates the claim is loaded
            // separately when the button is clicked.
            if (!skipVideo) {

                if (isFullscreen) {
                    AdDisplayHelper.showFullscreenAd(activityRef.get(), scene);
                } else {
                    AdDisplayHelper.showVideoAd(activityRef.get(), scene);
                }
            }
        }
        ImageView btnAction = findViewById(R.id.btn_action);
        btnAction.setImageResource(multiple > 0 ? R.mipmap.newcomer_v2_4_btn_jiang_li_fan_bei : R.mipmap.newcomer_v2_4_btn_ji_xu_zuan_qian);
        QfqFunctionUtil.setClickEvent(btnAction, () -> {
            if (multiple > 0) {
                // Without a video requirement, the claim is sent at once and a feed ad is shown
                // next to it.
                if (skipVideo) {
                    AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_result_feed");
                    requestMultipleReward(multipleCode);
                } else {
                    // The claim is sent only when the ad reports success. A failed video only
                    // shows a toast and leaves the screen open, so the user can click again.
                    AdManager.loadVideoAd(activityRef.get(), isFullscreen, scene, new VideoAdCallback() {
                        @Override
                        public void onVideoShow() {
                            AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_result_feed");
                        }

                        @Override
                        public void onResponse(boolean success, String msg) {
                            if (success) {
                                requestMultipleReward(multipleCode);
                            } else {
                                ToastUtils.showShort(getApplicationContext(), "无效视频, 请稍后再试");
                            }
                        }
                    });
                }
                // The click is logged before the ad result arrives, so it is counted even if the
                // video later fails.
                sendCheckinStatistics(rewardCount, "普通签到-翻倍奖励点击");
            } else {
                // Passing 0 leaves out checkin_goldearned_number in sendCheckinStatistics.
                sendCheckinStatistics(0, "普通签到-继续赚钱");
                finish();
            }
        });
        FeedAdView qfqFeed = findViewById(R.id.qfq_feed);
        qfqFeed.updateAdCode("checkin_multiple_feed");
        ImageView ivClose = findViewById(R.id.iv_close);
        QfqFunctionUtil.setClickEvent(ivClose, this::closeDialog);
        // The close icon appears after three seconds. Since back is swallowed, it is the only way
        // out besides the action button.
        handler.postDelayed(() -> ivClose.setVisibility(View.VISIBLE), 3000L);
    }

    /**
     * 领取翻倍奖励
     */
    public final void requestMultipleReward(String code) {
        // Claims the multiplied reward by posting the claim code to the v2 API endpoint
        // "Charge/MultipleDo".
        HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Charge/MultipleDo");
        request.addParam("code", code);
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onFinish(boolean success) {
                        // Closes this screen whether or not the claim succeeded, so a failed claim
                        // can't be retried from here.
                        finish();
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        // A null body or a missing "coin" value counts as 0 and leads to the
                        // failure toast.
                        int coin = result == null ? 0 : result.optInt("coin");
                        if (coin > 0) {
                            String amount;
                            String unit;
                            // Uses the same 10000 threshold as initData, so a result of 20000
                            // opens the result screen with "2.0" 元.
                            if (coin > 10000) {
                                amount = String.format(Locale.getDefault(), "%.1f", coin / 10000f);
                                unit = "元";
                            } else {
                                amount = String.format(Locale.getDefault(), "%d", coin);
                                unit = "金币";
                            }
                            NewcomerCheckinResultDialogV2.start(activityRef.get(), amount, unit);
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "奖励失败, 请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShort(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Builds a "checkinWindows" event from the reward model and the live coin balance.
     * windows_type records whether the model reports its check-in countdown as over. A zero coin
     * count or an empty event name is left out instead of being sent as a value.
     */
    public final void sendCheckinStatistics(int goldCoinCount, String checkinEvent) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows")
                .params("checkin_times", rewardModel.checkinTimes)
                .params("continuous_checkin_days", rewardModel.checkinKeepDays)
                .params("account_coins", UserCenterViewModel.getInstance().getCoin())
                .params("windows_type", rewardModel.isCheckinCountdownOver() ? "可签到" : "不可签到");
        if (goldCoinCount != 0) {
            statistics.params("checkin_goldearned_number", goldCoinCount);
        }
        if (!QfqStringUtil.isStringEmpty(checkinEvent)) {
            statistics.params("checkin_event", checkinEvent);
        }
        statistics.send();
    }
}
