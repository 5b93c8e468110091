/*
 * Turns a JSON ad request into a video dialog followed by a delayed reward or full-screen ad. load
 * checks the type, stores the callback and creates a Handler. launchFromConfig then parses the
 * JSON into a model, starts the matching dialog activity and posts a delayed loadAd. loadAd sends
 * type 4 to loadTaskRewardAd, which can retry once through requestRewardAd, and type 5 to
 * loadFullScreenAd. Errors and closes from these paths go through the shared listener field, and
 * close() clears that field and cancels pending posts.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import ad.core.model.AdSlotConfig;
import app.download.model2.AdPopupInfo;
import app.download.model2.RemoteConfig;
import app.videodialog.VideoDialog1Activity;
import app.videodialog.VideoDialog2Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.AdLoader3;
import app.ad.AdLoader4;
import app.ad.AdManager;
import app.ad.reward.AdUtils;
import app.ad.FullScreenAd;
import app.util2.DeviceInfo;

/**
 * Implements AdLoader3, so callers drive it through load and close; each accepted load call
 * replaces the stored listener and Handler.
 */
public class RewardAdController implements AdLoader3 {

    /**
     * Created by load on the calling thread's looper and used by launchFromConfig to post the
     * delayed ad load; loadAd and close set it back to null, so launchFromConfig relies on load
     * having run first.
     */
    public Handler handler;
    /**
     * Receives onError and onDialogClose from the paths here; it may be null after close, so each
     * use is null-checked.
     */
    public AdLoaderCallback listener;

    /**
     * The check runs before callback is stored, so a rejected request is reported to the listener
     * left from an earlier call, or to nobody on a fresh instance. Example: adType 2 with blank
     * content, or adType 3, returns without creating a Handler.
     */
    @Override
    public void load(final Activity activity, int adType, String mainContent, AdLoaderCallback callback) {
        // Type 1 is accepted as is, type 2 needs content; everything else is rejected
        if (adType != 1 && (adType != 2 || DeviceInfo.isBlank(mainContent))) {
            if (listener != null) {
                listener.onError("参数出错");
            }
            return;
        }
        listener = callback;
        handler = new Handler();
        launchFromConfig(activity, adType, mainContent);
    }


    /**
     * Type 1 and type 2 differ only in the model class, the intent extra key and the dialog
     * activity. Any exception, including malformed JSON, skips the remaining steps and reports an
     * error to the listener.
     */
    public void launchFromConfig(final Activity activity, final int type, String mainParam2) {
        // Type 1 parses into RemoteConfig, opens VideoDialog1Activity with the model as an extra,
        // then schedules the ad.
        if (type == 1) {
            try {
                JSONObject jsonObject = new JSONObject(mainParam2);
                final RemoteConfig config = new RemoteConfig();
                config.jsonToObject(jsonObject);
                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_model", config);
                intent.setClass(activity, VideoDialog1Activity.class);
                activity.startActivity(intent);
                // Load the configured ad once the dialog's countdown (default 3 s) has passed
                int time = config.adConfig.time;
                if (time <= 0) {
                    time = 3;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable captures activity and the parsed config; the ad type and
                        // code come from the JSON's adConfig, and taskInfo is null on this path.
                        loadAd(activity, config.adConfig.adType, config.adConfig.adCode, null);
                    }
                }, time * 1000);
            } catch (Exception ignore) {
                if (listener != null) listener.onError("参数出错");
            }
        } else if (type == 2) {
            // Type 2 mirrors type 1 with AdPopupInfo, its own extra key and VideoDialog2Activity;
            // the delay rule is the same.
            try {
                JSONObject jsonObject = new JSONObject(mainParam2);
                final AdPopupInfo config = new AdPopupInfo ();
                config.jsonToObject(jsonObject);
                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_2_model", config);
                intent.setClass(activity, VideoDialog2Activity.class);
                activity.startActivity(intent);
                int time = config.adConfig.time;
                if (time <= 0) {
                    time = 3;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(activity, config.adConfig.adType, config.adConfig.adCode, null);
                    }
                }, time * 1000);
            } catch (Exception ignore) {
                if (listener != null) listener.onError("参数出错");
            }
        }
    }

    /**
     * Second attempt after a task reward ad returns a result: asks AdManager for a loader built
     * from the same slot plus the alternate type and content the first loader supplied. Any
     * onResult here is reported as a load failure, so the chain ends after this one retry; apart
     * from that, only dialog close is forwarded.
     */
    public final void requestRewardAd(final Activity activity, final AdSlotConfig slot, String adType2, String adType2ContentStr) {
        final AdLoader4 loader = AdManager.getInstance().loadAdWithCodes(slot, adType2, adType2ContentStr, activity);
        if (loader == null) {
            if (listener != null) listener.onError("激励视频加载失败");
            return;
        }
        loader.load(new AdLoader4.AdLoadListener() {
            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDialogClose(String msg) {
                if (listener != null) listener.onDialogClose();
            }

            @Override
            public void onResult(int code, String msg, String adType2, String adType2ContentStr) {
                if (listener != null) listener.onError("激励视频加载失败");
            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onVideoError(int code, String msg) {

            }

            @Override
            public void onVideoComplete(String msg) {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
    }

    /**
     * Reads optional actionId and taskId from taskInfo; malformed JSON is only logged and both
     * stay empty, and optString also yields empty for missing keys. The slot asks for a 1080x1920
     * view and carries the advertising id as user id.
     */
    public final void loadTaskRewardAd(final Activity activity, String adCode, String taskInfo) {
        String actionId = "", taskId = "";
        if (!DeviceInfo.isBlank(taskInfo)) {
            try {
                JSONObject json = new JSONObject(taskInfo);
                actionId = json.optString("actionId");
                taskId = json.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final AdSlotConfig slot = new AdSlotConfig.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).userId(AdUtils.getAdId()).actionId(actionId).taskId(taskId).build();
        // A null loader means no ad could be prepared, and the flow ends with an error.
        final AdLoader4 loader = AdManager.getInstance().loadAd(slot, activity);
        if (loader == null) {
            if (listener != null) listener.onError("激励视频加载失败");
            return;
        }
        loader.load(new AdLoader4.AdLoadListener() {
            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDialogClose(String msg) {
                if (listener != null) listener.onDialogClose();
            }

            @Override
            public void onResult(int code, String msg, String adType2, String adType2ContentStr) {
            	// Whatever its code, any result hands the slot and the result's alternate type and
            	// content on to requestRewardAd.
            	requestRewardAd(activity, slot, adType2, adType2ContentStr);
            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onVideoError(int code, String msg) {

            }

            @Override
            public void onVideoComplete(String msg) {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
    }

    /**
     * Uses the same task-info parsing and slot as loadTaskRewardAd, but fetches a full-screen ad
     * and shows it directly; errors and close are forwarded, and other events are ignored.
     */
    public final void loadFullScreenAd(final Activity activity, String adCode, String taskInfo) {
        String actionId = "", taskId = "";
        if (!DeviceInfo.isBlank(taskInfo)) {
            try {
                JSONObject json = new JSONObject(taskInfo);
                actionId = json.optString("actionId");
                taskId = json.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        final AdSlotConfig slot = new AdSlotConfig.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).userId(AdUtils.getAdId()).actionId(actionId).taskId(taskId).build();
        FullScreenAd loader = AdManager.getInstance().loadFullScreen(slot, activity);
        if (loader == null) {
            if (listener != null) listener.onError("全屏视频加载失败");
            return;
        }
        loader.show(new FullScreenAd.FullScreenAdCallback() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) listener.onError("全屏视频加载失败");
            }

            @Override
            public void onClose(String msg) {
                if (listener != null) listener.onDialogClose();
            }

            @Override
            public void onAdShow(String msg) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdVideoBarClick() {

            }
        });
    }

    /**
     * Called from the posted runnable and also callable directly. The handler field is cleared
     * first, so a later close has no handler left to cancel. With ads disabled, the flow ends as
     * if the dialog closed rather than with an error.
     */
    public final void loadAd(Activity activity, int adType, String adCode, String taskInfo) {
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        if (!AdUtils.isAdEnabled()) {
            if (listener != null) listener.onDialogClose();
            return;
        }
        // Only types 4 and 5 lead anywhere; any other value returns without notifying the
        // listener.
        if (adType == 4) {
            loadTaskRewardAd(activity, adCode, taskInfo);
        } else if (adType == 5) {
            loadFullScreenAd(activity, adCode, taskInfo);
        }
    }

    /**
     * Callbacks from loaders started earlier read the listener field at call time, so after close
     * they find null and report nothing.
     */
    @Override
    public void close() {
        // The listener is cleared and any pending delayed load is cancelled. Any loader already
        // started is left as it is.
        if (listener != null) {
            listener = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
