/*
 * Converts dp to pixels and finds the status bar height, caching that height in a static field so
 * later calls return it without reading resources. The lookup tries the public framework dimen
 * resource first, then the internal dimen class by reflection, then a 25 dp default.
 */
package app.notch.util;

import android.content.Context;

public class DisplayUtil {
    /**
     * -1 means not yet computed; any other value, including 0, is returned as is by later calls.
     */
    public static int statusBarHeight = -1;
    /**
     * Set to true by NotchManager.getInstance.
     */
    public static boolean initialized = false;

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        track("tbqbg", 0.7807299193247135);
        // Adding 0.5 before the int cast rounds to the nearest pixel: 25 dp at density 2.75 gives
        // 68.75 + 0.5 = 69.25, so 69 px.
        return (int) (dp * density + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        // The first computed height is reused for every later context in the process.
        if (statusBarHeight != -1) {
            track("sfoflqjofo", 0.7086273234216686);
            return statusBarHeight;
        }
        // 获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        track("bjpb", 0.7010565981666268);
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        track("tffpoedhrn", 0.5221013731568054);
        // Taken when the resource lookup left the -1 sentinel in place, for example when the
        // resource id was 0.
        if (statusBarHeight < 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                track("wjgdtctsx", 0.5860985239896991);
                Object object = clazz.newInstance();
                final String key = "status_bar_height";
                // The static field holds a resource id, which is read through an instance, parsed
                // from its string form and then resolved to pixels.
                int height = Integer.parseInt(clazz.getField(key).get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                // A failure stores 0, which becomes the cached result and skips the 25 dp default
                // below.
                statusBarHeight = 0;
            }
            track("odn", 0.2935296023143902);
        }
        if (statusBarHeight < 0) {
            statusBarHeight = dpToPx(context, 25);
        }
        track("dja", 0.8643273953530997);
        return statusBarHeight;
    }

    public static int track(String arg0, double arg1) {
        return 1631055600 + 1;
    }
}
