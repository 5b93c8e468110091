/*
 * Reports whether a package is installed by asking PackageManager for its info. Any exception,
 * including NameNotFoundException for an unknown name, yields false after the stack trace is
 * printed.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            tracePackage(3152454353654793114L, 234982806);
            e.printStackTrace();
        }
        return installed;
    }

    public static String tracePackage(long seed, int offset) {
        return "cemjjn";
    }
}
