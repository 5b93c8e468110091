/*
 * Fetches the check-in and newcomer reward settings, keeps the parsed result in settingLiveData,
 * and decides which feed ad or activity to show. loadCheckinSetting also writes two MMKV flags,
 * which showCachedFeed reads later to pick a feed without a request. tryShowPopup reuses the
 * LiveData value and fetches only when it is empty. The shared lastPopupTime limits the newcomer
 * popup to once per 10 minutes across calls.
 */
package app.home2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import app.checkin.model.RewardConfig;
import app.fragment.factory.CheckInActivity;
import app.fragment.factory.NewcomerRewardActivity;

import org.json.JSONObject;

import app.util.AdDisplayHelper;
import app.util.HttpRequest;

import app.ad.reward.AdServices;
import app.ad.reward.RewardController;

import vip.qqf.common.utils.QfqStringUtil;

public class HomeSettingHelper {
    /**
     * Latest parsed settings; when it is non-null, tryShowPopup skips the network.
     */
    public MutableLiveData<RewardConfig> settingLiveData = new MutableLiveData<>();
    /**
     * Epoch milliseconds of the last newcomer popup launch. It starts at 0, so the first 600000 ms
     * check always passes.
     */
    public long lastPopupTime;

    public void loadCheckinSetting(Activity activity, final int requestCode) {
        // When the ad controller is not ready, no request is sent, but loadingState is still set
        // to true.
        if (!AdServices.getController().isReady()) {
            UserCenterViewModel.getInstance().loadingState.setValue(true);
            return;
        }
        AdServices.getController().requestAd(UrlConfig.getV2ApiUrl(), "Home/GetCheckinSetting", null, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject jsonModel = null;
                if (response != null) {
                    // Only status 0 yields a model; a missing status defaults to -1 and counts as
                    // failure.
                    int status = response.optInt("status", -1);
                    if (status == 0) {
                        jsonModel = response.optJSONObject("model");
                    }
                }
                if (response != null) {
                    response.toString();
                }
                int showPopup = 0;
                if (jsonModel != null) {
                    RewardConfig rewardConfig = QfqStringUtil.fromJson(jsonModel.toString(), RewardConfig.class);
                    if (rewardConfig != null) {
                        settingLiveData.setValue(rewardConfig);
                        // settingLiveData is updated even when the activity is gone; only the UI
                        // steps are skipped.
                        if (activity != null && !activity.isFinishing()) {
                            if (rewardConfig.getFirstStatus() == 1) {
                                // Makes sure the newcomer flag is true, so showCachedFeed later
                                // shows the newcomer feed; it is written only when it is currently
                                // false.
                                if (!MMKV.defaultMMKV().decodeBool("need_cache_newcommer_feed", true)) {
                                    MMKV.defaultMMKV().encode("need_cache_newcommer_feed", true);
                                }
                                showNpFeed(activity);
                                // The newcomer feed is always shown, but the popup needs more than
                                // 600000 ms since the last one. For example, a response 300000 ms
                                // after a popup shows the feed only.
                                long currentTime = System.currentTimeMillis();
                                //10分钟内不弹
                                if (currentTime - lastPopupTime > 600000) {
                                    Intent intent = new Intent(activity, NewcomerRewardActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    activity.startActivityForResult(intent, requestCode);
                                    lastPopupTime = System.currentTimeMillis();
                                    // Marks a newcomer popup as launched. This suppresses the
                                    // check-in feed, the auto check-in popup and the loadingState
                                    // update for this response.
                                    showPopup = 1;
                                }
                            } else {
                                // Clearing this flag makes showCachedFeed fall through to the
                                // check-in flag.
                                MMKV.defaultMMKV().encode("need_cache_newcommer_feed", false);
                            }

                            // 如果开启了签到且有剩余，展示签到信息流
                            if (rewardConfig.isCheckinIsOpen() && rewardConfig.getCheckinRemain() > 0) {
                                // 已弹出新人奖励时不展示签到信息流
                                if (showPopup == 0) {
                                    CheckInActivity.showCheckinFeed(activity);
                                }
                                MMKV.defaultMMKV().encode("need_cache_checkin_feed", true);
                            } else {
                                MMKV.defaultMMKV().encode("need_cache_checkin_feed", false);
                            }
                            // 弹出签到
                            if (rewardConfig.isAutoEjectWindow() && rewardConfig.isCheckinIsOpen()
                                    && rewardConfig.getCheckinCountdown() == 0 && rewardConfig.getCheckinRemain() > 0 && showPopup == 0) {
                                // Auto check-in opens only when auto-eject is on, check-in is
                                // open, the countdown is 0, some check-ins remain, and no newcomer
                                // popup was launched above.
                                Intent intent = new Intent(activity, CheckInActivity.class);
                                intent.putExtra("isLatestData", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                activity.startActivityForResult(intent, requestCode);
                            }
                        }
                    }
                }
                // loadingState becomes true on every path except a launched newcomer popup,
                // including a bad status or a failed parse.
                if (showPopup == 0) {
                    UserCenterViewModel.getInstance().loadingState.setValue(true);
                }
            }

            @Override
            public void onErrorResponse(String errorMsg) {
                Log.e("HomeSetting", "error:" + errorMsg);
                // Errors are logged, and loadingState is still released as on success.
                UserCenterViewModel.getInstance().loadingState.setValue(true);
            }
        });
    }

    public void showCachedFeed(Activity activity) {
        if (AdServices.getController().isReady()) {
            // The newcomer flag takes precedence over the check-in flag. Both default to true when
            // never written, so before any load the newcomer feed is shown.
            if (MMKV.defaultMMKV().decodeBool("need_cache_newcommer_feed", true)) {
                showNpFeed(activity);
            } else {
                if (MMKV.defaultMMKV().decodeBool("need_cache_checkin_feed", true)) {
                    CheckInActivity.showCheckinFeed(activity);
                }
            }
        }
    }

    public final void showNpFeed(Activity activity) {
        AdDisplayHelper.showFeedAd(activity, "np_feed");
    }

    public HomeSettingHelper() {

    }

    public void tryShowPopup(Activity activity) {
        if (AdServices.getController().isReady()) {
            if (settingLiveData.getValue() != null) {
                showPopupFor(activity, settingLiveData.getValue());
            } else {
                // Only a non-null success stores the settings and shows a feed; nothing else is
                // handled here.
                HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), "Home/GetCheckinSetting").send(new HttpRequest.ResponseCallback<RewardConfig>(RewardConfig.class) {
                    @Override
                    public void onSuccess(RewardConfig data) {
                        if (data != null) {
                            settingLiveData.setValue(data);
                            showPopupFor(activity, data);
                        }
                    }
                });
            }
        }
    }

    public final void showPopupFor(Activity activity, RewardConfig data) {
        // Only picks a feed: it never launches an activity or updates lastPopupTime. The newcomer
        // feed wins only after 10 minutes since the last popup; otherwise the check-in feed shows
        // if check-in is open with some remaining.
        if (data.getFirstStatus() == 1 && System.currentTimeMillis() - lastPopupTime > 600000) {
            showNpFeed(activity);
        } else {
            if (data.isCheckinIsOpen() && data.getCheckinRemain() > 0) {
                CheckInActivity.showCheckinFeed(activity);
            }
        }
    }
}
