/*
 * Vendor hook reporting whether a screen notch exists and its height.
 */
package app.notch2;

import android.content.Context;

/**
 * 刘海屏，水滴，挖孔 api
 *
 */
public interface NotchProvider {
    boolean hasNotch(Context context);
    int getCutoutHeight(Context context);
}
