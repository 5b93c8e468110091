/*
 * Runs a daily check-in popup: a seven-day streak grid, a red-packet button, a normal check-in
 * button, a countdown to the next allowed check-in and a rotating broadcast line. onCreate
 * observes the feed data of UserCenterViewModel, and applyCheckinInfo stores each accepted
 * RewardConfig in checkinInfo and calls refreshUi to redraw everything from it. The normal path
 * posts Home/Checkin with checkinType 0, shows a result screen and can double the reward through a
 * rewarded video and Charge/MultipleDo. The red-packet path opens VideoRewardActivity, then loads
 * a rewarded video after 2000 ms and posts Home/Checkin with checkinType 1 and the ad code. One
 * Handler carries the broadcast refresh, the auto check-in and delayed finishes, and onDestroy
 * clears it together with the countdown timer.
 */
package app.fragment.factory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mmkv.MMKV;

import app.fragment.factory.R;
import app.ads.AdManager;
import app.checkin.model.RewardConfig;
import app.sdk.component.dialog.RewardResultActivity;

import java.lang.ref.WeakReference;
import java.util.Random;

import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StatusBarHelper;
import app.util.AdDisplayHelper;
import app.util.TimeUtils;
import app.util.HttpRequest;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import ad.nativebinding.AdDialogConfig;
import ad.nativebinding.VideoAdCallback;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;

import app.ad.reward.RewardController;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class CheckInActivity extends AppCompatActivity {

    /**
     * Seconds until the next broadcast refresh, set to a value from 2 to 5 by showRandomBroadcast.
     */
    public int delaySeconds = 0;

    public Button normalBtn;
    /**
     * Shared main-thread queue for the broadcast loop, the 5000 ms auto check-in and the 2000 ms
     * delayed steps; removeCallbacksAndMessages(null) in onCloseClick and onDestroy drops all of
     * them at once.
     */
    public Handler handler = new Handler();
    public ImageButton redPacketBtn;
    public Runnable randomRunnable;
    public Runnable autoCheckinRunnable;
    /**
     * Ad, dialog and intent calls take the activity from this reference instead of holding this
     * directly.
     */
    public WeakReference<Activity> activityRef;
    public CountDownTimer countDownTimer;
    /**
     * Copied from RewardConfig.isDisplayRPBtn in applyCheckinInfo; it decides which of the two
     * buttons is the main one.
     */
    public boolean showRedPacketBtn;
    /**
     * When false, the first value from the observed feed data is dropped and only later ones are
     * applied; the launching intent can set it with the isLatestData extra.
     */
    public boolean latestDataLoaded = false;
    /**
     * Stays null until applyCheckinInfo accepts a value; most update methods and
     * reportCheckinStats dereference it directly and are only reached after refreshUi has checked
     * it.
     */
    public RewardConfig checkinInfo;
    public TextView broadcastTv;
    public FrameLayout adContainer;
    public ImageButton closeBtn;


    /**
     * The three day arrays hold seven entries each, filled in initViews, where index i belongs to
     * day i + 1.
     */
    public TextView[] dayStateViews;
    public ImageView[] dayBgViews;
    public LottieAnimationView[] dayLottieViews;
    public TextView checkinInfoTv;

    /**
     * The status bar colour is set before super.onCreate. The broadcast loop starts before any
     * data arrives, and the observer then drives all later UI state through applyCheckinInfo.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        activityRef = new WeakReference<>(this);

        initViews();

        showRandomBroadcast();
        Intent intent = getIntent();
        if (intent != null) {
            latestDataLoaded = intent.getBooleanExtra("isLatestData", latestDataLoaded);
        }
        // Without the isLatestData flag the view model is asked to reload, and the value already
        // held by the LiveData is skipped in applyCheckinInfo.
        if (!latestDataLoaded) {
            UserCenterViewModel.getInstance().requestPermission(null, 0);
        }
        // LiveData hands the current value to a new observer at once if one is set, so this
        // callback can run before any reload finishes.
        UserCenterViewModel.getInstance().getFeedData().observe(this, rewardConfig -> {
            applyCheckinInfo(rewardConfig);

        });
    }

    /**
     * Skips exactly one value when latestDataLoaded starts false and then flips it, so the next
     * value goes through. A null value is ignored. If the server reports check-in as closed the
     * activity finishes instead of drawing.
     */
    private void applyCheckinInfo(RewardConfig rewardConfig) {
        if (!latestDataLoaded) {
            latestDataLoaded = true;
            return;
        }
        if (rewardConfig == null) {
            return;
        }
        checkinInfo = rewardConfig;
        if (!checkinInfo.isCheckinIsOpen()) {
            finish();
            return;
        }
        showRedPacketBtn = checkinInfo.isDisplayRPBtn();
        refreshUi();
    }

    /**
     * Closes the popup when there is neither a red-packet button nor an allowed check-in.
     * Otherwise it cancels the pending auto check-in so the red-packet flow cannot also fire, then
     * sends the normal check-in request.
     */
    private void doNormalCheckin() {
        boolean redPacket = showRedPacketBtn;
        boolean canCheck = canCheckin();
        if (!redPacket && !canCheck) {
            finish();
            return;
        }
        if (autoCheckinRunnable != null) {
            handler.removeCallbacks(autoCheckinRunnable);
        }
        QfqPreferencesUtil.putBoolean(this, "normal_red_package", true);
        reportCheckinStats(0, "普通签到点击");
        AdDisplayHelper.showVideoAd(activityRef.get(), "checkin_multiple_reward");

        HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Home/Checkin");
        request.addParam("checkinType", 0);
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    int amount = response.optInt("coin");
                    // The mutiple object carries the multiplier shown on the doubling button and
                    // the key later sent to Charge/MultipleDo; when it is absent the multiplier is
                    // 0 and the key is empty.
                    JSONObject jb = response.optJSONObject("mutiple");
                    int mutiple = jb != null ? jb.optInt("mutiple") : 0;
                    final String key = jb != null ? jb.optString("key") : "";
                    reportCheckinStats(amount, "签到成功");
                    Activity hostActivity = activityRef.get();
                    AdDialogConfig adDialogConfig = new AdDialogConfig();
                    adDialogConfig.setTitle("获得奖励");
                    adDialogConfig.setRewardCount(amount);
                    adDialogConfig.setAdCode("checkin_multiple_feed");
                    // The balance line comes from the view model, for example coin 1234 and cash
                    // 0.12 give "1234≈0.12元".
                    adDialogConfig.setCoinDesc(String.format("%d≈%.2f元",
                            UserCenterViewModel.getInstance().getCoin(),
                            UserCenterViewModel.getInstance().getCash()));
                    adDialogConfig.setMultipleText("奖励翻倍");
                    adDialogConfig.setMultipleCount(mutiple);
                    adDialogConfig.setClickData("double");
                    adDialogConfig.setTopClose(true);
                    adDialogConfig.setNoCache(true);
                    // The result screen reports back "double" when the doubling button is pressed,
                    // which starts the rewarded video for the same key.
                    RewardResultActivity.open(hostActivity, adDialogConfig, getPageName(), data -> {
                        if ("double".equals(data)) {
                            showMultipleRewardVideo(key, "checkin_multiple_reward", "checkin_multiple_feed");
                            reportCheckinStats(amount, "普通签到-翻倍奖励点击");
                        }
                    });
                    MMKV.defaultMMKV().encode("need_cache_checkin_feed", false);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(message) ? "签到失败，请稍后再试" : message);
            }

            // Closes this popup once the request completes; the result screen opened in onSuccess
            // stays in its own activity.
            @Override
            public void onFinish(boolean cache) {
                super.onFinish(cache);
                CheckInActivity.this.finish();
            }

        });

    }

    /**
     * Loads a rewarded video and only asks the server for the doubled reward when the ad reports
     * success; a feed ad with the given code is shown as the video appears.
     */
    public final void showMultipleRewardVideo(String code, String rewardAdCode, String feedAdCode) {
        AdManager.loadRewardedVideoBasic(activityRef.get(), rewardAdCode, true, false,
                new VideoAdCallback() {
                    @Override
                    public void onResponse(boolean success, String adCode) {
                        if (success) {
                            requestMultipleReward(code, feedAdCode);
                        }
                    }

                    @Override
                    public void onVideoShow() {
                        AdDisplayHelper.showFeedAd(activityRef.get(), feedAdCode);
                    }
                });
    }

    /**
     * Posts the doubling key as {"code": key} to Charge/MultipleDo and shows a second result
     * screen only when status is 0 and model.coin is above 0. The balance is read from ext, where
     * a missing ext or ext.coin throws inside the try, so no screen is shown. Errors are ignored.
     */
    public final void requestMultipleReward(String code, String adCode) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdServices.getController().requestReward(UrlConfig.getV2ApiUrl(), "Charge/MultipleDo", jb, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    return;
                }
                int status = response.optInt("status");
                JSONObject model = response.optJSONObject("model");
                int addcoin = 0;
                if (model != null) {
                    addcoin = model.optInt("coin");
                }
                if (status == 0 && model != null && addcoin > 0) {
                    try {
                        JSONObject exto = response.optJSONObject("ext");
                        Activity hostActivity = activityRef.get();
                        AdDialogConfig adDialogConfig = new AdDialogConfig();
                        adDialogConfig.setTitle("获得奖励");
                        adDialogConfig.setRewardCount(addcoin);
                        adDialogConfig.setAdCode(adCode);
                        adDialogConfig.setCoinDesc(String.format("%d≈%.2f元",
                                exto.getInt("coin"),
                                exto.optDouble("cash")));
                        adDialogConfig.setNoCache(true);
                        RewardResultActivity.start(hostActivity, adDialogConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrorResponse(String errorMessage) {

            }
        });
    }

    /**
     * Redraws from checkinInfo in a fixed order: feed ad, close button, day grid, red-packet
     * button, countdown, normal button. It runs again whenever the countdown ends, so each step
     * resets its own state.
     */
    public final void refreshUi() {
        if (checkinInfo == null) {
            return;
        }
        AdManager.loadDefaultFeed(activityRef.get(), adContainer, "checkin_feed", null);
        // A value of 1 for getCheckinCloseAble shows the close button; any other value hides it.
        closeBtn.setVisibility(checkinInfo.getCheckinCloseAble() == 1 ? View.VISIBLE : View.GONE);
        closeBtn.setOnClickListener(this::onCloseClick);
        updateCheckinDays(checkinInfo.getCheckinKeepDays());
        updateRedPacketButton();
        updateCountdown();
        updateNormalButton();
        // Any earlier auto check-in is removed first so repeated refreshes keep only one pending
        // 5000 ms run.
        if (checkinInfo.isIsautocheckin()) {
            if (autoCheckinRunnable != null) {
                handler.removeCallbacks(autoCheckinRunnable);
            }
            handler.postDelayed(autoCheckinRunnable = () -> autoCheckin(), 5000);
        }
        reportCheckinStats(0, "签到弹窗展示");
        AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_multiple_feed");
    }

    /**
     * Chooses the layout of the normal button. With the red-packet button shown it becomes a plain
     * text link with a 2 dp top margin, for example "普通签到(50金币)" when getCheckinFromGeneral is 50,
     * and is hidden when check-in is not allowed. Without it, the button is the main image button
     * with an 18 dp margin, no text, and a pulsing normal_btn background when check-in is allowed
     * or sign_more_btn when not.
     */
    public final void updateNormalButton() {
        // A false isIscheckin hides the button before any other state is checked.
        if (!checkinInfo.isIscheckin()) {
            normalBtn.setVisibility(View.GONE);
            return;
        }
        if (showRedPacketBtn) {
            if (!canCheckin()) {
                normalBtn.setVisibility(View.GONE);
            } else {
                normalBtn.setBackground(null);
                if (checkinInfo.getCheckinFromGeneral() > 0) {
                    normalBtn.setText("普通签到" + "(" + checkinInfo.getCheckinFromGeneral() + "金币" + ")");
                } else {
                    normalBtn.setText("普通签到");
                }
                normalBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) normalBtn.getLayoutParams();
                lp.topMargin = ScreenUtils.dpToPx(this, 2);
                normalBtn.setLayoutParams(lp);
            }
        } else {
            if (!canCheckin()) {
                normalBtn.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                animScaleIn(normalBtn);
                normalBtn.setBackgroundResource(R.drawable.normal_btn);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) normalBtn.getLayoutParams();
            lp.topMargin = ScreenUtils.dpToPx(this, 18);
            normalBtn.setLayoutParams(lp);
            normalBtn.setVisibility(View.VISIBLE);
            normalBtn.setText(null);
        }
        QfqFunctionUtil.setClickEvent(normalBtn, this::doNormalCheckin);
    }

    /**
     * When shown, the button pulses with sign_red_btn_bg if check-in is allowed and shows
     * sign_more_btn otherwise. This method only ever hides it, so its shown state comes from the
     * layout.
     */
    public final void updateRedPacketButton() {
        if (showRedPacketBtn) {
            if (!canCheckin()) {
                redPacketBtn.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                animScaleIn(redPacketBtn);
                redPacketBtn.setBackgroundResource(R.drawable.sign_red_btn_bg);
            }
        } else {
            redPacketBtn.setVisibility(View.GONE);
        }

        redPacketBtn.setOnClickListener(this::onRedPacketClick);
    }

    /**
     * Auto check-in opens the red-packet flow only when the countdown is 0; with time left it only
     * records a statistics event.
     */
    private void autoCheckin() {
        final int countdownSeconds = checkinInfo.getCheckinCountdown();
        if (countdownSeconds == 0) {
            reportCheckinStats(0, "红包签到点击");
            doCheckinPacket();
        } else {
            reportCheckinStats(0, "赚取更多金币点击");
        }
    }

    /**
     * Clearing every queued message stops the broadcast loop, the auto check-in and any delayed
     * finish or video before closing.
     */
    private void onCloseClick(View view) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 清除
        }
        reportCheckinStats(0, "关闭按钮点击");
        finish();
    }

    /**
     * When check-in is not allowed the button acts as a close. Otherwise the pending auto check-in
     * is cancelled so the red-packet flow starts only once.
     */
    private void onRedPacketClick(View view) {
        if (!canCheckin()) {
            finish();
            return;
        }
        if (autoCheckinRunnable != null) {
            handler.removeCallbacks(autoCheckinRunnable);
        }
        if (canCheckin()) {
            reportCheckinStats(0, "红包签到点击");
            doCheckinPacket();
        } else {
            reportCheckinStats(0, "赚取更多金币点击");
            finish();
        }

    }


    public final void doCheckinPacket() {
        // Calls under the same key within 2000 ms run the result flow only once. The activity
        // finishes 2000 ms after every call, throttled or not, once the delayed reward video has started.
        QfqFunctionUtil.throttle("doCheckInPacket", () -> {
            openCheckinResult();
        }, 2000);
        handler.postDelayed(this::finish, 2000);
    }

    /**
     * Reads the config again from the view model rather than from checkinInfo and stops when it is
     * null. It hands the red-packet video code to AdDisplayHelper, schedules the rewarded video
     * 2000 ms later and opens VideoRewardActivity without animation, passing a label in the data
     * extra.
     */
    private void openCheckinResult() {
        final UserCenterViewModel model = UserCenterViewModel.getInstance();
        RewardConfig config = model.getFeedData().getValue();
        if (config == null) {
            return;
        }
        AdDisplayHelper.showVideoAd(activityRef.get(), "checkin_RP_reward");
        handler.postDelayed(() -> {
            showRewardVideoAd();
        }, 2000);
        int checkinKeepDays = config.getCheckinKeepDays();
        String data = "最高1元";
        // Streaks of 4 and 7 days get fixed cash labels. Any other streak reads the coin list at
        // index checkinKeepDays, which is the entry for the next day. For example a streak of 2
        // with list [10, 20, 30, …] gives "最高30金币", while a short list or a zero coin value falls
        // back to "最高1元".
        switch (checkinKeepDays) {
            case 4:
                data = "最高5元";
                break;
            case 7:
                data = "最高15元";
                break;
            default:
                int checkinCoin = 0;
                if (config.getCheckinCoinList() != null && config.getCheckinCoinList().size() > checkinKeepDays) {
                    checkinCoin = config.getCheckinCoinList().get(checkinKeepDays);
                }
                data = checkinCoin > 0 ? String.format("最高%d金币", checkinCoin) : "最高1元";
                break;
        }
        Intent intent = new Intent(activityRef.get(), VideoRewardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    private void showRewardVideoAd() {
        AdManager.loadRewardedVideoBasic(activityRef.get(), "checkin_RP_reward", true, false,
                new VideoAdCallback() {
                    @Override
                    public void onResponse(boolean success, String code) {
                        if (success) {
                            requestCheckinWithAdCode(code);
                        }
                    }

                    @Override
                    public void onVideoShow() {
                        AdDisplayHelper.showFeedAd(activityRef.get(), "checkin_multiple_feed");
                    }
                });
    }

    /**
     * Sends the red-packet check-in as checkinType 1. The ad fields adcode, adtype 4 and tadc from
     * AdUtils.mapAdType(4) are added only when a code is present. This callback does not override
     * onFinish; the popup closes through the delayed finish posted in doCheckinPacket.
     */
    public final void requestCheckinWithAdCode(final String adCode) {
        final String codeId = "codeId:" + adCode;
        HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Home/Checkin");
        request.addParam("checkinType", 1);
        if (!TextUtils.isEmpty(adCode)) {
            request.addParam("adcode", adCode);
            request.addParam("adtype", 4);
            request.addParam("tadc", AdUtils.mapAdType(4));
        }
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    int amount = response.optInt("coin");
                    reportCheckinStats(amount, "签到成功");
                    Activity hostActivity = activityRef.get();
                    AdDialogConfig adDialogConfig = new AdDialogConfig();
                    adDialogConfig.setRewardCount(amount);
                    adDialogConfig.setAdCode("checkin_multiple_feed");
                    adDialogConfig.setCoinDesc(String.format("%d≈%.2f元",
                            UserCenterViewModel.getInstance().getCoin(),
                            UserCenterViewModel.getInstance().getCash()));
                    adDialogConfig.setNoCache(true);
                    RewardResultActivity.start(hostActivity, adDialogConfig);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(message) ? "签到失败，请稍后再试" : message);
            }
        });
    }

    /**
     * Marks days 1 up to currentDays. The day equal to currentDays is green with the remaining
     * count and a looping Lottie unless no claims remain, and every earlier day is grey with
     * "已领取". For example currentDays 3 with 2 remaining gives days 1 and 2 grey and day 3 "可领2次".
     * Days after currentDays are left as the layout drew them.
     */
    public final void updateDayStates(int currentDays) {
        // 剩余领取次数是否为0
        boolean isAll = checkinInfo.getCheckinRemain() == 0;
        // Clamps to the seven views. With currentDays 9 no day matches 9, so all seven turn grey;
        // zero or a negative value marks nothing.
        int validDays = currentDays > dayStateViews.length ? dayStateViews.length : currentDays;
        for (int i = 0; i < validDays; i++) {
            int currentDay = i + 1;
            boolean isDayGreen = currentDay == currentDays;
            boolean isSpecialDay = currentDay == 7;
            TextView textView = dayStateViews[i];
            if (isDayGreen && !isAll) {
                textView.setBackgroundResource(isSpecialDay ? R.drawable.ten_green_big : R.drawable.tian_green_bottom);
                textView.setText("可领" + checkinInfo.getCheckinRemain() + "次");
                final LottieAnimationView lottieAnimationView = dayLottieViews[i];
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.playAnimation();
                lottieAnimationView.setRepeatCount(-1);
            } else {
                // Days 3 and 7 use their own five_gray and ten_gray tile backgrounds; the others
                // use tian_dark.
                dayBgViews[i].setBackgroundResource(currentDay == 3 ?
                        R.drawable.five_gray : (isSpecialDay ? R.drawable.ten_gray : R.drawable.tian_dark));
                textView.setBackgroundResource(isSpecialDay ? R.drawable.ten_gray_big : R.drawable.tian_gray_bottom);
                textView.setText("已领取");
            }
        }
    }

    /**
     * Builds an endless pulse: scale from 1.0 to 1.1 about the view centre and alpha from 1.0 to
     * 0.9, each 500 ms and reversing. The set shares one interpolator. A null view gets no
     * animation.
     */
    public static void animScaleIn(View view) {
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setFillAfter(true);
        // Mode 2 is Animation.REVERSE, so each cycle grows and then shrinks back.
        scale.setRepeatMode(2);
        scale.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.9f);
        alpha.setDuration(500);
        alpha.setRepeatCount(1);
        alpha.setRepeatMode(2);
        // This overrides the repeat count of 1 set two lines earlier.
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setFillAfter(true);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(scale);
        animSet.addAnimation(alpha);
        if (view != null) {
            view.startAnimation(animSet);
        }
    }

    public static void showCheckinFeed(Activity activity) {
        AdDisplayHelper.showFeedAd(activity, "checkin_feed");
    }

    /**
     * Shows the countdown text only when check-in is not allowed. With no claims left it shows a
     * come-back-tomorrow line. Otherwise a CountDownTimer runs for getCheckinCountdown seconds,
     * ticking each second. Any earlier timer is cancelled so only one updates the text.
     */
    public final void updateCountdown() {
        if (!canCheckin()) {
            checkinInfoTv.setVisibility(View.VISIBLE);
            if (checkinInfo.getCheckinRemain() == 0) {
                checkinInfoTv.setText("明日再来吧");
            } else {
                checkinInfoTv.setText("距离下次签到：" + TimeUtils.getInstance(getApplicationContext()).formatDuration(checkinInfo.getCheckinCountdown()));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(checkinInfo.getCheckinCountdown() * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The cast applies before the division, so 45500 ms left shows as 45
                        // seconds.
                        checkinInfoTv.setText("距离下次签到：" + TimeUtils.getInstance(getApplicationContext()).formatDuration((int) millisUntilFinished / 1000));
                    }

                    // Zeroing the countdown lets canCheckin become true when claims remain, so the
                    // refresh hides this text and enables the buttons.
                    public void onFinish() {
                        checkinInfo.setCheckinCountdown(0);
                        refreshUi();
                    }
                }.start();
            }
        } else {
            checkinInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Allowed only when the countdown is 0 and at least one claim remains; false before any config
     * is applied.
     */
    public boolean canCheckin() {
        if (checkinInfo != null) {
            return checkinInfo.getCheckinCountdown() == 0 && checkinInfo.getCheckinRemain() > 0;
        }
        return false;
    }

    /**
     * Builds a random broadcast line from six lowercase letters, a number from 100 to 998 and an
     * amount, highlights the amount, then schedules itself again after 2 to 5 seconds. It keeps
     * repeating until the handler queue is cleared.
     */
    public final void showRandomBroadcast() {
        Random random = new Random();
        // 生成随机英文字符
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            char c = (char) (Math.random() * 26 + 'a');
            name.append(c);
        }
        // 生成随机id
        int num = random.nextInt(899) + 100;
        // 生成随机金额
        String amount;
        // rModule is an integer from 0 to 99, so the bands hold 16, 8, 9, 9, 20, 9, 10 and 19
        // values; for example 30 falls in the 24 to 32 band and gives "4.12".
        int rModule = random.nextInt(100);
        if (rModule <= 15) {
            amount = "6";
        } else if (rModule <= 23.75) {
            amount = "5.25";
        } else if (rModule <= 32.5) {
            amount = "4.12";
        } else if (rModule <= 41.25) {
            amount = "3.88";
        } else if (rModule <= 61.25) {
            amount = "2.16";
        } else if (rModule <= 70.0) {
            amount = "2.24";
        } else if (rModule <= 80.0) {
            amount = "1.88";
        } else {
            amount = "1";
        }
        // 拼接字符串
        String msg = "趣友" + name + num + " 获得" + amount + "元红包";
        // 设置文字颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFB821"));
        // Offset 14 is where the amount starts: 2 prefix characters, 6 letters and 3 digits make
        // 11, and a space plus 2 characters make 14.
        builder.setSpan(span, 14, 14 + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        broadcastTv.setText(builder);

        // 生成随机延时
        delaySeconds = random.nextInt(4) + 2;
        // 取消之前的任务
        if (randomRunnable != null) {
            handler.removeCallbacks(randomRunnable);
        }
        // 设置定时任务
        randomRunnable = () -> showRandomBroadcast();
        // Replacing randomRunnable each time keeps a single pending refresh in the queue.
        handler.postDelayed(randomRunnable, delaySeconds * 1000);
    }

    /**
     * Clearing the queue and the timer stops delayed check-ins, finishes, videos and timer ticks
     * from running against this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Every close path in this class goes through here, and the zero transition removes the exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns the simple class name, which doNormalCheckin passes to RewardResultActivity.open.
     */
    public final String getPageName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Sends a checkinWindows event with streak, check-in count, coin balance and a can/cannot flag
     * based only on the countdown. A zero amount or an empty event name is left out. checkinInfo
     * must already be set.
     */
    public final void reportCheckinStats(int num, String event) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows")
                .params("checkin_times", checkinInfo.getCheckinTimes())
                .params("continuous_checkin_days", checkinInfo.getCheckinKeepDays())
                .params("account_coins", UserCenterViewModel.getInstance().getCoin())
                .params("windows_type", checkinInfo.getCheckinCountdown() == 0 ? "可签到" : "不可签到");
        if (num != 0) {
            statistics.params("checkin_goldearned_number", num);
        }
        if (!QfqStringUtil.isStringEmpty(event)) {
            statistics.params("checkin_event", event);
        }
        statistics.send();
    }

    /**
     * Looks up the view by id, sets its text and returns the view.
     */
    public final TextView setTextById(@IdRes int resId, CharSequence text) {
        TextView textView = findViewById(resId);
        textView.setText(text);
        return textView;
    }

    /**
     * Must run after setContentView. It fills the three seven-entry day arrays in day order and
     * hides the countdown text until updateCountdown decides.
     */
    public final void initViews() {
        broadcastTv = findViewById(R.id.broastTv);
        closeBtn = findViewById(R.id.iv_close);
        dayBgViews = new ImageView[]{
                findViewById(R.id.iv_day1_bg),
                findViewById(R.id.iv_day2_bg),
                findViewById(R.id.iv_day3_bg),
                findViewById(R.id.iv_day4_bg),
                findViewById(R.id.iv_day5_bg),
                findViewById(R.id.iv_day6_bg),
                findViewById(R.id.iv_day7_bg)};
        dayLottieViews = new LottieAnimationView[]{
                findViewById(R.id.lv_day1),
                findViewById(R.id.lv_day2),
                findViewById(R.id.lv_day3),
                findViewById(R.id.lv_day4),
                findViewById(R.id.lv_day5),
                findViewById(R.id.lv_day6),
                findViewById(R.id.lv_day7)};
        dayStateViews = new TextView[]{
                findViewById(R.id.tv_day1_state),
                findViewById(R.id.tv_day2_state),
                findViewById(R.id.tv_day3_state),
                findViewById(R.id.tv_day4_state),
                findViewById(R.id.tv_day5_state),
                findViewById(R.id.tv_day6_state),
                findViewById(R.id.tv_day7_state)};
        checkinInfoTv = findViewById(R.id.tv_check_in_info);
        checkinInfoTv.setVisibility(View.GONE);
        redPacketBtn = findViewById(R.id.btn_red_packet);
        normalBtn = findViewById(R.id.btn_normal);
        adContainer = findViewById(R.id.ad_container);
    }

    /**
     * Fills coin amounts first and then the day states; nothing happens before a config is
     * applied.
     */
    public final void updateCheckinDays(int dayNum) {
        if (checkinInfo == null) {
            return;
        }
        updateDayCoins();
        updateDayStates(dayNum);
    }

    /**
     * Writes coin amounts only when the list has exactly seven entries. Days 3 and 7 get no coin
     * text here; their tiles use the distinct five_* and ten_* backgrounds in updateDayStates.
     */
    public final void updateDayCoins() {
        if (checkinInfo.getCheckinCoinList() != null && checkinInfo.getCheckinCoinList().size() == 7) {
            setTextById(R.id.tv_day1_coin, String.valueOf(checkinInfo.getCheckinCoinList().get(0))); //1日签到的金币
            setTextById(R.id.tv_day2_coin, String.valueOf(checkinInfo.getCheckinCoinList().get(1))); //2日签到的金币
            setTextById(R.id.tv_day4_coin, String.valueOf(checkinInfo.getCheckinCoinList().get(3))); //4日签到的金币
            setTextById(R.id.tv_day5_coin, String.valueOf(checkinInfo.getCheckinCoinList().get(4))); //5日签到的金币
            setTextById(R.id.tv_day6_coin, String.valueOf(checkinInfo.getCheckinCoinList().get(5))); //6日签到的金币
        }
    }


}
