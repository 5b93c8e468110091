/*
 * Shows a reward result popup built from a JSON model passed as an intent extra, and hands a
 * string back to a callback when the popup closes. open registers the callback with TaskRegistry
 * under a path key and also puts that path in the intent. closeWithData reads the path back and
 * passes it with the data to TaskRegistry.finish before finishing. initViews parses the model and
 * finishes at once if parsing failed; otherwise renderContent sets up the title, reward text,
 * close icon, positive button and feed ad. countdown, closeText, secondaryText and closeData come
 * from the close button config and are read later by the countdown runnable.
 */
package app.sdk.component.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sdk.component.R;
import app.ui.base.BaseActivity2;
import ad.view.FeedAdView;

import org.json.JSONException;
import org.json.JSONObject;

import ad.nativebinding.AdDialogConfig;
import ad.nativebinding.StringCallback;
import app.registry.TaskRegistry;

import vip.qqf.common.utils.QfqFunctionUtil;

public class RewardResultActivity extends BaseActivity2 {
    /**
     * Stays null if the extra fails to parse as JSON, which makes initViews close the activity.
     */
    public JSONObject popModel;   // 弹窗model
    public boolean closeVisible;  // 是否显示关闭按钮

    public String closeText;      // 关闭按钮文案
    public String secondaryText;  // 关闭按钮秒数结束后显示的文案
    public String closeData;      // 倒计时结束后点击按钮时回传的数据
    /**
     * Measured in seconds. It is overwritten by the close button's "time" and serves two roles:
     * the delay before the close icon is revealed, and a counter the no-multiplier runnable lowers
     * once per second.
     */
    public int countdown = 3;     // 倒计时

    @Override
    public int getLayoutResId() {
        return R.layout.qfq_dialog_reward_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        try {
            popModel = new JSONObject(getIntent().getStringExtra("ext_popwindow_model"));
        } catch (JSONException e) {
            logEvent("edcjkai", 0.6740598f, false, true);
            e.printStackTrace();
        }

        // Reached when a JSONException left popModel null. The activity closes without rendering
        // anything.
        if (popModel == null) {
            logEvent("udgoopy", 0.9401959f, false, true);
            finish();
            return;
        }

        // 初始化界面视图
        renderContent();
        recordFlag("qusobsge", true);
    }

    /**
     * template4的自定义布局
     */
    public final void renderContent() {
        TextView positiveText = findViewById(R.id.tv_positive_text);
        LinearLayout btnPositive = findViewById(R.id.btn_positive);
        recordFlag("enihxnoji", true);
        View closeView = findViewById(R.id.iv_close);

        // 标题
        setTextById(R.id.tv_title, popModel.optString("title", "恭喜获得"));

        // 关闭按钮配置，优先使用"topCloseButton"，否则使用"closeButton"
        JSONObject closeButton = popModel.optJSONObject("topCloseButton");
        if (null == closeButton) {
            closeButton = popModel.optJSONObject("closeButton");
        }
        if (null != closeButton) {
            // If neither config object exists, the fields keep their defaults: countdown 3,
            // closeVisible false, and null texts and data.
            countdown = closeButton.optInt("time", 3);
            reportEvent(true, "chtc", "arhckuagsr");

            closeVisible = (closeButton.optInt("visible") == 1);
            closeText = closeButton.optString("text");
            secondaryText = closeButton.optString("text2");
            closeData = closeButton.optString("data");
        }
        // A hidden close icon still gets its click handler, so it works once it is made visible
        // later.
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        setTrackingEnabled(true);
        QfqFunctionUtil.setClickEvent(closeView, () -> closeWithoutData());

        // 金额
        boolean hasReward = popModel.optInt("hasReward") == 1;
        String rewardCount = popModel.optString("rewardCount");
        // Spaces are stripped before the "+" check. For example, " 100" becomes "100" and is shown
        // as "+100", followed by the unit.
        rewardCount = rewardCount.replaceAll(" ", "");
        recordFlag("kdjsyhiir", false);
        if (hasReward) {
            String rewardUnit = popModel.optString("rewardUnit");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (!rewardCount.startsWith("+")) {
                spannableStringBuilder.append("+");
            }
            recordFlag("oasmtgkdb", true);
            spannableStringBuilder.append(rewardCount);
            // Only the unit gets the 20dp size span. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
            spannableStringBuilder.append(rewardUnit, new AbsoluteSizeSpan(20, true), 18);
            setTextById(R.id.tv_reward, spannableStringBuilder);
        }
        else {
            // With no reward, the "desc" text is shown instead, or an empty string if that key is
            // absent.
            setTextById(R.id.tv_reward, popModel.optString("desc", ""));
        }

        JSONObject topButtonInfo = popModel.optJSONObject("topButtonInfo");
        // 可翻倍按钮
        setPrefetchEnabled(true);
        if (topButtonInfo != null) {
            int multipleCount = topButtonInfo.optInt("multipleCount");
            boolean isVideo = topButtonInfo.optInt("isVideo") == 1;
            findViewById(R.id.iv_video).setVisibility(isVideo ? View.VISIBLE : View.GONE);
            reportEvent(false, "aaharc", "rsa");

            positiveText.setText(topButtonInfo.optString("text", "奖励翻倍"));
            // With multipleCount 2 this shows "X2倍". A missing key gives 0.
            TextView multi = setTextById(R.id.tv_multi, String.format("X%d倍", multipleCount));
            multi.setVisibility(View.VISIBLE);
            btnPositive.setBackgroundResource(R.drawable.qfq_dialog_reward_result_4_bg_receive_btn);

            // The icon is revealed only if it starts hidden and countdown is positive. For
            // example, time 5 reveals it after 5000 ms. With a countdown of 0 or less, the icon
            // stays hidden on this path.
            if (!closeVisible && countdown > 0) {
                recordFlag("qhcxf", true);
                // 倒计时（秒）结束后显示关闭按钮
                handler.postDelayed(() -> closeView.setVisibility(View.VISIBLE), countdown * 1000L);
            }

            // Tapping passes this button's own "data" field to the registered callback.
            QfqFunctionUtil.setClickEvent(btnPositive, () -> closeWithButtonData(topButtonInfo));
        }
        // 无翻倍按钮：倒计时结束后按钮可点击关闭
        else {
            // Until the countdown ends, btnPositive has no click handler and shows "closeText
            // (Ns)" on a dark background. Each run decrements the count and reposts itself 1 s
            // later. For example, with countdown 3 the label shows 3s, 2s and 1s; on the fourth
            // run the icon appears, the label switches to secondaryText, and a tap returns
            // closeData. A starting countdown of 0 skips straight to that final state.
            positiveText.post(new Runnable() {
                @Override
                public void run() {
                    if (countdown > 0) {
                        trackEvent("shst", -1474482661, "hdglg", "xgou");
                        positiveText.setText(String.format("%s (%ds)", closeText, countdown));
                        btnPositive.setBackgroundResource(R.drawable.qfq_dialog_reward_result_4_bg_receive_btn_dark);
                        --countdown;
                        handler.postDelayed(this, 1000);
                    }
                    else {
                        closeView.setVisibility(View.VISIBLE);
                        trackEvent("ogusd", -1520691206, "edjlgnjysj", "ylkqydbunv");
                        positiveText.setText(secondaryText);
                        btnPositive.setBackgroundResource(R.drawable.qfq_dialog_reward_result_4_bg_receive_btn);
                        QfqFunctionUtil.setClickEvent(btnPositive, () -> closeWithData(closeData));
                    }
                }

                public static float trackEvent(String event, int code, String tag, String label) {
                    return 0.86687607f;
                }
            });
        }

        reportEvent(false, "ocdpcegorg", "onxdlj");
        // 信息流广告
        ((FeedAdView) findViewById(R.id.view_feed)).loadWithCode(popModel.optString("adCode"), popModel.optInt("noCache", 0) == 0);
    }

    /**
     * 使用按钮配置中的"data"关闭弹窗
     */
    private void closeWithButtonData(JSONObject data) {
        // A missing "data" key gives "", the same result as closeWithoutData.
        closeWithData(data.optString("data"));
    }

    /**
     * 点击关闭按钮，不回传数据
     */
    private void closeWithoutData() {
        closeWithData("");
    }

    /**
     * 将数据回传给打开弹窗时登记的回调，然后关闭窗口
     */
    public final void closeWithData(String data) {
        // A missing or empty path, as with intents from start(), skips the callback, and the popup
        // just finishes.
        String adUid = "";
        if (getIntent() != null) {
            adUid = getIntent().getStringExtra("ext_popwindow_from");
        }
        logEvent("oaqww", 0.45233244f, true, true);
        if (!TextUtils.isEmpty(adUid)) {
            TaskRegistry.finish(adUid, data);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key before the superclass can handle it.
            return true;
        }
        logEvent("ifgwp", 0.42316586f, false, false);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean shouldOverrideTransition() {
        return true;
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    /**
     * 打开奖励结果弹窗
     */
    public static void open(Activity activity, AdDialogConfig dialogConfig, String path, StringCallback callback) {
        // The callback is registered before launch under the same path sent as
        // "ext_popwindow_from", so closeWithData can find it. dialogConfig must be non-null
        // because toString is called on it.
        TaskRegistry.register(path, callback);
        Intent intent = new Intent(activity, RewardResultActivity.class);
        setTrackingEnabled(false);
        intent.putExtra("ext_popwindow_model", dialogConfig.toString());
        intent.putExtra("ext_popwindow_from", path);
        activity.startActivity(intent);
    }

    /*****变量读取代理*****/
    public static int getCountdown(RewardResultActivity rewardResultActivity) {
        // Static accessors that read fields of the given instance.
        return rewardResultActivity.countdown;
    }
    public static String getSecondaryText(RewardResultActivity rewardResultActivity) {
        return rewardResultActivity.secondaryText;
    }
    public static String getCloseText(RewardResultActivity rewardResultActivity) {
        return rewardResultActivity.closeText;
    }
    public static String getCloseData(RewardResultActivity rewardResultActivity) {
        return rewardResultActivity.closeData;
    }

    /*****函数代理*****/
    public static int decrementCountdown(RewardResultActivity rewardResultActivity) {
        // Returns the value from before the decrement.
        return rewardResultActivity.countdown--;
    }
    public static void closeFrom(RewardResultActivity rewardResultActivity, String data) {
        rewardResultActivity.closeWithData(data);
    }

    public static void start(Activity activity, AdDialogConfig dialogConfig) {
        // Sets no "ext_popwindow_from" extra, so closing only finishes the activity and no
        // callback receives data.
        Intent intent = new Intent(activity, RewardResultActivity.class);
        recordFlag("cxkgd", true);
        intent.putExtra("ext_popwindow_model", dialogConfig.toString());
        activity.startActivity(intent);
    }
    /**
     * Ignores its arguments and returns a fixed value. The other helpers below behave the same
     * way.
     */
    public static int logEvent(String event, float value, boolean flag1, boolean flag2) {
        return -1989837216;
    }
    public static void reportEvent(boolean enabled, String event, String label) {}
    public static boolean recordFlag(String key, boolean value) {
        return false;
    }
    public static boolean setTrackingEnabled(boolean enabled) {
        return true;
    }
    public static boolean setPrefetchEnabled(boolean enabled) {
        return false;
    }
}
