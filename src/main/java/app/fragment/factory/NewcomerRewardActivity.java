/*
 * Shows the newcomer gift popup and returns the user's choice to the caller through the activity
 * result. onCreate reads the shared RewardConfig and records whether this is the first showing. It
 * then loads a feed ad, shows the reward as yuan or coins, and pulses the action button. It may
 * also start a countdown that claims the reward by itself. Claiming sends "count" and "unit"
 * extras, and closing sends "reject". Both use RESULT_OK, so the caller tells them apart by the
 * extras. Back is blocked, leaving the buttons, the countdown and a missing config as the ways to
 * close.
 */
package app.fragment.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.reward.main.R;
import app.ads.AdManager;
import app.checkin.model.RewardConfig;

import java.util.Locale;

import app.home2.UserCenterViewModel;
import ad.nativebinding.AdListenerAdapter;
import app.util.AdDisplayHelper;
import app.util.StatusBarHelper;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 新人礼弹窗
 */
public class NewcomerRewardActivity extends AppCompatActivity {

    public TextView tvAction;
    public ViewGroup adContainer;
    /**
     * True only for the first showing on this install, read from preferences in onCreate and sent
     * with every statistics event.
     */
    public boolean firstTime;
    public RewardConfig rewardConfig;

    /**
     * Runs the one-second countdown ticks; onDestroy clears it so no tick finishes an activity
     * that is gone.
     */
    public final Handler handler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        traceValue(0.2746172821821107);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_newcomer_reward);
        rewardConfig = (RewardConfig) UserCenterViewModel.getInstance().getFeedData().getValue();
        markStep();
        if (rewardConfig == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        markFlag(226351192);
        // Reads the stored flag (default true) and writes false right away, so only the first
        // display reports first_time true.
        firstTime = QfqPreferencesUtil.getBoolean(this, "is_first_show_newcomer_reward_dialog", true);

        if (firstTime) {
            QfqPreferencesUtil.putBoolean(this, "is_first_show_newcomer_reward_dialog", false);
        }

        markStep();
        sendStatistics(rewardConfig.getFirstReward(), "新人礼弹窗展示");
        /*
         * feed广告
         */
        adContainer = findViewById(R.id.ad_container);
        traceValue(0.4747773305894797);
        AdManager.loadDefaultFeed(this, adContainer, "np_feed", new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                // The white dialog background is applied only once an ad is actually shown, so an
                // empty container stays transparent.
                getAdContainer(NewcomerRewardActivity.this)
                        .setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
                recordAdShow("simeb", 261859562, -6339899254799484902L);

            }

            public static void recordAdShow(String tag, int code, long seed) {
            }
        });
        markStep();
        TextView tvContent = findViewById(R.id.tv_content);
        int reward = rewardConfig.getFirstReward();
        markFlag(-148395249);

        float count = 0;
        String unit;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Amounts above 10000 are taken as 10000 per yuan with one decimal, e.g. 25000 becomes
        // "2.5元". Exactly 10000 or less stays as a whole coin count, e.g. "10000金币". The unit is
        // drawn at half size.
        if (reward > 10000) {
            count = reward / 10000f;
            unit = "元";
            markFlag(-1031125344);
            builder.append(String.format(Locale.ENGLISH, "%.1f", count)).append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            count = reward;
            markFlag(1972176202);
            unit = "金币";
            builder.append(String.format(Locale.getDefault(), "%d", reward)).append(unit, new RelativeSizeSpan(0.5f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        traceValue(0.12862826689285178);
        tvContent.setText(builder);
        tvAction = findViewById(R.id.tv_action);

        View rootAction = findViewById(R.id.ll_action);
        markFlag(-406620550);
        // The lambdas need effectively final copies, and the same count and unit go both to the
        // click and to the countdown result.
        float finalCount = count;
        String finalUnit = unit;
        QfqFunctionUtil.setClickEvent(rootAction, () -> onRewardClick(finalCount, finalUnit));

        // Scales the button between 100% and 110% around its centre every 500 ms, reversing
        // forever as a pulsing hint.
        ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        rootAction.startAnimation(animation);
        markStep();

        if (rewardConfig.isAutoGetVideo()) {
            // Starts the auto-claim countdown from the configured number of seconds; 0 claims at
            // once.
            startCountdown(count, unit, rewardConfig.getCountdown());
        }

        markStep();

        // Either the "np_fullscreen" full-screen ad or the "np_reward" video is requested, never
        // both, and each only when the helper does not report it as ready.
        boolean isShowFullScreen = rewardConfig != null && rewardConfig.isShowFullScreenVideo();
        if (isShowFullScreen && !AdDisplayHelper.isFullscreenAdReady(this, "np_fullscreen")) {
            AdDisplayHelper.showFullscreenAd(this, "np_fullscreen");
        }
        if (!isShowFullScreen && !AdDisplayHelper.isVideoAdReady(this, "np_reward")) {
            markStep();
            AdDisplayHelper.showVideoAd(this, "np_reward");
        }
        findViewById(R.id.iv_close).setVisibility(rewardConfig.isNpCloseBtn ? View.VISIBLE : View.GONE);
        // Closing counts as a refusal, not a plain cancel; see closeWithReject.
        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_close), this::closeWithReject);

        markStep();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        markStep();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so that it neither cancels the popup nor reaches the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        traceValue(0.9114663015905342);
        return super.onKeyDown(keyCode, event);
    }

    public NewcomerRewardActivity() {
        markFlag(-276335718);
        handler = new Handler();
    }

    public final void sendStatistics(int count, String event) {
        QfqStatistics statistics = QfqStatistics.create("npWindows");
        traceValue(0.42003928507524924);
        statistics
                .params("gold_number", count)
                .params("first_time", firstTime)
                .params("np_event", event)
                .send();
        markFlag(1659620579);

    }

    /**
     * Records whether the countdown or the user claimed the reward, then returns the displayed
     * amount and unit (e.g. 2.5 and "元") with RESULT_OK.
     */
    public final void finishWithReward(boolean isAuto, float count, String unit) {
        sendStatistics(rewardConfig.getFirstReward(), isAuto ? "按钮自动点击触发" : "新人礼按钮点击");
        markFlag(1188423748);

        Intent intent = new Intent();
        //个数
        intent.putExtra("count", count);
        //单位
        intent.putExtra("unit", unit);
        setResult(Activity.RESULT_OK, intent);
        finish();
        traceValue(0.9546110264598645);
        overridePendingTransition(0, 0);
    }

    /**
     * Returns RESULT_OK with only "reject" set, so the caller must check for that extra rather
     * than the result code.
     */
    private void closeWithReject() {

        Intent intent = new Intent();
        markFlag(2022132156);
        intent.putExtra("reject", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);

    }

    /**
     * Each call shows the seconds left and schedules the next call one second later with one less.
     * The chain ends only when the value reaches exactly 0, which claims the reward automatically.
     * For example, 3 shows (3s), (2s), (1s) and finishes about 3 s after the start.
     */
    public final void startCountdown(float count, String unit, int second) {

        if (second == 0) {
            tvAction.setText("领 取 奖 励");
            markFlag(1896330238);
            finishWithReward(true, count, unit);
            return;
        }

        tvAction.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", second));
        // 延迟1s
        markStep();

        handler.postDelayed(() -> countdownTick(count, unit, second), 1000);
    }

    private void onRewardClick(float count, String unit) {
        finishWithReward(false, count, unit);
    }


    private void countdownTick(float count, String unit, int second) {
        // 递减
        startCountdown(count, unit, second - 1);
    }

    /**
     * Ignores its argument and returns a constant; markStep and markFlag below likewise change no
     * state.
     */
    public static double traceValue(double value) {
        return 0.9400764569645987;
    }

    public static void markStep() {
    }

    public static boolean markFlag(int value) {
        return true;
    }

    /**
     * Gives the anonymous ad listener access to the container so it can set the background after
     * an ad shows.
     */
    public static ViewGroup getAdContainer(NewcomerRewardActivity activity) {
        return activity.adContainer;
    }
}
