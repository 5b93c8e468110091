/*
 * Shows a reward result screen with the amount and unit taken from intent extras, and blocks the
 * back key so the user can't leave early. A countdown runs on the shared countdown field and
 * updates a label once per second. When it reaches zero, the action button gets its final image
 * and a click action that closes the screen. The feed ad view is also given its ad code here.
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

import ad.view.FeedAdView;

import app.home2.UserCenterViewModel;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqFunctionUtil;

public class NewcomerCheckinResultDialogV2 extends BaseActivity {

    public int countdown;

    /**
     * Same as start with the unit fixed to "金币", for callers whose reward is counted in coins.
     */
    public static void startWithCoin(Activity activity, String value) {
        start(activity, value, "金币");
    }

    public static void start(Activity activity, String value, String unit) {
        activity.startActivity(new Intent(activity, NewcomerCheckinResultDialogV2.class)
                .putExtra("rewardCount", value)
                .putExtra("rewardUnit", unit));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, and onBackPressed is empty as well, so the back
        // key never closes this screen.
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
        String rewardCount = getIntent().getStringExtra("rewardCount");
        String rewardUnit = getIntent().getStringExtra("rewardUnit");
        // start never puts a "countdown" extra, so a launch through it always uses the default of
        // 3.
        countdown = getIntent().getIntExtra("countdown", 3);
        setTextViewText(R.id.tv_title, "获得奖励");
        setTextViewText(R.id.tv_money, rewardCount);
        setTextViewText(R.id.tv_unit, rewardUnit);
        // Shows the user's current coin balance and its cash value to two decimals, both read from
        // UserCenterViewModel at the moment the screen opens.
        setTextViewText(R.id.tv_desc, String.format("%d≈%.2f元", UserCenterViewModel.getInstance().getCoin(), UserCenterViewModel.getInstance().getCash()));
        // With a countdown of zero or less the label stays hidden and no click action is attached
        // in this method.
        if (countdown > 0) {
            TextView tvCountdown = findViewById(R.id.tv_countdown);
            tvCountdown.setVisibility(View.VISIBLE);
            // The first tick runs through post once the view is attached, and later ticks go
            // through handler one second apart. With 3 the label reads 3s, 2s and 1s, and the next
            // tick, about three seconds after the first, enables the button.
            tvCountdown.post(new Runnable() {
                @Override
                public void run() {
                    if (countdown > 0) {
                        tvCountdown.setText(String.format("继续赚钱(%ds)", countdown));
                        countdown--;
                        handler.postDelayed(this::run, 1000);
                    } else {
                        ImageView btnAction = findViewById(R.id.btn_action);
                        btnAction.setImageResource(R.mipmap.newcomer_v2_4_btn_ji_xu_zuan_qian);
                        QfqFunctionUtil.setClickEvent(btnAction, NewcomerCheckinResultDialogV2.this::finish);
                        tvCountdown.setVisibility(View.GONE);
                    }
                }
            });
        }
        FeedAdView qfqFeed = findViewById(R.id.qfq_feed);
        qfqFeed.updateAdCode("checkin_result_feed");
    }
}
