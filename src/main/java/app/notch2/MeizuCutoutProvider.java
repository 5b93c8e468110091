/*
 * Reads notch data for Flyme devices: presence from the static field IS_FRINGE_DEVICE, read by
 * reflection, and height from the system dimen fringe_height.
 */
package app.notch2;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

public class MeizuCutoutProvider implements NotchProvider {

	@Override
	public boolean hasNotch(Context context) {
		boolean result = false;

		try {
			Class<?> FlymeFeature = Class.forName("flyme.config.FlymeFeature");
			result = (boolean) FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE").get(null);
		} catch (Exception e) {
            result = false;
        }
		if (result) {
			// A global setting mz_fringe_hide of 1 makes a notched device report none; a missing
			// setting counts as 0.
			result = Settings.Global.getInt(context.getContentResolver(), "mz_fringe_hide", 0) != 1;
		}
		return result;
	}

	@Override
	public int getCutoutHeight(Context context) {

		int result = 0;

		// 从系统 dimen 资源读取
		Resources res = context.getResources();
		int resId = res.getIdentifier("fringe_height", "dimen", "android");
		// An id of 0 means the dimen does not exist, giving 0.
		if (resId > 0) {
			result = res.getDimensionPixelSize(resId);
		}
		return result;
	}

}
