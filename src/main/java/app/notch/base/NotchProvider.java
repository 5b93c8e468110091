package app.notch.base;

import android.view.Window;

/**
 * type: 判断当前设备是否有刘海的接口
 *
 */
public interface NotchProvider {
    /**
     * 判断是否有刘海
     */
    boolean hasNotch(Window window);

    /**
     * 返回刘海高度
     */
    int getNotchHeight(Window window);
}
