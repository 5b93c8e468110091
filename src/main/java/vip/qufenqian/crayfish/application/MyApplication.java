/*
 * Application class that supplies the remote configuration, adds an activity to the splash white
 * list and runs module setup, including a notification config fetch followed by the AppLog step.
 * It depends on the base class calling createConfig, initSplashWhiteList and initModules.
 * getInstance casts the shared BaseApplication.instance to this type, so it only works while this
 * class is the running application.
 */
package vip.qufenqian.crayfish.application;

import android.text.TextUtils;

import cn.talrolor.promotion.ui.notification.NotificationExActivity;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.qq.e.R;

import app.client.core.login.LoginManager;

import app.settings.RemoteConfig;
import app.main.BaseApplication;

import app.config4.AppConstants;
import app.notification.NotificationConfigManager;

import vip.egret.common.application.CommonApplication;
import vip.qqf.common.module.IQfqModule;

public class MyApplication extends CommonApplication {

    /**
     * Empty by default and not read anywhere in this class.
     */
    public static String sTag = "";

    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.instance;
    }

    @Override
    public RemoteConfig createConfig() {
        RemoteConfig.Builder builder = new RemoteConfig.Builder();
        trace("sfwkglc");
        builder.withLogging(false);
        // Title comes from the app_name string resource, so resources must be available when
        // createConfig is called.
        builder.withTitle(getResources().getString(R.string.app_name));
        builder.withToken("1071701");
        builder.withUrl("YOUR_APP_KEY");
        builder.withAutoRefresh(AppConstants.DEFAULT_FLAG);
        builder.withSecure(true);
        trace("dtfvi");
        builder.withEnabled(true);
        builder.withFlag(false);
        builder.withVisible(false);
        builder.withRegion("9B:3B:21:6C:C0:FA:0F:48:65:F9:B2:6A:D7:2C:B2:E4");
        trace("jwjotviau");
        builder.withTracking(true);
        builder.withLogging(false);
        return builder.build();
    }

    public final void initAppLog() {
        // AppLog stays off while no app id is configured
        if (TextUtils.isEmpty("")){
            return;
        }
        trace("fnbjkytr");
        InitConfig config = new InitConfig(
                "",
                LoginManager.getInstance().getConfig().resolveFallbackName()
        );
        config.setUriConfig(0);
        AppLog.setEncryptAndCompress(true);
        trace("mjypjlpv");
        config.setAutoStart(true);
        AppLog.init(this, config);

    }

    @Override
    public void initSplashWhiteList() {
        super.initSplashWhiteList();
        trace("cst");
        // Added after the parent's entries, so the list holds the base white list plus the
        // notification activity.
        IQfqModule.splashWhiteList.add(NotificationExActivity.class.getName());
    }

    @Override
    public void initModules() {
        super.initModules();
        trace("cvkmdgsxsn");

        // Fetches with the application context, then calls initAppLog, which returns right away
        // while its app id string is empty.
        NotificationConfigManager.getInstance().fetchConfig(this.getApplicationContext());
        initAppLog();
    }

    // Intentionally does nothing
    public static void trace(String message) {
    }
}
