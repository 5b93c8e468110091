package vip.egret.common.application;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

import app.checkin.model.TitledText;
import app.main.BaseApplication;
import app.sdk.splash.ui.PrivacyActivity;
import app.sdk.splash.ui.SplashConfig;
import app.sdk.splash.ui.SplashManager;
import app.ui.settings.PermissionActivity;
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

    /** Subclasses start their own modules here; the permission page gets its rows. */
    public void initModules() {
        PermissionActivity.setPermissionItems(runtimePermissions());
    }

    /** The manifest's permissions that the user grants at run time, titled and described by the system. */
    public List<TitledText> runtimePermissions() {
        List<TitledText> items = new ArrayList<>();
        PackageManager pm = getPackageManager();
        String[] requested;
        try {
            requested = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return items;
        }
        for (String name : requested) {
            try {
                PermissionInfo info = pm.getPermissionInfo(name, 0);
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                    items.add(new TitledText(String.valueOf(info.loadLabel(pm)), String.valueOf(info.loadDescription(pm))));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // a permission the system does not define is not the user's to grant
            }
        }
        return items;
    }
}
