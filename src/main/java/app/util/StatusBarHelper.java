/*
 * Colors the status bar of an activity's window. If the window does not yet draw its own system
 * bar backgrounds, it is switched to do so first. makeStatusBarTransparent performs that switch.
 * It also lets content lay out behind the status bar and, on Android P and later, into display
 * cutouts.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;

        Window window = activity.getWindow();
        if (window == null) return;

        int flags = window.getAttributes().flags;
        // Window.setStatusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // set, so an unset flag triggers the full setup first.
        if ((flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
            makeStatusBarTransparent(activity);
        }
        window.setStatusBarColor(color);
    }
    /**
     * 设置状态栏透明
     * @param activity 需要设置的 Activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setSystemUiVisibility replaces the view's previous flags rather than adding to them,
            // so any other system UI flags set earlier are cleared.
            decorView.setSystemUiVisibility(flags);
            // 设置状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 兼容刘海屏等异形屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Short-edges mode lets the window extend into a cutout on the screen's short
                // edges.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        }
    }

}
