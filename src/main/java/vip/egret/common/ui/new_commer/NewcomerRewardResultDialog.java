/*
 * Activity that shows an already claimed amount, passed in as the "coin" and "unit" string extras,
 * and keeps its confirm button inactive during a short countdown. initData starts a ticker on the
 * countdown label that updates once a second and hides the label at the end. onConfirmClick reads
 * the same countdown field, then may open the check-in dialog before finishing. Back is ignored,
 * so the confirm button is the exit.
 */
package vip.egret.common.ui.new_commer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.newcomer.NewcomerRewardManager;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;
import vip.qqf.common.utils.QfqFunctionUtil;

/**
 * 新人奖励结果弹窗
 * 显示已领取金额
 */
public class NewcomerRewardResultDialog extends BaseActivity {
    /**
     * Shared by the ticker and onConfirmClick; it drops below zero only on the ticker's final run.
     */
    public int countdown = 3;

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_newcomer_reward_result;
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String coin = getIntent().getStringExtra("coin");
        setTextViewText(R.id.tv_money, coin);

        String unit = getIntent().getStringExtra("unit");
        setTextViewText(R.id.tv_unit, unit);

        View ivAction = findViewById(R.id.btn_action);
        QfqFunctionUtil.setClickEvent(ivAction, () -> onConfirmClick());

        // 显示继续赚钱倒计时
        findViewById(R.id.tv_countdown).post(new Runnable() {
            @Override
            public void run() {
                // Starting from 3, the runs show 3, 2 and 1 a second apart, and the fourth run,
                // about 3 s in, hides the label. The decrement after both branches then leaves -1.
                if (countdown <= 0) {
                    // 倒计时结束后，隐藏倒计时
                    findViewById(R.id.tv_countdown).setVisibility(View.GONE);
                } else {
                    setTextViewText(R.id.tv_countdown, String.format("继续赚钱(%ds)", countdown));
                    handler.postDelayed(this, 1000);
                }
                countdown--;
            }
        });
    }

    /**
     * 点击按钮
     * 倒计时结束后才响应，进入签到弹窗
     */
    private void onConfirmClick() {
        // Taps are ignored while countdown is 0 or more, that is until the label has been hidden.
        // A null model skips the check-in dialog but still finishes.
        if (countdown >= 0) {
            return;
        }

        NewcomerRewardModel model = NewcomerRewardManager.getInstance().getRewardModel();
        if (model != null && !model.unShowAfterNp) {
            startActivity(new Intent(activityRef.get(), NewcomerCheckinDialogV2.class));
        }
        finish();
    }

    @Override
    public int getThemeColor() {
        return Color.TRANSPARENT;
    }


    @SuppressWarnings("all")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here as well as in onBackPressed keeps the countdown gate from
        // being bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
