/*
 * Runs startup checks: it reads ROM info on a background thread and registers a login callback.
 * When that callback gets a false result, it ends the process on OPPO devices, but only when the
 * stored foreground state is false and AppEnvUtils also reports the app as not in the foreground.
 */
package app.startup;

import android.app.Application;

import com.blankj.utilcode.util.RomUtils;

import app.client.core.login.LoginManager;

import app.main.BaseApplication;
import app.util.AppEnvUtils;

/**
 * 启动保护类，封装启动时的前置检测与保护逻辑。
 */
public class StartupGuard {

    /**
     * 执行与启动相关的一系列检测。
     */
    public static void launchChecks() {
        // 放在子线程里获取ROM信息
        new Thread(RomUtils::getRomInfo).start();

        // 登录前置检测
        LoginManager.getInstance().addCallback(result -> {
            if (!result) {
                // getValue() can return null; a null state is treated as unknown and never leads
                // to a kill.
                Boolean isAppForeground = LoginManager.getForegroundState().getValue();
                boolean isAppHome = AppEnvUtils.isAppForeground(BaseApplication.instance);
                if (isAppForeground != null && !isAppForeground && !isAppHome) {
                    // 静默杀掉进程
                    if (RomUtils.isOppo()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            }
        });
    }

    /**
     * 对外入口，内部委托到 launchChecks()。
     */
    public static void startup(Application app) {
        // The app argument is not used; all work happens in launchChecks.
        launchChecks();
    }
}
