/*
 * Shows a seven-day newcomer check-in dialog as an activity that cannot be closed with the back
 * key. initData either takes the reward manager's cached model or fetches a new one.
 * bindRewardModel then checks it and fills the close button, day cells, action button and ads, or
 * it shows a toast and finishes. Manual taps and the timed auto check-in both go through a 3000 ms
 * throttle into runCheckinAction. That method plays a reward video and then requests a doubled
 * check-in, requests a single check-in directly, or closes the dialog. Every close passes through
 * finish, which postpones the next popup.
 */
package vip.egret.common.ui.new_commer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ad.reward.AdUtils;
import ad.view.FeedAdView;
import app.ads.AdManager;
import ad.nativebinding.VideoAdCallback;
import app.home2.UrlConfig;
import app.home2.UserCenterViewModel;
import app.util.AdDisplayHelper;
import app.util.HttpRequest;
import app.util.TimeUtils;
import app.util.ToastUtils;
import app.config.ConfigFetcher;
import app.ui.newcomer.NewcomerRewardManager;

import java.util.List;

import org.json.JSONObject;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;
import vip.egret.common.ui.widget.QfqNativeFeedAdView;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class NewcomerCheckinDialogV2 extends BaseActivity {

    /**
     * Set only inside bindRewardModel after validation. The binding, click, ad and statistics
     * methods read it without null checks, so they must run after a successful bind.
     */
    public NewcomerRewardModel rewardModel;
    /**
     * Holds seven day cells, indexed by day minus one.
     */
    public LinearLayout[] dayLayouts;
    /**
     * Kept so a manual tap can cancel the pending automatic check-in before it fires.
     */
    public Runnable autoCheckinRunnable;
    /**
     * Holds at most one live countdown. It is cancelled before a new one replaces it and again in
     * onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Chosen in loadFeed from the model's video type. It stays false unless loadFeed sets it, and
     * showCheckinVideo reads it to choose between the fullscreen key and the multiple-reward key.
     */
    public boolean useVideoReward;

    @Override
    public int getThemeColor() {
        return 0;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_checkin_v2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The extra defaults to false, and a missing intent counts as false too, so the model is
        // fetched unless the caller marks the cached one as current.
        boolean isLatestData = getIntent() != null && getIntent().getBooleanExtra("isLatestData", false);
        isDebugEnabled();
        if (!isLatestData) {
            NewcomerRewardManager.getInstance().fetchRewardModel(activityRef.get(), rewardModel -> onRewardModelLoaded(rewardModel));
        } else {
            bindRewardModel(NewcomerRewardManager.getInstance().getRewardModel());
        }
    }

    private void onRewardModelLoaded(NewcomerRewardModel rewardModel) {
        bindRewardModel(rewardModel);
    }

    public final void bindRewardModel(NewcomerRewardModel rewardModel) {
        // The model is accepted only when check-in is open and the coin list has exactly seven
        // entries, one per day cell. Any other case, including a null model, ends in the failure
        // toast and finish.
        if (rewardModel != null && rewardModel.checkinIsOpen) {
            List<Integer> checkinCoinList = rewardModel.checkinCoinList;
            if (checkinCoinList != null && checkinCoinList.size() == 7) {
                isDebugEnabled();
                this.rewardModel = rewardModel;
                // LinearLayout对象
                dayLayouts = new LinearLayout[]{
                        findViewById(R.id.ll_day1), findViewById(R.id.ll_day2), findViewById(R.id.ll_day3), findViewById(R.id.ll_day4),
                        findViewById(R.id.ll_day5), findViewById(R.id.ll_day6), findViewById(R.id.ll_day7)
                };
                isDebugEnabled();
                // 关闭按钮
                if (rewardModel.isCheckinCloseAble()) {
                    ImageView ivClose = findViewById(R.id.iv_close);
                    QfqFunctionUtil.setClickEvent(ivClose, () -> onCloseClick());
                    isDebugEnabled();
                    // The close icon appears only for closable models and only after 3000 ms. The
                    // back key is blocked as well, so until then the action button is the only way
                    // out.
                    handler.postDelayed(() -> ivClose.setVisibility(View.VISIBLE), 3000);
                }
                reportStatistics(0, "签到弹窗展示");
                isDebugEnabled();
                // 签到的图标和状态
                bindActionButton();
                // 日期的标题和金币
                for (int i = 1; i <= dayLayouts.length; i++) {
                    bindDayItem(i);
                }
                isDebugEnabled();
                // The queried flag decides whether the native feed view or the older feed view is
                // shown.
                ConfigFetcher.getInstance().queryFlag(flag -> showFeedAd(flag));
                isDebugEnabled();
                return;
            }
        }
        isDebugEnabled();
        ToastUtils.showShort(activityRef.get().getApplicationContext(), "获取签到数据失败");
        finish();
    }

    /**
     * In both branches loadFeed runs afterwards, and that is the method that sets useVideoReward
     * for later video check-ins.
     */
    private void showFeedAd(boolean newUI) {
        // 原生信息流
        if (newUI) {
            QfqNativeFeedAdView feedAdView = findViewById(R.id.qfq_native_feed);
            feedAdView.requestAd();
        } else {
            isDebugEnabled();
            FeedAdView feedAd = findViewById(R.id.qfq_feed);
            if (feedAd != null) {
                feedAd.setVisibility(View.VISIBLE);
                feedAd.loadAd();
            }
        }
        isDebugEnabled();
        // 加载广告
        loadFeed();
    }

    private void onCloseClick() {
        reportStatistics(0, "关闭按钮点击");
        finish();
        isDebugEnabled();
    }

    private void onCheckinButtonClick() {
        throttleVideoCheckin(false);
    }

    private void onAutoCheckin() {
        throttleVideoCheckin(true);
    }

    /**
     * Called from bindActionButton and again when the countdown finishes. After the countdown it
     * shows the claim image and, for double check-in, the video badge. With auto check-in enabled,
     * it schedules an automatic tap 5000 ms later.
     */
    public void updateActionButton() {
        ImageView ivAction = findViewById(R.id.iv_action);
        isDebugEnabled();
        if (rewardModel.isCheckinCountdownOver()) {
            ivAction.setImageResource(R.mipmap.newcomer_v2_4_btn_title_ling_qu);
            // 双倍入口
            if (rewardModel.isDoubleCheckin) {
                findViewById(R.id.iv_video).setVisibility(View.VISIBLE);
            }
            // 自动签到
            if (rewardModel.isautocheckin) {
                autoCheckinRunnable = () -> onAutoCheckin();
                handler.postDelayed(autoCheckinRunnable, 5000);
            }
        } else {
            isDebugEnabled();
            ivAction.setImageResource(R.mipmap.newcomer_v2_4_btn_title_zuan_qu_gengduo);
        }
    }

    /**
     * Manual and automatic taps share one throttle key, so they are rate-limited together over the
     * same 3000 ms window.
     */
    public final void throttleVideoCheckin(boolean autoCheckin) {
        QfqFunctionUtil.throttle("load_video_4_newcomer_checkin", () -> runCheckinAction(autoCheckin), 3000);
        isDebugEnabled();
    }

    private void runCheckinAction(boolean autoCheckin) {
        // Removing the pending automatic tap keeps a manual tap from being followed by a second,
        // automatic check-in.
        if (autoCheckinRunnable != null) {
            handler.removeCallbacks(autoCheckinRunnable);
        }
        isDebugEnabled();
        // Once the countdown is over, double check-in goes through a video and single check-in
        // posts directly. Before that, the button simply closes the dialog.
        if (rewardModel.isCheckinCountdownOver()) {
            if (rewardModel.isDoubleCheckin) {
                reportStatistics(0, autoCheckin ? "翻倍签到自动点击" : "翻倍签到点击");
                showCheckinVideo();
            } else {
                isDebugEnabled();
                reportStatistics(0, autoCheckin ? "普通签到自动点击" : "普通签到点击");
                requestCheckinWithoutAd();
            }
        } else {
            reportStatistics(0, "赚取更多金币点击");
            finish();
        }
        isDebugEnabled();
    }

    public void bindActionButton() {
        QfqFunctionUtil.setClickEvent(findViewById(R.id.ll_action), () -> onCheckinButtonClick());
        isDebugEnabled();
        updateActionButton();
    }

    /**
     * Only the cell whose day equals checkinKeepDays is treated as today. Earlier days are shown
     * as claimed and later days as upcoming. For example, with checkinKeepDays 3, checkinRemain 1
     * and the countdown over, days 1 and 2 fade to 0.3 alpha with a tick. Day 3 reads "可领1次"
     * without the rotating shine, and days 4 to 7 read "第4天" through "第7天".
     */
    public final void bindDayItem(int day) {
        LinearLayout dayLayout = dayLayouts[day - 1];
        isDebugEnabled();
        // No claims left today means today's cell shows the tick and the come-back-tomorrow text
        // instead of a claim state.
        boolean curr = rewardModel.checkinRemain == 0;
        TextView tvTitle = dayLayout.findViewById(R.id.tv_day_title);
        TextView tvDesc = dayLayout.findViewById(R.id.tv_day_desc);
        if (day == rewardModel.checkinKeepDays) {
            isDebugEnabled();
            if (curr) {
                dayLayout.findViewById(R.id.iv_day_state_yes).setVisibility(View.VISIBLE);
                tvTitle.setText("明日再来吧");
                tvTitle.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_title_normal);
                isDebugEnabled();
                tvDesc.setTextColor(Color.parseColor("#FFE63214"));
            } else {
                // 今日可领取
                if (rewardModel.isCheckinCountdownOver()) {
                    tvTitle.setText(String.format("可领%d次", rewardModel.checkinRemain));
                } else {
                    if (countDownTimer != null) countDownTimer.cancel();
                    isDebugEnabled();
                    // 倒计时
                    countDownTimer = new CountDownTimer(rewardModel.checkinCountdown * 1000 + 300, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvTitle.setText("距:" + TimeUtils.getInstance(getApplicationContext()).formatDuration((int) millisUntilFinished / 1000));
                        }

                        @Override
                        public void onFinish() {
                            // The countdown is zeroed before updateActionButton reads the model
                            // again, so the button switches to its claim state.
                            rewardModel.checkinCountdown = 0;
                            tvTitle.setText(String.format("可领%d次", rewardModel.checkinRemain));
                            updateActionButton();
                        }
                    };
                    isDebugEnabled();
                    countDownTimer = countDownTimer.start();
                }
                // 第3天和第7天不显示动效
                if (day != 3 && day != 7) {
                    isDebugEnabled();
                    // 动画显示
                    ImageView ivStateShine = dayLayout.findViewById(R.id.iv_day_state_shine);
                    ivStateShine.setVisibility(View.VISIBLE);
                    // The animation starts only if none is attached, so binding the same cell
                    // again does not restart the spin.
                    if (ivStateShine.getAnimation() == null) {
                        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        isDebugEnabled();
                        rotateAnim.setInterpolator(new LinearInterpolator());
                        rotateAnim.setDuration(2000);
                        // A repeat count of -1 equals Animation.INFINITE, so each spin takes 2000
                        // ms and loops until the view goes away.
                        rotateAnim.setRepeatCount(-1);
                        ivStateShine.startAnimation(rotateAnim);
                    }
                }
                isDebugEnabled();
                tvTitle.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_title_curr);
                tvDesc.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            // Today's cell gets the highlighted background whether or not a claim is still left.
            dayLayout.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_curr);
        } else {
            isDebugEnabled();
            if (day < rewardModel.checkinKeepDays) {
                tvTitle.setText("已领取");
                tvTitle.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_title_normal);
                tvDesc.setTextColor(Color.parseColor("#FFE63214"));
                isDebugEnabled();
                dayLayout.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_normal);
                dayLayout.setAlpha(0.3f);
                dayLayout.findViewById(R.id.iv_day_state_yes).setVisibility(View.VISIBLE);
            } else {
                isDebugEnabled();
                tvTitle.setText(String.format("第%d天", day));
                tvTitle.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_title_normal);
                tvDesc.setTextColor(Color.parseColor("#FFE63214"));
                dayLayout.setBackgroundResource(R.drawable.bg_newcomer_checkin_4_checkin_day_normal);
            }
        }
        ImageView ivState = dayLayout.findViewById(R.id.iv_day_state);
        // Days 3 and 7 show fixed cash text. Every other day shows its coin amount from the list
        // at index day minus one; for example, day 2 reads checkinCoinList.get(1).
        switch (day) {
            case 3:
                ivState.setImageResource(R.mipmap.newcomer_v2_4_ic_checkin_day3);
                isDebugEnabled();
                tvDesc.setText("最高5元");
                break;
            case 7:
                ivState.setImageResource(R.mipmap.newcomer_v2_4_ic_checkin_day7);
                isDebugEnabled();
                tvDesc.setText("15元");
                break;
            default:
                ivState.setImageResource(R.mipmap.newcomer_v2_4_ic_checkin_day1);
                isDebugEnabled();
                tvDesc.setText(String.format("金币x%d", rewardModel.checkinCoinList.get(day - 1)));
                break;
        }
    }

    /**
     * Double check-in with a video type picks the fullscreen or video path and its matching key.
     * Single check-in shows the multiple-feed slot. Double check-in with no video type does
     * nothing here.
     */
    public final void loadFeed() {
        if (rewardModel.isDoubleCheckin) {
            if (!rewardModel.isCheckVideoTypeNone()) {
                isDebugEnabled();
                useVideoReward = rewardModel.isCheckVideoType2();
                if (useVideoReward) {
                    AdDisplayHelper.showFullscreenAd(activityRef.get(), getFullscreenKey());
                } else {
                    AdDisplayHelper.showVideoAd(activityRef.get(), getMultipleRewardKey());
                }
            }
        } else {
            isDebugEnabled();
            AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_multiple_feed");
        }
    }

    /**
     * Reached only for double check-in. With no video type, the result feed is shown and the
     * doubled check-in is posted with an empty code, so no ad parameters are sent. Otherwise a
     * failed video load closes the dialog without checking in, and a successful one posts the
     * doubled check-in with the returned code.
     */
    public final void showCheckinVideo() {
        if (rewardModel.isCheckVideoTypeNone()) {
            AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_result_feed");
            isDebugEnabled();
            requestCheckin(false, "");
        } else {
            AdManager.loadVideoAd(activityRef.get(), useVideoReward, useVideoReward ? getFullscreenKey() : getMultipleRewardKey(),
                    new VideoAdCallback() {

                        @Override
                        public void onVideoShow() {
                            AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_result_feed");
                        }

                        @Override
                        public void onResponse(boolean loadStatus, String code) {
                            if (loadStatus) {
                                requestCheckinFromAd(NewcomerCheckinDialogV2.this, false, code);
                            } else {
                                NewcomerCheckinDialogV2.this.finish();
                            }
                        }
                    });
        }
        isDebugEnabled();
    }

    public final String getMultipleRewardKey() {
        return "checkin_multiple_reward";
    }

    public final String getFullscreenKey() {
        return "checkin_multiple_fullscreen";
    }

    /**
     * A null code means no ad parameters are added, so the request sends only checkinType 0.
     */
    public final void requestCheckinWithoutAd() {
        requestCheckin(true, null);
        isDebugEnabled();
    }

    public final void requestCheckin(boolean single, String code) {
        HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Home/Checkin");
        isDebugEnabled();
        // A checkinType of 0 marks a single check-in and 1 marks a doubled one.
        request.addParam("checkinType", single ? 0 : 1);
        // The three ad parameters are sent only when a video returned a non-empty code.
        if (!TextUtils.isEmpty(code)) {
            request.addParam("adcode", code);
            request.addParam("adtype", 4);
            isDebugEnabled();
            request.addParam("tadc", AdUtils.mapAdType(4));
        }
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject data) {
                if (data != null) {
                    int coin = data.optInt("coin");
                    isDebugEnabled();
                    reportCheckinResult(NewcomerCheckinDialogV2.this, coin, "签到成功");
                    // Single check-ins read the multiplier and key from the "mutiple" object for
                    // the double-result dialog. If that object is missing, the dialog gets 0 and
                    // an empty key.
                    if (single) {
                        JSONObject mutiple = data.optJSONObject("mutiple");
                        int multipleValue = mutiple != null ? mutiple.optInt("mutiple") : 0;
                        String key = mutiple != null ? mutiple.optString("key") : "";
                        NewcomerCheckinResultDoubleDialogV2.start(activityRef.get(), coin, multipleValue, key);
                    } else {
                        NewcomerCheckinResultDialogV2.startWithCoin(activityRef.get(), String.valueOf(coin));
                    }
                    isDebugEnabled();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(error) ? "签到失败，请稍后再试" : error);
            }

            // Runs after success or failure, so every request ends by closing the dialog.
            @Override
            public void onFinish(boolean isSuccess) {
                super.onFinish(isSuccess);
                NewcomerCheckinDialogV2.this.finish();
            }
        });
        isDebugEnabled();
    }

    public static void reportCheckinResult(NewcomerCheckinDialogV2 dialog, int coin, String work) {
        dialog.reportStatistics(coin, work);
    }

    /**
     * Lets the anonymous video callback call requestCheckin on the outer dialog; the nomarl flag
     * is passed on unchanged as the single argument.
     */
    public static void requestCheckinFromAd(NewcomerCheckinDialogV2 dialog, boolean nomarl, String code) {
        dialog.requestCheckin(nomarl, code);
    }

    /**
     * A coin value of 0 leaves out the earned-coins parameter. An empty work string leaves out the
     * event name.
     */
    public final void reportStatistics(int coin, String work) {
        QfqStatistics qfqStatistics = QfqStatistics.create("checkinWindows")
                .params("checkin_times", rewardModel.checkinTimes)
                .params("continuous_checkin_days", rewardModel.checkinKeepDays)
                .params("account_coins", UserCenterViewModel.getInstance().getCoin())
                .params("windows_type", rewardModel.isCheckinCountdownOver() ? "可签到" : "不可签到");
        if (coin != 0) qfqStatistics.params("checkin_goldearned_number", coin);
        if (!QfqStringUtil.isStringEmpty(work)) {
            isDebugEnabled();
            qfqStatistics.params("checkin_event", work);
        }
        qfqStatistics.send();
    }

    @Override
    public void onBackPressed() {
        // 禁止用户通过返回键关闭弹窗
    }

    /**
     * Every way out, including the failed-data path in bindRewardModel, postpones the next popup
     * before the activity closes.
     */
    @Override
    public void finish() {
        NewcomerRewardManager.getInstance().postponePopup();
        isDebugEnabled();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops ticks from updating views after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        isDebugEnabled();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Together with the empty onBackPressed, this blocks
        // both back paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        isDebugEnabled();
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
