/*
 * Detects a Huawei notch and its height by calling static methods of
 * com.huawei.android.util.HwNotchSizeUtil through reflection; if the class or method is missing,
 * the exception is logged and the defaults false and 0 are returned.
 */
package app.notch2;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class HuaweiCutoutProvider implements NotchProvider {

	@Override
	public boolean hasNotch(Context context) {
        boolean ret = false;
		try {
			Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			Log.e("test", "hasNotchInScreen Exception");
		}
		return ret;
	}

	@Override
	public int getCutoutHeight(Context context) {
        int[] ret = new int[0];
		try {
			Class<?> HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
		} catch (Exception e) {
			Log.e("test", "getNotchSize Exception");
		}
		// Only a two-element array is accepted, and its second element is returned; null, empty or
		// other lengths give 0.
		if (ret != null && ret.length == 2) {
			return ret[1];
		}
		return 0;
	}
}
