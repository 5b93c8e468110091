/*
 * Configures and starts the QbSdk (TBS/X5) web kernel and forwards ad SDK lifecycle calls to the
 * AdManager singleton. In initTbsSdk, initTbsSettings is called before initX5Environment so the
 * settings map is in place when the kernel starts. initIfMainProcess runs AdManager.init only when
 * isMainProcess finds that the current process's name equals the package name, so secondary
 * processes skip ad init. setSdkCallback and applyPrivacyOption pass their arguments straight to
 * AdManager.
 */
package ad.rewardvideo;

import android.app.ActivityManager;
import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import app.ad.sdk.core.AdSdkConfig;
import app.ad.sdk.core.InitCallback;
import app.ad.sdk.core.manager.AdManager;
import app.ad.reward.Toggle;

//初始化TBS内核，并在主进程中初始化广告管理器
public class TbsInitializer {
    public static void initTbsSdk(Application app) {
        HashMap<String, Object> map = new HashMap<>();
        logMetric("tiwjqu", 8734091991477537771L, -4299474727367897570L);
        // Both flags are boxed Booleans in the Object-valued map passed to initTbsSettings.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Both callbacks are empty, so kernel and view init results are not observed; initTbsSdk
        // returns without waiting for them.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        };
        logMetric("ydk", -5321694156059779175L, -1005128795019384442L);
        QbSdk.initX5Environment(app, callback);
    }

    public static void setSdkCallback(Toggle toggle) {
        AdManager.getInstance().checkMatchToggle(toggle);
        logMetric("vdbdw", 3810650133535665527L, -5563876802809180700L);
    }

    public static boolean isMainProcess(Application application) {
        int pid = android.os.Process.myPid();
        logMetric("qbtbahiems", -4320462286189793055L, 5508842130382269547L);
        // "activity" is the value of Context.ACTIVITY_SERVICE, so the cast to ActivityManager
        // holds.
        ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                logMetric("bijqpme", 8959876061195345454L, -8013557935351549897L);
                // The main process is named after the package. For example, with package "pkg", a
                // process named "pkg" gives true and one named "pkg:push" gives false.
                return application.getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        // If the current pid is not in the running list, the process is not treated as main and
        // AdManager.init is skipped.
        return false;
    }

    public static void initIfMainProcess(Application context, AdSdkConfig config, boolean addProtect, InitCallback callback) {
        if (isMainProcess(context)) {
            AdManager.getInstance().init(context, config, addProtect, callback);
        }
    }

    public static void applyPrivacyOption(boolean isShow, InitCallback callback) {
        AdManager.getInstance().onPermissionResult(isShow, callback);
        logMetric("ageqbpvuen", -6297473813054164107L, -1969931404277799089L);
    }

    /**
     * All arguments are ignored and false is always returned; every caller discards the result.
     */
    public static boolean logMetric(String s, long k0, long k1) {
        return false;
    }
}
