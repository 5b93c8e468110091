/*
 * Decides when to open the newcomer reward dialog and the check-in dialog, using a fetched
 * NewcomerRewardModel and several millisecond timestamps. fetchRewardModel loads the model into
 * rewardLiveData, records lastFetchTime and starts the matching ad placements.
 * tryShowNewcomerDialog and autoShowCheckinDialog read that model; check-in countdowns count from
 * lastFetchTime. updateTimers and postponePopup push dismissDeadline and nextPopupTime forward to
 * snooze later popups. A single eager instance holds all of this state.
 */
package app.ui.newcomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.ad.reward.AdServices;
import app.client.core.login.LoginManager;
import app.config.ConfigFetcher;
import app.home2.UrlConfig;
import app.ui.newcomer.listener.NewcomerRewardListener;
import app.util.AdDisplayHelper;
import app.util.HttpRequest;
import app.util.ServerClock;

import vip.egret.common.ui.new_commer.NewcomerCheckinDialogV2;
import vip.egret.common.ui.new_commer.NewcomerRewardDialogV2;
import vip.egret.common.ui.new_commer.bean.NewcomerRewardModel;

public class NewcomerRewardManager {
    public MutableLiveData<NewcomerRewardModel> rewardLiveData = new MutableLiveData<>();
    /**
     * Newcomer dialog is suppressed while the current time is before this; zero means no
     * suppression.
     */
    public long dismissDeadline;
    /**
     * Earliest time for the next check-in popup; zero means unset, and several methods fall back
     * to the countdown in that case.
     */
    public long nextPopupTime;
    /**
     * Time the last fetch finished, successful or not; all check-in countdowns are measured from
     * it.
     */
    public long lastFetchTime;
    /**
     * Ten minutes; the snooze lengths are derived from it, e.g. 1/5 gives 2 minutes and 1/4 gives
     * 2.5 minutes.
     */
    public long popupIntervalMillis = 10 * 60 * 1000;

    public NewcomerRewardManager() {

    }

    public static NewcomerRewardManager INSTANCE = new NewcomerRewardManager();

    public static NewcomerRewardManager getInstance() {
        return INSTANCE;
    }


    /**
     * With nextPopupTime unset, returns fetch time plus countdown, e.g. a 90 s countdown fetched
     * at T gives T + 90000; with no model or fetch yet, it returns now plus ten minutes.
     */
    public long getNextPopupTime() {

        NewcomerRewardModel rewardModel = getRewardModel();

        if (this.nextPopupTime == 0) {

            if (rewardModel != null && lastFetchTime != 0) {
                return lastFetchTime + rewardModel.checkinCountdown * 1000L;
            }

            return System.currentTimeMillis() + popupIntervalMillis;
        }

        return this.nextPopupTime;
    }

    /**
     * 尝试弹出弹窗
     */
    public boolean tryShowNewcomerDialog(Activity activity, int requestCode) {
        NewcomerRewardModel rewardModel = rewardLiveData.getValue();
        if (rewardModel != null) {

            // If the newcomer reward is pending but still snoozed, control falls through to the
            // check-in branch instead.
            if (rewardModel.isFirstStatusDone() && System.currentTimeMillis() >= dismissDeadline) {
                // 新人奖励
                Intent intent = new Intent(activity, NewcomerRewardDialogV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivityForResult(intent, requestCode);
                return true;

            } else if (rewardModel.checkinIsOpen
                    && rewardModel.isAutoEjectWindow
                    && rewardModel.checkinRemain > 0) {
                // 签到奖励
                if ((nextPopupTime != 0 || !isCountdownExpired(rewardModel.checkinCountdown))) {
                    if (nextPopupTime == 0 || System.currentTimeMillis() <= nextPopupTime) {
                        if (nextPopupTime == 0) {
                            nextPopupTime = lastFetchTime + rewardModel.checkinCountdown * 1000L;
                        }
                        return false;
                    }
                }

                Intent intent = new Intent(activity, NewcomerCheckinDialogV2.class);
                intent.putExtra("isLatestData", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Started without a request code, and the method returns false even though the
                // check-in dialog was opened; true is returned only for the newcomer dialog.
                activity.startActivity(intent);
                return false;
            }
        }

        return false;
    }

    /**
     * 自动弹出签到页
     */
    public void autoShowCheckinDialog(Activity activity) {
        Log.e("iws", "autoShowCheckinDialogAfterNewComer");
        NewcomerRewardModel model = rewardLiveData.getValue();
        if (model != null) {

            // Unlike tryShowNewcomerDialog, this also needs unShowAfterNp to be false and ignores
            // nextPopupTime, showing only once the countdown has run out.
            boolean checkinIsOpen = !model.unShowAfterNp && model.checkinIsOpen && model.isAutoEjectWindow && model.checkinRemain > 0;
            if (!checkinIsOpen) {
                return;
            }
            long checkinCountdown = model.checkinCountdown;
            boolean expired = isCountdownExpired(checkinCountdown);
            if (expired) {
                Intent intent = new Intent(activity, NewcomerCheckinDialogV2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * 获取新人奖励数据
     */
    public void fetchRewardModel(Activity activity, NewcomerRewardListener listener) {
        // Without an initialized SDK the listener gets null at once, and neither the model nor
        // lastFetchTime changes.
        if (!LoginManager.getInstance().isSdkInitialized()) {
            if (listener != null) {
                listener.onRewardLoaded(null);
            }
            return;
        }

        HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), "Home/GetCheckinSetting").send(new HttpRequest.ResponseCallback<NewcomerRewardModel>(NewcomerRewardModel.class) {

            @Override
            public void onSuccess(NewcomerRewardModel newcomerRewardModel) {
                // Set before the model is published, so countdowns measured from it line up with
                // the new model.
                lastFetchTime = System.currentTimeMillis();
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    rewardLiveData.setValue(newcomerRewardModel);
                } else {
                    // postValue delivers later on the main thread, so a listener called from here
                    // may still read the previous model through getRewardModel.
                    rewardLiveData.postValue(newcomerRewardModel);
                }

                if (newcomerRewardModel != null) {
                    if (newcomerRewardModel.isFirstStatusDone()) {
                        //这里的任务是显示新人奖励的广告
                        ConfigFetcher.getInstance().queryFlag(isOpen -> {
                            if (isOpen) {
                                AdDisplayHelper.showNativeFeedAd(activity, "np_nativefeed");
                            } else {
                                AdDisplayHelper.showFeedAd(activity, "np_newfeed");
                            }
                        });

                    } else {
                        //这里的任务是显示签到页面的广告
                        if (newcomerRewardModel.checkinIsOpen) {
                            ConfigFetcher.getInstance().queryFlag(isOpen -> {
                                if (isOpen) {
                                    AdDisplayHelper.showNativeFeedAd(activity, "checkin_nativiefeed");
                                } else {
                                    AdDisplayHelper.showFeedAd(activity, "checkin_newfeed");
                                }
                            });
                            //签到奖励次数用完，重置时间
                            if (newcomerRewardModel.checkinRemain <= 0) {
                                // With no check-ins left, the next popup time is set to the server
                                // clock's current time.
                                nextPopupTime = ServerClock.currentTime();
                            }
                        }

                    }
                }

                if (listener != null) {
                    listener.onRewardLoaded(newcomerRewardModel);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                lastFetchTime = System.currentTimeMillis();
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // A failed fetch clears the model, so both popup methods do nothing until a
                    // later fetch succeeds.
                    rewardLiveData.setValue(null);
                } else {
                    rewardLiveData.postValue(null);
                }
                if (listener != null) {
                    listener.onRewardLoaded(null);
                }
            }

            @Override
            public void onFinish(boolean success) {
                super.onFinish(success);
            }
        });
    }

    /**
     * 获取新人奖励数据
     */
    public NewcomerRewardModel getRewardModel() {
        return rewardLiveData.getValue();
    }

    /**
     * 倒计时归零
     */
    public final boolean isCountdownExpired(long countdown) {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis >= lastFetchTime + countdown * 1000L;
    }

    /**
     * Returns whichever snooze ends later, the newcomer dismissal or the next check-in popup.
     */
    public long getSnoozeDeadline() {
        return Math.max(dismissDeadline, nextPopupTime);
    }

    /**
     * 重置计时器
     */
    public void updateTimers() {
        NewcomerRewardModel rewardModel = getRewardModel();


        if (rewardModel == null) {
            dismissDeadline = System.currentTimeMillis() + popupIntervalMillis / 5;
            nextPopupTime = System.currentTimeMillis() + (popupIntervalMillis / 4);
        } else {
            dismissDeadline = System.currentTimeMillis() + popupIntervalMillis;
            if (rewardModel.unShowAfterNp) {
                nextPopupTime = System.currentTimeMillis() + popupIntervalMillis / 2;
            }
        }
    }

    /**
     * 推迟下次弹窗时间
     */
    public void postponePopup() {
        nextPopupTime = System.currentTimeMillis() + popupIntervalMillis;
    }
}
