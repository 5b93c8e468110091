/*
 * Activity that shows the first newcomer reward from NewcomerRewardManager and passes the claimed
 * amount back to its caller. initData does all the wiring. It records whether this is the first
 * showing and reports a display event. It then hooks up the close and claim buttons, may start a
 * per-second auto-claim countdown, and requests ads. A tap or the countdown both claim through
 * claimReward, which returns the count and unit as RESULT_OK extras, while closing may open the
 * check-in dialog instead. Every finish refreshes the manager's timers, and back is ignored.
 */
package vip.egret.common.ui.new_commer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import ad.view.FeedAdView;

import java.util.Locale;

import app.util.AdDisplayHelper;
import app.util.ToastUtils;

import app.ui.newcomer.NewcomerRewardManager;
import app.config.ConfigFetcher;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;
import vip.egret.common.ui.widget.QfqNativeFeedAdView;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;

public class NewcomerRewardDialogV2 extends BaseActivity {
    /**
     * True when the stored MMKV flag was still unset at initData, so only the first recorded
     * display reports first_time as true in every statistics event.
     */
    public boolean firstShow;
    /**
     * Seconds left before auto-claim; only set and ticked when the model's isAutoGetVideo is true.
     */
    public int countdown;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_reward_v2;
    }

    /**
     * 格式化金额展示
     */
    @SuppressWarnings("all")
    private String formatMoneyAndUnit(int reward) {
        String unit;
        String content;
        // Above 10000 the reward is shown in 元 with one decimal in the default locale, e.g. 25000
        // gives "2.5"; 10000 or less stays in 金币 as a whole number, e.g. 10000 gives "10000". The
        // unit is returned so the caller can hand it on with the result.
        if (reward > 10000) {
            unit = "元";
            content = String.format(Locale.getDefault(), "%.1f", reward / 10000f);
        } else {
            unit = "金币";
            content = String.format(Locale.getDefault(), "%d", reward);
        }
        setTextViewText(R.id.tv_money, content);
        setTextViewText(R.id.tv_unit, unit);
        return unit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // With no model there is nothing to show, so the user gets a toast and the activity
        // finishes before any view is wired.
        NewcomerRewardModel model = NewcomerRewardManager.getInstance().getRewardModel();
        if (model == null) {
            ToastUtils.showShort(getApplicationContext(), "数据初始化中");
            finish();
            return;
        }

        int reward = model.firstReward;
        // Reading and then clearing the flag means later displays read false.
        firstShow = MMKV.defaultMMKV().decodeBool("is_first_show_newcomer_reward_dialog", true);
        if (firstShow) {
            MMKV.defaultMMKV().encode("is_first_show_newcomer_reward_dialog", false);
        }
        reportStatistics(reward, "新人礼弹窗展示");

        String unit = formatMoneyAndUnit(reward);
        // Uses the same threshold as formatMoneyAndUnit, so the returned count matches the shown
        // number: 25000 gives 2.5f, 8000 gives 8000f.
        float count = reward > 10000 ? reward / 10000f : reward;

        // 展示关闭按钮, 在弹窗出现2s之后，用户才可以点击关闭按钮
        if (model.isNpCloseBtn) {
            ImageView ivClose = findViewById(R.id.iv_close);
            QfqFunctionUtil.setClickEvent(ivClose, () -> closeAndShowCheckin(model));
            // The reveal is a pending handler post, so claiming within the first 2000 ms cancels
            // it through claimReward's handler cleanup.
            handler.postDelayed(() -> ivClose.setVisibility(View.VISIBLE), 2000);
        }

        ImageView ivAction = findViewById(R.id.btn_action);
        QfqFunctionUtil.setClickEvent(ivAction, () -> onRewardButtonClick(reward, count, unit));
        ivAction.setImageResource((model.isNpVideoTypeNone() ? R.mipmap.newcomer_v2_4_btn_ling_qu_jiang_li2 : R.mipmap.newcomer_v2_4_btn_ling_qu_jiang_li));

        if (model.isAutoGetVideo) {
            //倒计时结束后自动领取奖励
            countdown = model.getNpCountdown();
            LinearLayout llCountdown = findViewById(R.id.ll_countdown);
            llCountdown.setVisibility(View.VISIBLE);
            // Tapping the countdown strip behaves exactly like tapping the claim button, including
            // its click statistic.
            QfqFunctionUtil.setClickEvent(llCountdown, () -> ivAction.performClick());

            // The ticker runs at once and then every second: with a countdown of 3 it shows 3, 2
            // and 1, then claims on its fourth run about 3 s in. A manual claim stops it because
            // claimReward removes all handler callbacks.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (countdown <= 0) {
                        //倒计时结束后，领取奖励
                        reportStatistics(reward, "按钮自动点击触发");
                        claimReward(count, unit);
                    } else {
                        setTextViewText(R.id.tv_countdown, String.format("领取奖励(%ds)", countdown));
                        countdown--;
                        handler.postDelayed(this, 1000);
                    }
                }
            });
        }

        //触发广告展示
        ConfigFetcher.getInstance().queryFlag(fromFeedAd -> showFeedAd(model, fromFeedAd));
    }

    /**
     * Finishes without setting a result, so the caller gets no amount on this path.
     */
    private void closeAndShowCheckin(NewcomerRewardModel model) {
        if (!model.unShowAfterNp) {
            startActivity(new Intent(activityRef.get(), NewcomerCheckinDialogV2.class));
        }
        finish();
    }


    /**
     * 展示信息流广告
     */
    private void showFeedAd(NewcomerRewardModel model, boolean fromFeedAd) {
        // True loads the native feed view; otherwise the other feed view is shown and loaded only
        // if the layout contains it.
        if (fromFeedAd) {
            QfqNativeFeedAdView nativeFeedAdView = findViewById(R.id.qfq_native_feed);
            nativeFeedAdView.requestAd();
        } else {
            FeedAdView feedAdView = findViewById(R.id.qfq_feed);
            if (feedAdView != null) {
                feedAdView.setVisibility(View.VISIBLE);
                feedAdView.loadAd();
            }
        }


        //展示激励广告
        if (model.isNpVideoTypeNone()) {
            AdDisplayHelper.showFeedAd(activityRef.get(), "np_award_feed");
        } else {
            if (model.isNpVideoType2()) {
                AdDisplayHelper.showFullscreenAd(activityRef.get(), "np_fullscreen");
            } else {
                AdDisplayHelper.showVideoAd(activityRef.get(), "np_reward");
            }
        }
    }

    private void onRewardButtonClick(int reward, float count, String unit) {
        reportStatistics(reward, "新人礼按钮点击");
        claimReward(count, unit);
    }

    /**
     * 领取奖励
     */
    public final void claimReward(float count, String unit) {
        // Clearing every pending callback stops the countdown ticker and any pending close-button
        // reveal after a claim. The return then goes through the "newcomer_finish" throttle key
        // with 800, shared by taps and the auto-claim.
        handler.removeCallbacksAndMessages(null);
        QfqFunctionUtil.throttle("newcomer_finish", () -> this.returnResult(count, unit), 800);
    }

    /**
     * 返回结果
     */
    private void returnResult(float count, String unit) {
        Intent data = new Intent();
        // The caller reads the float "count" and the String "unit" from this result.
        data.putExtra("count", count);
        data.putExtra("unit", unit);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public final void reportStatistics(int reward, String npEvent) {
        QfqStatistics.create("npWindows").params("gold_number", reward).params("first_time", firstShow).params("np_event", npEvent).send();
    }

    @SuppressWarnings("all")
    @Override
    public void finish() {
        // Every finish call shown here passes through this override, so the manager's timers are
        // updated however the dialog closes.
        NewcomerRewardManager.getInstance().updateTimers();
        super.finish();
    }

    @Override
    public int getThemeColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    /**
     * Back is swallowed here and in onKeyDown, so the dialog only leaves through paths that call
     * finish.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressWarnings("all")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
