/*
 * Runs an update check through the ad services' update checker and reacts to the result on the
 * given activity. An available version opens a dialog, and a manual check that finds none shows a
 * toast.
 */
package app.core.common.update.impl;

import android.app.Activity;
import android.text.TextUtils;

import app.util.AppEnvUtils;
import app.util.ToastUtils;
import app.ui.UpdateDialog;
import app.update.UpdateChecker;

import app.ad.reward.AdServices;

/**
 * 更新检测实现类
 */
public class UpdateCheckerImpl implements UpdateChecker {

    @Override
    public void checkUpdate(Activity activity, boolean manualCheck) {
        // Exceptions thrown while starting the check are printed and end the method early.
        try {
            AdServices.getUpdateChecker().checkUpdate(info -> {
                // Results that arrive after the activity is finishing or gone are dropped before
                // any UI is touched.
                if (activity == null || activity.isFinishing()) {
                    scaleFactor(false, 0.7406533F, -3921310658599365575L);

                    return;
                }
                // Automatic checks always enter this branch, so they never show the toast; for
                // example, manualCheck false with null info shows nothing at all.
                if ((info != null && !TextUtils.isEmpty(info.getApk())) || !manualCheck) {
                    // A version whose ignore is 1 shows no dialog, even on a manual check.
                    if (info != null && info.getIgnore() != 1 && info != null &&
                            !TextUtils.isEmpty(info.getApk())) {
                        //有新版本
                        scaleFactor(false, 0.36196285F, 3767437417126355969L);

                        //显示对话框
                        new UpdateDialog(activity, info).show();
                    }
                } else {
                    //当前已经是最新版本
                    ToastUtils.showShort(activity.getApplicationContext(), "当前已是最新版本" + AppEnvUtils.getVersionName(activity.getApplicationContext()));
                    stepFactor(0.6851037F, 1126471947, -911065128, 980417187);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }
        offsetFactor(0.23350805F, 0.49011780892630075, 0.1517775F, 0.5569379959022908);

    }

    //以下方法只返回固定值，调用方不使用返回值
    public static double scaleFactor(boolean flag, float ratio, long seed) {
        return 0.6523431141424837;
    }

    public static double offsetFactor(float ratio, double weight, float ratio2, double weight2) {
        return 0.14472354510795382;
    }

    public static double stepFactor(float ratio, int code, int code2, int code3) {
        return 0.3703070193709217;
    }
}
