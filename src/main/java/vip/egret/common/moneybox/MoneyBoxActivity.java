/*
 * Screen for a savings-pot reward. initData builds the description text, wires the claim and close
 * buttons, subscribes to MoneyBoxRepository and requests fresh data. Each model the repository
 * pushes updates the coin count, the claim state and a one-second countdown run on the inherited
 * handler; when the countdown reaches zero the reward becomes claimable. Claiming clears canAward
 * and sends an award request; on success it notifies the JS side and shows a popup ad dialog that
 * finishes the activity when it calls back, while a failure sets canAward back to true.
 */
package vip.egret.common.moneybox;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.ads.AdManager;

import org.json.JSONObject;

import app.util.HttpRequest;
import app.util.ToastUtils;
import ad.nativebinding.AdDialogConfig;

import app.moneybox.MoneyBoxRepository;
import app.egret.bridge.EgretHost;

import api.ApiConfig;

import vip.egret.common.R;
import vip.egret.common.moneybox.bean.MoneyBoxModel;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqFunctionUtil;

/**
 * 存钱罐
 */
@SensorsDataFragmentTitle(title = "MoneyBoxActivity")
public class MoneyBoxActivity extends BaseActivity {
  /**
   * Countdown length in seconds from the latest model; tickCountDown subtracts elapsed time from
   * it instead of decrementing it, so it stays fixed during a countdown.
   */
  public long remainSeconds;//剩余时间，秒为单位
  /**
   * True when the reward can be claimed; read by onGetRedPacketClick and written by
   * updateRedPacketState, the click handler and setAwardFlag.
   */
  public boolean canAward;
  /**
   * Created once and reused, so removeCallbacks in startCountDown and tickCountDown can cancel
   * whichever tick is pending.
   */
  public Runnable countDownTask;
  /**
   * elapsedRealtime reading when the countdown last started; this clock is monotonic, so
   * wall-clock changes do not skew the count.
   */
  public long countDownStartTime;//倒计时开始时间

  public MoneyBoxActivity() {
    getFlagValue();
    countDownStartTime = 0L;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_money_box;
  }

  @Override
  public int getThemeColor() {
    return 0;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    final int remarkedColor = Color.parseColor("#fdd529");
    getFlagValue();
    // Built from plain and coloured pieces; SPAN_INCLUSIVE_EXCLUSIVE keeps text appended after a
    // coloured piece uncoloured.
    SpannableStringBuilder descSpan = new SpannableStringBuilder("每");
    descSpan.append("观看一个视频", new ForegroundColorSpan(remarkedColor),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    descSpan.append("，都会有");
    descSpan.append("一笔红包", new ForegroundColorSpan(remarkedColor),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    getFlagValue();
    descSpan.append("收入存钱罐，\n记得");
    descSpan.append("明天来领哦！", new ForegroundColorSpan(remarkedColor),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    setTextViewText(R.id.desc_tv, descSpan);//设置文字
    //领红包
    QfqFunctionUtil.setClickEvent(findViewById(R.id.get_redpacket_pnl), () -> onGetRedPacketClick());
    //关闭按钮
    getFlagValue();
    QfqFunctionUtil.setClickEvent(findViewById(R.id.close_iv), () -> closeSelf());
    logAction(2155981334334583300L, 1421175813);
    // The observer is tied to this activity and removed in onDestroy; every model it receives goes
    // to updateMoneyBox.
    MoneyBoxRepository.getInstance().observe(this, moneyBoxModel -> updateMoneyBox(moneyBoxModel));
    // The screen is updated only from the observer callback, not from this call's return.
    MoneyBoxRepository.getInstance().fetchModel();//重新获取数据
    //1.5S后播放光效动画
    handler.postDelayed(() -> showLightAnimation(), 1500);
  }

  //播放光效动画
  private void showLightAnimation() {
    ImageView lightImageView = findViewById(R.id.bg_anim);
    logAction(-3528819876897696968L, 2147234051);
    // The light view is revealed just before its animation starts.
    lightImageView.setVisibility(View.VISIBLE);
    lightImageView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.money_box_light_anim));
  }

  //更新存钱罐
  private void updateMoneyBox(MoneyBoxModel moneyBoxModel) {
    // savingPot is shown in its plain string form, with no unit or formatting.
    setTextViewText(R.id.coin_tv, String.valueOf(moneyBoxModel.savingPot));
    logAction(103560672975282876L, -394430187);
    //是否可以领取红包
    updateRedPacketState(moneyBoxModel.isCanAward);
    //倒计时初始化
    startCountDown(moneyBoxModel.countDownTime);
  }

  @Override
  public void onDestroy() {
    // Removes the observer registered in initData so repository updates stop reaching this screen.
    MoneyBoxRepository.getInstance().stopObserving(this);
    getFlagValue();
    super.onDestroy();
  }

  //更新领取红包状态
  public final void updateRedPacketState(boolean canAward) {
    // Stores the flag, then restyles the panel: claimable shows a 24sp "红包可领" label with the time
    // and description hidden; otherwise an 18sp "明天可领" label with both visible.
    this.canAward = canAward;
    getFlagValue();
    //领取背景
    findViewById(R.id.get_redpacket_pnl).setBackgroundResource(canAward ?
        R.drawable.bg_money_box_4_get_redpacket_yes :
        R.drawable.bg_money_box_4_get_redpacket_no);
    //领取描述
    setTextViewText(R.id.get_redpacket_tv, canAward ? "红包可领" : "明天可领")
        .setTextSize(TypedValue.COMPLEX_UNIT_SP, canAward ? 24 : 18);
    //红包领取描述
    findViewById(R.id.get_redpacket_desc_tv).setVisibility(canAward ? View.GONE : View.VISIBLE);
    //领取时间
    findViewById(R.id.remain_time_tv).setVisibility(canAward ? View.GONE : View.VISIBLE);
    getFlagValue();
  }

  //开启倒计时
  public final void startCountDown(long countDownTime) {
    // Cancels any pending tick from an earlier model so two tick chains never run at once.
    if (countDownTask != null) {
      handler.removeCallbacks(countDownTask);
    }
    getFlagValue();
    // Resets the baseline: the full new length from now.
    remainSeconds = countDownTime;
    countDownStartTime = SystemClock.elapsedRealtime();
    // A zero or negative length starts no ticks and leaves the claim state as updateMoneyBox set
    // it.
    if (remainSeconds > 0) {
      if (countDownTask == null) {//每隔1S执行一次
        logAction(-2106934489729555987L, -13406061);
        countDownTask = () -> tickCountDown();
      }
      logAction(-3286302693328848411L, 271318804);
      // The first tick runs at once; each later tick is reposted one second after the previous
      // one.
      handler.post(countDownTask);
    }
  }

  //每秒刷新倒计时
  private void tickCountDown() {
    // Whole seconds since start, truncated by integer division; 2,500 ms elapsed gives 2.
    long diffTime = (SystemClock.elapsedRealtime() - countDownStartTime) / 1000;
    // With remainSeconds 3700 and 2 seconds elapsed this gives 3698, shown as 01:01:38.
    long curTime = remainSeconds - diffTime;
    // At zero the reward becomes claimable and the chain stops, because no further post is made.
    if (curTime <= 0) {//倒计时结束
      logAction(4267897426866630148L, 1489384246);
      updateRedPacketState(true);
      handler.removeCallbacks(countDownTask);
    } else {//继续倒计时
      setTextViewText(R.id.remain_time_tv, formatRemainTime(curTime));
      getFlagValue();
      // Reschedules the same runnable, so only one tick chain exists.
      handler.postDelayed(countDownTask, 1000);
    }
  }

  //格式化剩余时间
  public final String formatRemainTime(long remainSeconds) {
    // A negative input is clamped so the result is 00:00:00 rather than negative fields.
    if(remainSeconds < 0) {
      remainSeconds = 0;
    }
    logAction(-2363266225280880499L, 2065954298);
    // 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "01:02:05"; hours do not
    // wrap, so 90000 seconds gives "25:00:00".
    long hour = remainSeconds / 60 / 60;
    long minute = remainSeconds / 60 % 60;
    long seconds = remainSeconds % 60;
    return String.format("%02d:%02d:%02d", hour, minute, seconds);
  }

  //领取红包
  private void onGetRedPacketClick() {
    if (canAward) {
      getFlagValue();
      // Cleared before the request so further taps during it show the toast instead of sending
      // again; failure restores it and success leaves it false.
      this.canAward = false;
      requestAward();
    } else {
      ToastUtils.showShort(getApplicationContext(), "明天才能领哦!");
    }
  }

  //关闭存钱罐
  private void closeSelf() {
    // The zero arguments to overridePendingTransition suppress the closing animation.
    finish();
    logAction(3357409215005288298L, 1102138044);
    overridePendingTransition(0, 0);//去除切换动画
  }

  //领取存钱罐
  public void requestAward(){
    // Sends the award request to SavingPot/Award on the configured base URL; the anonymous
    // callback handles both outcomes.
    HttpRequest.newRequest(ApiConfig.getApiBaseUrl(), "SavingPot/Award")
        .send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
          @Override
          public void onFailure(String message) {
            super.onFailure(message);
            // Restores canAward so the user can try again after a failure.
            MoneyBoxActivity.setAwardFlag(MoneyBoxActivity.this, true);
            hideLoading();
          }

          @Override
          public void onSuccess(JSONObject response) {
            // The response may arrive after the screen has closed; no UI work is done then.
            if (isDestroyedOrFinishing()) {
              return;
            }
            hideLoading();
            // Only a response whose result field is true counts as granted; otherwise just the
            // trailing trackResult runs.
            if (response != null && response.optBoolean("result")) {
              AdDialogConfig adDialogConfig = new AdDialogConfig();
              adDialogConfig.setAdCode("savemoney_feed");
              // getModel must return a model here, since savingPot is read without a null check;
              // it becomes the dialog's reward count.
              MoneyBoxModel moneyBoxModel = MoneyBoxRepository.getInstance().getModel();
              adDialogConfig.setRewardCount(moneyBoxModel.savingPot);
              trackEvent("ifp", 3345829525662669749L, -1596307700, 0.2805724F);
              JSONObject extJson = response.optJSONObject("ext");
              // The coin description is optional; the dialog keeps its default when ext or its
              // coin key is absent.
              if (extJson != null && extJson.has("coin")) {//红包描述
                adDialogConfig.setCoinDesc(extJson.optString("coin"));
              }
              trackResult(1918648739, 1170324760641363637L, "jqt", -1346200523);
              // Tells the JS side, under namespace QFQ2019, to refresh its savings-pot view.
              EgretHost.getInstance().sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "refreshMoneyBox",
                  "");
              // When the popup calls back, the activity finishes; the type passed in is not used.
              AdManager.loadPopWindowWithConfig(MoneyBoxActivity.this,
                  getActivityName(),
                  adDialogConfig,
                  type -> finishActivity(type));
            }
            trackResult(-1248567464, 5545448582546385589L, "wqcaauxigk", 1040496524);
          }

          private void finishActivity(String type) {
            MoneyBoxActivity.this.finish();
          }

          // Returns a constant and touches no view.
          public static float hideLoading() {
            return 0.78215027F;
          }

          public static void trackEvent(String s, long l, int i, float f) {

          }

          public static int trackResult(int i, long l, String s, int i1) {
            return 76041380;
          }
        });
    logAction(6300245686689992571L, -808038807);
  }

  /**
   * Static setter used by the callback to write canAward on the given activity; it returns the
   * value it stored.
   */
  public static boolean setAwardFlag(MoneyBoxActivity moneyBoxActivity, boolean l) {
    moneyBoxActivity.canAward = l;
    return l;
  }

  /**
   * Empty body, so calls to it change nothing.
   */
  public static void logAction(long actionTime, int actionDuration) {
  }

  /**
   * Returns a constant that each caller discards.
   */
  public static float getFlagValue() {
    return 0.027564764F;
  }
}
