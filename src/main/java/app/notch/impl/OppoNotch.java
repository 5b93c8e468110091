/*
 * Reports a notch when the package manager declares a specific vendor system feature, and then
 * uses the status bar height as the notch height. A null window or an undeclared feature gives
 * false and 0.
 */
package app.notch.impl;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import app.notch.base.BaseNotchProvider;
import app.notch.util.DisplayUtil;

/**
 * OPPO判断刘海
 *
 */
public class OppoNotch extends BaseNotchProvider {
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            track();
            return false;
        }
        PackageManager pm = window.getContext().getPackageManager();
        // hasSystemFeature only checks the declared feature list, so this needs no reflection or
        // exception handling.
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        // Calls hasNotch first, so a null window returns 0 before getContext is reached.
        if (!hasNotch(window)) {
            track(0.71745014f, 844595106);
            return 0;
        }
        // The notch height is approximated by the status bar height.
        return DisplayUtil.getStatusBarHeight(window.getContext());
    }

    public static int track(float arg0, int arg1) {
        return -1729397093;
    }

    public static long track() {
        return 1415180493059431235L;
    }
}
