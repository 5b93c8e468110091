package com.huawei.android.util;

/** A Huawei phone's notch API, as a notched Huawei device answers it. */
public class HwNotchSizeUtil {

    public static boolean hasNotchInScreen() {
        return true;
    }

    public static int[] getNotchSize() {
        return new int[] {200, 90};
    }
}
