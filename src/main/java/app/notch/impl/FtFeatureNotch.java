/*
 * Asks the class android.util.FtFeature, found by reflection through the window's class loader,
 * whether a fixed feature flag is supported, and uses the answer as notch presence. The notch
 * height is then the status bar height. The two fields store the reflection results of each call,
 * and the next call overwrites them.
 */
package app.notch.impl;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import app.notch.base.BaseNotchProvider;
import app.notch.util.DisplayUtil;

import java.lang.reflect.Method;

/**
 * type: 刘海屏实现类，依赖于：FtFeature
 *
 */
public class FtFeatureNotch extends BaseNotchProvider {
    /**
     * Overwritten by each hasNotch call; it holds a usable value only after a successful lookup.
     */
    public Class FtFeature;
    public Method method_isFeatureSupport;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }

        track(-215827546, false);
        ClassLoader classLoader = window.getContext().getClassLoader();
        try {
            FtFeature = classLoader.loadClass("android.util.FtFeature");
            track(201524894, true);
            method_isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // isFeatureSupport is looked up as a static method, so invoke ignores the receiver;
            // the constant argument is passed unchanged.
            boolean ret = (boolean) method_isFeatureSupport.invoke(FtFeature, 0x00000020);
            track(-323220549, false);
            return ret;
        } catch (Throwable e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }

        track(-137956506, true);
        // Whenever a notch is reported, the status bar height is returned as its height.
        return DisplayUtil.getStatusBarHeight(window.getContext());
    }

    public static float track(int arg0, boolean arg1) {
        return 0.65624845f;
    }
}
