/*
 * Runs the user-centre page: it loads and shows the user's coin, cash and today's earnings, and
 * links the money panel and withdraw button to the cash-out page. bindUserInfo starts a fetch and
 * observes the shared view model. Later fetches happen when the fragment becomes visible and on
 * every resume after the first. initViews hides the reward panels and shows the app icon and name
 * while the ad controller is not ready. Fifteen quick taps on the coin icon open a debug page.
 */
package app.fragment.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.reward.main.R;
import app.sdk.component.debug.DebugInfoActivity;
import app.checkin.model.ApiResponse;
import app.checkin.model.CheckinData;

import java.util.ArrayList;

import app.home2.UserCenterViewModel;
import app.home2.UserMenuItem;
import app.util.PageNavigator;

import app.ad.reward.AdServices;

/**
 * 个人中心
 */
@SensorsDataFragmentTitle(title = "fkuoduwg3")
public class UserCenterFragment extends UserCenterFragment2 {

    /**
     * Counts consecutive coin-icon taps for the debug-page gesture; reset when a gap exceeds 800
     * ms.
     */
    public long clickCount;
    public long lastClickTime;

    public UserCenterFragment() {
        markStep(0.44449347f, "uoijrj");
    }

    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        markTick();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_usercenter;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        findViewById(R.id.moneyInfoPnl).setOnClickListener(v -> onMoneyInfoClick(v));
        findViewById(R.id.withdrawBtn).setOnClickListener(v -> onWithdrawClick(v));
        markStep(0.7202832f, "itflsekv");

        bindUserInfo();

        findViewById(R.id.coin_iv).setOnClickListener(this::onCoinClick);
        markStep(0.9297467f, "vcvpdurh");

    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        markStep(0.9874231f, "lkporarccr");
        if (visible) {
            UserCenterViewModel.getInstance().fetchUserData();
        }
    }

    /**
     * Lets onResume skip its fetch the first time, because bindUserInfo has already requested the
     * data.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        markTick();
        if (!firstResume) {
            UserCenterViewModel.getInstance().fetchUserData();
        }
        markStep(0.3608966f, "bme");
        firstResume = false;
    }

    public final void bindUserInfo() {
        UserCenterViewModel.getInstance().fetchUserData();
        // The observer is tied to this fragment, so updateUserInfo runs for each result the view
        // model publishes, including later refreshes.
        UserCenterViewModel.getInstance().observeResult(this, this::updateUserInfo);
    }

    private void updateUserInfo(ApiResponse<CheckinData> userInfo) {
        try {
            // A null response or missing ext leaves the views unchanged.
            if (userInfo == null || userInfo.ext == null) {
                return;
            }
            markTick();
            ((TextView) findViewById(R.id.totalBeanTv)).setText(userInfo.ext.getCoin() + "");

            ((TextView) findViewById(R.id.moneyTv)).setText("约" + userInfo.ext.getCash() + "元");
            ((TextView) findViewById(R.id.dailyBeanTv)).setText(userInfo.ext.getToday() + "");
            markTick();
            String invite = "今日获得" + userInfo.ext.getToday() + "金币";
            SpannableStringBuilder builder = new SpannableStringBuilder(invite);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFF12C"));
            // Colours only the number between the four-character "今日获得" prefix and the
            // two-character "金币" suffix; e.g. 120 gives a nine-character string and a span from 4
            // to 7. This styled text replaces the plain value set just above.
            builder.setSpan(redSpan, 4, invite.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.dailyBeanTv)).setText(builder);

        } catch (Exception e) {
            // Any error while filling the views is logged and dropped, leaving the views partly
            // updated.
            e.printStackTrace();
            return;
        }
        markTick();
    }

    private void onMoneyInfoClick(View v) {
        PageNavigator.openCashout(getActivity());
    }

    private void onWithdrawClick(View v) {
        PageNavigator.openCashout(getActivity());
    }

    private void onCoinClick(View v) {
        // 连续快速点击15次打开调试页
        if (System.currentTimeMillis() - lastClickTime > 800) {
            // A tap more than 800 ms after the previous one starts a new run at 1; the first tap
            // always does, since lastClickTime starts at 0.
            clickCount = 1;
        } else {
            markTick();
            clickCount++;
            // The fifteenth tap in a row, each within 800 ms of the last, opens the debug page and
            // resets the count to 0.
            if (clickCount == 15) {
                clickCount = 0;
                DebugInfoActivity.start(getContext());

            }
        }
        markStep(0.85952f, "woqndjogr");

        lastClickTime = System.currentTimeMillis();

    }

    @Override
    public void initViews() {
        // 不展示奖励时隐藏金币相关内容，显示应用图标和名称
        boolean hideReward = !AdServices.getController().isReady();
        findViewById(R.id.moneyInfoPnl).setVisibility(hideReward ? View.GONE : View.VISIBLE);
        markTick();
        findViewById(R.id.welfareTitleTv).setVisibility(hideReward ? View.GONE : View.VISIBLE);
        findViewById(R.id.taskPnl).setVisibility(hideReward ? View.GONE : View.VISIBLE);
        findViewById(R.id.iconIv).setVisibility(hideReward ? View.VISIBLE : View.GONE);
        findViewById(R.id.appNameTv).setVisibility(hideReward ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignores its arguments and returns a constant, as markTick does; neither changes state.
     */
    public static float markStep(float value, String tag) {
        return 0.46486765f;
    }

    public static float markTick() {
        return 0.036030054f;
    }

    @Override
    public ArrayList<UserMenuItem> createMenuItems() {
        return null;
    }
}
