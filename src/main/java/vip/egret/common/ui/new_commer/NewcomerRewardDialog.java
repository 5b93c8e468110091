/*
 * Shows a reward popup and reports the result to the activity that started it through setResult.
 * The reward comes from the "firstReward" extra and is converted to 元 above getCoinRatio. A
 * three-second countdown runs through handler and countdownTask. In auto mode the label counts
 * down and the reward is claimed on its own at zero; otherwise the close icon appears at zero.
 * Every exit goes through finishWithResult.
 */
package vip.egret.common.ui.new_commer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.ads.AdManager;

import java.util.Locale;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;

@Deprecated
public class NewcomerRewardDialog extends BaseActivity {

    public int countdown = 0;
    public Runnable countdownTask;

    public NewcomerRewardDialog() {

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
    public int getThemeColor() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_reward;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        AdManager.loadDefaultFeed(
                this,
                (ViewGroup) findViewById(R.id.packRewardAdContainer),
                "np_feed",
                null
        );
        // A missing intent gives a reward of 0 and turns auto mode off.
        int reward = getIntent() == null ? 0 : getIntent().getIntExtra("firstReward", 0);
        boolean isAutoGetVideo = getIntent() == null ? false : getIntent().getBooleanExtra("isAutoGetVideo", false);
        float count = reward;
        String rewardText;
        String rewardUnit;
        // For example, 15000 becomes "+1.5" 元, while 800 stays "+800" 金币. Exactly 10000 stays in
        // coins.
        if (count > getCoinRatio()) {
            count /= getCoinRatio();
            rewardText = String.format(Locale.getDefault(), "+%.1f", count);
            rewardUnit = "元";
        } else {
            rewardText = String.format(Locale.getDefault(), "+%d", (int) count);
            rewardUnit = "金币";
        }
        setTextViewText(R.id.packRewardTv, rewardText);
        setTextViewText(R.id.packRewardOpenIv, isAutoGetVideo ? "领取红包 (3)" : "领取红包");
        findViewById(R.id.packRewardCloseIv).setOnClickListener(v -> onCloseClick(v));
        // The value returned to the caller is the converted one, so a reward of 15000 comes back
        // as count 1.5 with unit "元", not as 15000.
        float finalReward = count;
        String finalRewardUnit = rewardUnit;
        findViewById(R.id.packRewardOpenFl).setOnClickListener(v -> onOpenClick(finalReward, finalRewardUnit, v));

        countdown = 3;
        // The task is built once and then reposted by tickCountdown itself, so every tick runs the
        // same instance.
        if (countdownTask == null) {
            boolean autoGetCopy = isAutoGetVideo;
            countdownTask = () -> tickCountdown(autoGetCopy, finalReward, finalRewardUnit);
        }
        handler.postDelayed(countdownTask, 1000L);
    }

    private void tickCountdown(boolean autoGet, float value, String unit) {
        // Starting from 3, ticks run at about one, two and three seconds. The label shows (2),
        // then (1), and at zero the popup either claims the reward or shows the close icon.
        countdown--;
        if (countdown == 0) {
            if (autoGet) {
                finishWithResult(true, value, unit);
            } else {
                findViewById(R.id.packRewardCloseIv).setVisibility(View.VISIBLE);
            }
        } else {
            if (autoGet) {
                setTextViewText(R.id.packRewardOpenIv, String.format("领取红包 (%d)", countdown));
            }
            handler.postDelayed(countdownTask, 1000L);
        }
    }

    private void onCloseClick(View v) {
        finishWithResult(false, 0, null);
    }

    private void onOpenClick(float count, String unit, View v) {
        finishWithResult(true, count, unit);
    }

    public final void finishWithResult(boolean success, float count, String unit) {
        // Removes any pending countdown tick so it can't call finishWithResult again or touch
        // views after finish.
        handler.removeCallbacksAndMessages(null);
        // On close no result is set, so the caller gets the activity default of RESULT_CANCELED
        // with no extras.
        if (success) {
            Intent intent = new Intent();
            intent.putExtra("count", count);
            intent.putExtra("unit", unit);
            setResult(RESULT_OK, intent);
        }
        finish();
        // Turns off the exit animation for this finish.
        overridePendingTransition(0, 0);
    }

    public final float getCoinRatio() {
        return 10000;
    }
}
