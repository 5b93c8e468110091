/*
 * Screen measurement helpers that return 0 for a null context instead of throwing. getScreenWidth
 * reads the pixel width from the default display's metrics, and dpToPx converts with the
 * resources' density.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        if (context == null) {
            isScreenEnabled("qivdvh", -6747261287094506824L, -4838990715253443833L);
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        getDensityScale(false);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static float getDensityScale(boolean flag) {
        return 0.80571467F;
    }

    public static boolean isScreenEnabled(String code, long cost, long seed) {
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            getDensityScale(false);
            return 0;
        }
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which casts to 28. The cast truncates toward zero, so -1dp at density 2 gives -1.5 and
        // becomes -1.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
