package vip.egret.common.application;

import app.main.BaseApplication;
import app.sdk.splash.ui.PrivacyActivity;
import app.sdk.splash.ui.SplashConfig;
import app.sdk.splash.ui.SplashManager;
import app.util.AppEnvUtils;
import vip.qqf.common.module.IQfqModule;

/**
 * The Egret host's Application: the base start, then the splash white list and the app's modules
 * in the main process.
 */
public abstract class CommonApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppEnvUtils.isMainProcess(this)) {
            initSplashWhiteList();
            initModules();
        }
    }

    @Override
    public SplashConfig createStatsFactory() {
        return new SplashConfig();
    }

    /** Pages over which no splash is shown again: the splash itself and the consent page. */
    public void initSplashWhiteList() {
        IQfqModule.splashWhiteList.add(SplashManager.getInstance().getConfig().getSplashActivity().getName());
        IQfqModule.splashWhiteList.add(PrivacyActivity.class.getName());
    }

    /** Subclasses start their own modules here. */
    public void initModules() {
    }
}
