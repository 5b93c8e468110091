/*
 * Decides whether the screen has a cutout and how tall it is, caching both in the singleton. The
 * constructor picks a vendor NotchProvider by matching Build.MANUFACTURER; hasCutout asks it first
 * and, if it says no, falls back to the Android P DisplayCutout insets. getCutoutHeight calls
 * hasCutout, then tries the provider height and falls back to the inset top when that is 0 or
 * less. Both results are computed on the first call and returned unchanged afterwards, whatever
 * context is passed later.
 */
package app.notch2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public class NotchHelper {

    /**
     * -1 means not computed yet; afterwards 0 or 1.
     */
    public int cutoutState = -1;
    /**
     * -1 means not computed yet; afterwards the height in pixels, 0 when there is no cutout.
     */
    public int cutoutHeight = -1;
    public static NotchHelper instance;
    public NotchProvider provider;

    public NotchHelper() {
        // Matched by substring of the trimmed, upper-cased manufacturer, so "Xiaomi" matches
        // XIAOMI; brands matching none leave provider null and rely on the insets alone.
        String BRAND = Build.MANUFACTURER.trim().toUpperCase();
        if (BRAND.contains("HUAWEI")) {
            provider =  new HuaweiCutoutProvider();
        }
        else if(BRAND.contains("OPPO")
                || BRAND.contains("REALME")) // realme 使用 oppo 的实现
        {
            provider =  new OppoCutoutProvider();
        }
        else if(BRAND.contains("VIVO")) {
            provider =  new VivoCutoutProvider();
        }
        else if(BRAND.contains("XIAOMI")) {
            provider =  new XiaomiCutoutProvider();
        }
        else if(BRAND.contains("MEIZU")) {
            provider =  new MeizuCutoutProvider();
        }

        String msg = "brand:" + BRAND + " device:" + Build.MANUFACTURER;
    }

    public static NotchHelper getInstance() {
        if (instance == null) {
            synchronized (NotchHelper.class){
                if(instance == null) {
                    instance = new NotchHelper();
                }
            }
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final int getCutoutHeightFromInsets(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only an Activity has a window to read insets from; other contexts give 0.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                View decorView = activity.getWindow().getDecorView();
                // getRootWindowInsets is null while the view is not attached, giving 0.
                if (decorView != null && decorView.getRootWindowInsets() != null) {
                    DisplayCutout d = decorView.getRootWindowInsets().getDisplayCutout();
                    if (d != null) {
                        return d.getSafeInsetTop();
                    }
                }
            }
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.P)
    public final boolean hasCutoutFromInsets(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    return windowInsets.getDisplayCutout() != null;
                }
            }
        }
        return false;
    }

    public boolean hasCutout(Context context) {

        if (cutoutState != -1) {
            return (cutoutState == 1);
        } else {
            // Set before detecting, so the first result is cached even when every step finds
            // nothing; with no provider below API 28, 0 is cached.
            cutoutState = 0;
        }

        if (null != provider) {
            if (provider.hasNotch(context)) {
                cutoutState = 1;
            }
        }

        if (cutoutState <= 0) {
            // 采用系统api 兜底
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Example: provider null on API 28, decor view attached and a cutout reported
                // gives 1; called before the view is attached, the insets are null and 0 is cached
                // for good.
                cutoutState = hasCutoutFromInsets(context) ? 1 : 0;
            }
        }

        return (cutoutState == 1);
    }

    public int getCutoutHeight(Context context) {

        if (cutoutHeight > -1) {
            return cutoutHeight;
        } else {
            // Reset to 0 first, so devices without a cutout cache 0 and later calls return at
            // once.
            cutoutHeight = 0;
        }

        if (!hasCutout(context)) {
            return cutoutHeight;
        }

        if (null != provider) {
            cutoutHeight = provider.getCutoutHeight(context);
        }

        // Example: a Meizu with no fringe_height dimen returns 0, so on API 28 and up the safe
        // inset top is used instead.
        if (cutoutHeight <= 0) {
            // 采用系统api 兜底
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cutoutHeight = getCutoutHeightFromInsets(context);
            }
        }

        return cutoutHeight;
    }
}
