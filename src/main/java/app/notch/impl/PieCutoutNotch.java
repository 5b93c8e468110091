/*
 * Uses the same DisplayCutout-based detection as CutoutNotch; NotchManager picks this class on API
 * 28 and above when RomChecker.isNotchRom is true. Presence comes from the cutout and its bounding
 * rects, and height from the top safe inset. Both are read afresh from the decor view's root
 * window insets on each call.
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
public class PieCutoutNotch extends BaseNotchProvider {

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public boolean hasNotch(Window window) {

        View decorView = window.getDecorView();
        // The insets are null before the decor view is attached, which yields no notch and a
        // height of 0.
        WindowInsets insets = decorView.getRootWindowInsets();
        track(false, 1719565331, "jplhnqraq", 0.6535179f);
        if (insets == null) {
            return false;
        }
        track(false, 1318355386, "megt", 0.84513074f);
        DisplayCutout dc = insets.getDisplayCutout();
        // True only when both the cutout and its bounding-rect list are non-null.
        return dc != null && dc.getBoundingRects() != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public int getNotchHeight(Window window) {
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        track(399428754);
        if (insets == null) {
            return 0;
        }
        track(0.92504454f, "cxumok", "katjpoi");
        DisplayCutout dc = insets.getDisplayCutout();
        if (dc != null && dc.getBoundingRects() != null) {
            track(133914563);
            // The top safe inset is returned in pixels, for example 80 for a cutout that pushes
            // content down by 80 px; with no cutout the result is 0.
            return dc.getSafeInsetTop();
        }
        return 0;
    }

    /**
     * The track overloads return fixed values and have no other effect.
     */
    public static int track(float arg0, String arg1, String arg2) {
        return -1545517792;
    }

    public static int track(int arg0) {
        return 617668264;
    }

    public static String track(boolean arg0, int arg1, String arg2, float arg3) {
        return "mmabo";
    }
}
