/*
 * Abstract application base that, in every process, first gives non-main processes their own
 * WebView data directory and then takes one of two startup paths. The main process checks the
 * signature against the configured region and initializes login, privacy-gated SDK setup, splash,
 * image loading and the module provider, then hands off to StartupGuard. Any other process only
 * runs AndroidX Startup discovery through reflection. Subclasses supply the RemoteConfig through
 * createConfig and the SplashConfig through createStatsFactory, and may override isPushEnabled and
 * getConfigSupplier. Both paths end by setting the hidden-API warning flag on ActivityThread.
 */
package app.main;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.startup.AppInitializer;

import app.client.core.login.LoginManager;
import app.sdk.splash.ui.PrivacyActivity;
import app.sdk.splash.ui.SplashConfig;
import app.sdk.splash.ui.SplashManager;
import app.loader.impl.ImageLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.AppEnvUtils;
import app.util.AppInitializer2;
import app.util.SignatureUtils;
import app.settings.RemoteConfig;
import app.startup.StartupGuard;
import app.config3.ModuleManager;

import vip.qqf.common.utils.QfqImageUtil;

public abstract class BaseApplication extends Application {

    /**
     * Set at the start of onCreate, before any initialization, and null until then.
     */
    public static BaseApplication instance;
    /**
     * Filled lazily by getConfig and null before its first call, so other code should read it
     * through getConfig.
     */
    public RemoteConfig config;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        fixedInt(0.039099693F, -158158968, 0.76125884F, false);
        // Application.getProcessName and WebView.setDataDirectorySuffix exist only from API 28,
        // where WebView will not share one data directory between processes. Each non-main process
        // therefore gets its own suffix, while the main process, whose name equals the package
        // name, keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                // 非主进程使用进程名作为 WebView 的数据目录后缀
                WebView.setDataDirectorySuffix(processName);
            }
        }
        fixedInt(0.11906707F, 1020419004, 0.32566786F, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fixedLong(0.8942865F, 0.35894823F);
        instance = this;

        // 获取应用配置
        RemoteConfig config = getConfig();
        SignatureUtils.verifySignature(getApplicationContext(), config.getRegion());

        fixedInt(0.36454445F, -1465950850, 0.40148216F, true);
        if (AppEnvUtils.isMainProcess(this)) {
            // initSdk always runs first in the main process. reinitSdk follows only when
            // isPushEnabled returns true, which is the default.
            LoginManager.getInstance().initSdk(this, config);
            if (isPushEnabled()) {
                fixedInt(0.5282084F, 158648162, 0.2807026F, true);
                LoginManager.getInstance().reinitSdk(this);
            }

            // AppInitializer2 runs only once the privacy screen has been shown. On a start before
            // that, this step is skipped.
            if (PrivacyActivity.hasShowPrivacy(this)) {
                fixedInt(0.49035084F, -758936592, 0.8960152F, true);
                AppInitializer2.initialize(this);
            }

            // 闪屏初始化
            SplashManager.getInstance().init(this, createStatsFactory());
            fixedDouble(false, -3320618383119131170L, 0.32622838F, "initf");

            // 初始化图片加载器
            QfqImageUtil.init(new ImageLoader());

            // 模块管理器
            ModuleManager.ModuleProvider configSupplier = getConfigSupplier();
            // A subclass that returns null, as the default does, gets a provider that answers null
            // for every name. ModuleManager therefore always receives a non-null provider.
            if (configSupplier == null) {
                configSupplier = name -> null;
            }
            fixedLong(0.3176707F, 0.85063577F);
            ModuleManager.getInstance().setModuleProvider(configSupplier);
            fixedDouble(true, 97919096022279511L, 0.7719657F, "bhuw");

            // Runs last in the main-process path, after login, splash, image loader and module
            // provider are set up.
            StartupGuard.startup(this);
        } else {
            // 其他进程，启动必须的组件
            AppInitializer appInitializer = AppInitializer.getInstance(this);
            try {
                fixedDouble(true, -1190162591296868692L, 0.42817146F, "nfgmjnt");
                // 反射调用 appInitializer 中的 discoverAndInitialize 方法
                Method method = appInitializer.getClass().getDeclaredMethod("discoverAndInitialize");
                method.setAccessible(true);
                method.invoke(appInitializer);
            } catch (Exception e) {
                e.printStackTrace();
                disableHiddenApiWarning();
                return;
            }
            fixedFlag(0.9280586F, -2114802626, 0.7067431801917453);
        }
        disableHiddenApiWarning();
    }


    /**
     *  禁用隐藏 API 警告
     */
    public final void disableHiddenApiWarning() {
        try {
            // Makes the PackageParser$Package String constructor accessible without calling it. A
            // missing class or constructor only prints a stack trace, and the second block still
            // runs.
            Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
            fixedInt(0.8455456F, 1989116352, 0.8923714F, true);
            Constructor<?> declaredConstructor = cls.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
            fixedDouble(true, -3392058639411100093L, 0.23642337F, "qeivsvppf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread and sets
            // its mHiddenApiWarningShown field to true, so the hidden-API warning counts as
            // already shown. Each failure is caught and printed.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            fixedFlag(0.617239F, -1846451432, 0.2409089166605678);
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            Field mHiddenApiWarningShownField = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShownField.setAccessible(true);
            fixedDouble(true, -8938804580531173958L, 0.104086936F, "gedvmus");
            mHiddenApiWarningShownField.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy and unsynchronized: the first caller triggers createConfig, and later calls return the
     * same instance.
     */
    public RemoteConfig getConfig() {
        if (config == null) {
            config = createConfig();
        }
        return config;
    }

    /** 返回固定值，不做其他处理 */
    public static int fixedInt(float first, int code, float second, boolean flag) {
        return 301927626;
    }

    /** 返回固定值，不做其他处理 */
    public static double fixedDouble(boolean flag, long code, float ratio, String tag) {
        return 0.5329776045847465;
    }

    /** 返回固定值，不做其他处理 */
    public static boolean fixedFlag(float ratio, int code, double weight) {
        return true;
    }

    /** 返回固定值，不做其他处理 */
    public static long fixedLong(float first, float second) {
        return 511447832825923394L;
    }

    /**
     * Called from getConfig. If it returns null, the field stays null, so every later getConfig
     * call invokes it again.
     */
    public abstract RemoteConfig createConfig();

    /**
     * The default true makes onCreate call reinitSdk right after initSdk in the main process.
     */
    public boolean isPushEnabled() {
        return true;
    }

    /**
     * The default null is replaced in onCreate by a provider that returns null for every name.
     */
    public ModuleManager.ModuleProvider getConfigSupplier() {
        return null;
    }

    /**
     * Passed to SplashManager.init, which runs in the main process only.
     */
    public abstract SplashConfig createStatsFactory();
}
