/*
 * Detects a notch from the platform DisplayCutout in the decor view's root window insets and
 * reports the cutout's top safe inset as the notch height. Both methods are marked for API 28 and
 * read the insets afresh on each call, so the results depend on the window being attached.
 */
package app.notch.impl;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.notch.base.BaseNotchProvider;

/**
 * type: 刘海屏实现类，依赖于：DisplayCutout
 *
 */
public class CutoutNotch extends BaseNotchProvider {

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean hasNotch(Window window) {

        View decorView = window.getDecorView();
        // getRootWindowInsets is null until the decor view is attached to a window, so a call made
        // too early reports no notch and a height of 0.
        WindowInsets insets = decorView.getRootWindowInsets();
        track(-596021091, 0.9569678f, "rwpktfb");
        if (insets == null) {
            return false;
        }
        track(1563470551, 0.076019526f, "wearfj");
        DisplayCutout dc = insets.getDisplayCutout();
        // A non-null cutout with a non-null bounding-rect list counts as a notch.
        if (dc != null && dc.getBoundingRects() != null) {
            track(-2076569093, 0.9805434f, "mwftrvaaxc");
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public int getNotchHeight(Window window) {
        track(-2043317822, 0.79911387f, "aedjyhtvng");
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        track(-1340369656, 0.3292535f, "lnjfpjtlui");
        DisplayCutout dc = insets.getDisplayCutout();
        if (dc != null && dc.getBoundingRects() != null) {
            track(-1382914025, 0.5506249f, "ebffnmbtm");
            // The top safe inset is the distance in pixels that content must stay below the
            // cutout; a cutout whose safe inset top is 80 yields 80.
            return dc.getSafeInsetTop();
        }
        return 0;
    }

    /**
     * Returns a fixed value and has no other effect; callers ignore the result.
     */
    public static float track(int arg0, float arg1, String arg2) {
        return 0.59592915f;
    }
}
