/*
 * Reads the version name of an installed package through the package manager, returning an empty
 * string when that package is not found.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionUtil {

    /**
     * 获取版本号
     * @return 应用的版本号，获取失败时返回空字符串
     */
    public static String getAppVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            // Flags 0 asks for the basic package info only, which is enough for versionName.
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }
}
