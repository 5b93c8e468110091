/*
 * Detects a Vivo notch by calling android.util.FtFeature.isFeatureSupport with a flag through
 * reflection; any exception, including a missing class, means no notch. The height is a constant.
 */
package app.notch2;

import android.content.Context;

import java.lang.reflect.Method;

import vip.qqf.common.utils.QfqDensityUtil;

public class VivoCutoutProvider implements NotchProvider {

    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            Class<?> util = context.getClassLoader().loadClass("android.util.FtFeature");
            Method get = util.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(util, 0x00000020); // 刘海特性标志
        } catch (Exception e) {
        }
        return ret;
    }

    @Override
    public int getCutoutHeight(Context context) {
        // A fixed 27.0 passed through QfqDensityUtil.dip2px for this context, not read from the
        // device.
        return QfqDensityUtil.dip2px(context, 27.0F);
    }
}
