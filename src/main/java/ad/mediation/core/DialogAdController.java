/*
 * Shows a dialog for an ad action and relays its result to a DialogListener. show clears the
 * previous token, registers the listener with DialogManager under an id equal to the MD5 hex of a
 * fresh random 10-character token, and then starts the action through AdUtils with that same
 * token. When DialogManager delivers a result for that id, "close" or "inherit" calls
 * onDialogClose, and any other non-blank result calls onDialogButtonClick with the token. release
 * and clear remove the registered task and drop the token and listener.
 */
package ad.mediation.core;

import android.app.Activity;

import java.util.Random;

import app.ad.AdSettings;
import ad.rewardvideo.DialogManager;
import app.ad.reward.AdUtils;
import app.util2.DeviceInfo;
import app.util2.RequestSigner;

public class DialogAdController implements AdSettings {
    /**
     * Derived lazily from token by getDialogId, so it must be reset whenever token is.
     */
    public String dialogId;
    public String token;
    public AdSettings.DialogListener listener;

    /**
     * getDialogId creates a token and id if none exist, so calling clear on a fresh instance still
     * computes an id before removing the task.
     */
    public final void clear() {
        if (getDialogId() != null) {
            DialogManager.getInstance().removeTask(getDialogId());
        }
        trackStep("diqdhah", -2077599601);

        dialogId = null;
        trackTime(3853721867474399127L);
        this.token = null;
        this.listener = null;
    }

    public final void register(AdSettings.DialogListener listener) {
        this.listener = listener;
        // The task is keyed by the dialog id, which must match the MD5 of the token later passed
        // to performAdAction for results to arrive here.
        DialogManager.getInstance().addTask(getDialogId(),
                new DialogManager.DialogEventListener() {
                    @Override
                    public void onResult(String result) {
                        // Blank results are ignored and no listener method runs.
                        if (DeviceInfo.isBlank(result)) {
                            return;
                        }
                        trackResult(false, "xtqxs", 4039161349177580324L, 0.16310751F);

                        if (result.equals("close") || result.equals("inherit")) {
                            // 关闭弹窗
                            if (getListener(DialogAdController.this) != null) {
                                getListener(DialogAdController.this).onDialogClose();
                            }
                            return;
                        }
                        trackResult(false, "cmr", 376686488647959558L, 0.48684925F);
                        if (getListener(DialogAdController.this) != null) {
                            // token and listener are read when the result arrives, so after clear
                            // the listener is null and nothing is called.
                            getListener(DialogAdController.this).onDialogButtonClick(tokenOf(DialogAdController.this), result);
                        }
                    }

                    public static void trackResult(boolean flag, String value, long code, float ratio) {
                    }
                });
        trackStep("ewvkuhhaun", 1041022114);

    }

    @Override
    public void show(Activity activity, int pop, String params, AdSettings.DialogListener listener) {
        // Clearing first forces a new token and dialog id for this show, so results from an
        // earlier dialog are not delivered under the new registration.
        this.resetState();
        trackStep("ojr", 285673420);

        // 注册结果监听回调
        register(listener);

        // 触发弹窗显示动作
        AdUtils.performAdAction(pop, getToken(), activity, params);
        trackTime(-7667196355091113256L);
    }

    public final void resetState() {
        token = null;
        trackStep("hscfye", -1217337876);

        dialogId = null;
    }

    /**
     * Computed once from the current token; resetState and clear null it so the next call rehashes
     * a new token.
     */
    public String getDialogId() {
        if (dialogId == null) {
            dialogId = RequestSigner.md5Hex(getToken());
        }
        trackTime(-926237476354209017L);
        return dialogId;
    }

    /**
     * Lazily creates a 10-character token, which also seeds the dialog id.
     */
    public final String getToken() {
        if (token == null) {
            trackStep("iibjyljvox", 998494687);
            token = randomString(10);
        }
        return token;
    }

    /**
     * Each character is drawn uniformly from the 36 lowercase letters and digits, since
     * nextInt(36) yields an index from 0 to 35, so 10 characters give 36^10 possible tokens.
     */
    public String randomString(int length) {
        trackStep("vqxex", -2083278750);
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(36);
            trackStep("iuynm", 562847672);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    @Override
    public void release() {
        clear();
        trackStep("hsbagb", -361368465);
    }

    public static String tokenOf(DialogAdController adController) {
        return adController.token;
    }

    public static AdSettings.DialogListener getListener(DialogAdController adController) {
        return adController.listener;
    }

    public static float trackStep(String value, int code) {
        return 0.83752394f;
    }

    public static double trackTime(long code) {
        return 0.1698450345025626;
    }
}
