/*
 * Reports a notch when the system property ro.miui.notch is 1, with an unset property read as 0.
 * The height comes from the system dimen notch_height, then status_bar_height, else 0.
 */
package app.notch2;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemProperties;

public class XiaomiCutoutProvider implements NotchProvider {

	@Override
	public boolean hasNotch(Context context) {

		return SystemProperties.getInt("ro.miui.notch", 0) == 1;
	}

	@Override
	public int getCutoutHeight(Context context) {

		int result = 0;

		Resources res = context.getResources();
		int resId = res.getIdentifier("notch_height", "dimen", "android");
		// An id of 0 means the dimen is absent, so the next lookup is tried.
		if (resId > 0) {
			result = res.getDimensionPixelSize(resId);
		} else {
			// 没有 notch_height 时退回到状态栏高度
			resId = res.getIdentifier("status_bar_height", "dimen", "android");
			if (resId > 0) {
				result = res.getDimensionPixelSize(resId);
			}
		}
		return result;
	}
}
