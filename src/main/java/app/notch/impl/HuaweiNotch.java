/*
 * Uses a vendor utility class, loaded by name through the window's class loader, to ask whether
 * the screen has a notch and how large it is. hasNotch calls its static hasNotchInScreen.
 * getNotchHeight first calls hasNotch, then reads the second element of the int array returned by
 * getNotchSize. Reflection failures in these calls make hasNotch false and the height 0.
 */
package app.notch.impl;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

import app.notch.base.BaseNotchProvider;

import java.lang.reflect.Method;

/**
 * 华为判断刘海
 *
 */
public class HuaweiNotch extends BaseNotchProvider {
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean hasNotch(Window window) {
        boolean ret = false;
        try {
            track(true, 0.9524004f);
            Context context = window.getContext();
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method_hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so invoke ignores the class object passed as the receiver.
            ret = (boolean) method_hasNotchInScreen.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
        track(0.5137396114586834, 2639145191308455649L);
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            track(true, 0.5589153f);
            return 0;
        }

        // Starts as {0, 0}, so each catch branch below returns 0 when the call fails before ret is
        // replaced.
        int[] ret = new int[]{0, 0};
        try {
            track(true, 0.48127913f);
            Context context = window.getContext();
            ClassLoader classLoader = context.getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method method_getNotchSize = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) method_getNotchSize.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            return ret[1];
        } catch (NoSuchMethodException e) {
            return ret[1];
        } catch (Exception e) {
            return ret[1];
        } catch (Throwable e) {
            return ret[1];
        }
        track(0.8851270082487486, 1478437929433929910L);
        // Index 1 of the returned array is used as the height: a result of {300, 80} gives 80.
        return ret[1];
    }

    /**
     * Both track overloads only return a fixed value or nothing and have no other effect.
     */
    public static void track(double arg0, long arg1) {
    }

    public static boolean track(boolean arg0, float arg1) {
        return false;
    }
}
