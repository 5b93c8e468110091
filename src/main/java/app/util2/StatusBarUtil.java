/*
 * Colors the system status bar with a color darkened toward black by an alpha weight. On Lollipop
 * and later the window draws the bar itself with that color. On KitKat the window is made
 * translucent, and a fake bar view the height of the status bar is added to the decor view or
 * reused. The content children are then set to fit system windows so they sit below that bar.
 * Below KitKat nothing is changed.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import com.main.app.R;

public class StatusBarUtil {

    /**
     * Marks the fake bar so later calls find and recolor it instead of adding another.
     */
    public static final int fakeStatusBarId = R.id.qfq_statusbarutil_fake_status_bar_view;


    public static int blendWithBlack(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }

        // Fraction of each channel that is kept: alpha 0 keeps the color and 255 gives black;
        // alpha 51 gives 0.8.
        float afa = 1 - alpha / 255f;

        // Each channel is scaled and rounded by adding 0.5 before truncation, for example red 200
        // at 0.8 becomes 160; the alpha byte is forced to 0xff, so a blended result is opaque.
        color = (int) (afa * (color&0xff) + 0.5) | (((int) (afa * (color>>16&0xff) +0.5)) << 16) |
                (0xff << 24) | (((int) (afa * (color>>8&0xff) + 0.5)) << 8);

        return color;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name rather than hardcoding a
        // size.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = resources.getDimensionPixelSize(identifier);
        return result;
    }

    public static View createFakeStatusBar(Activity activity, @ColorInt int color, int alpha) {
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(StatusBarUtil.blendWithBlack(color, alpha));
        statusBarView.setId(fakeStatusBarId);
        return statusBarView;
    }

    public static void setStatusBarColor2(Activity activity, @ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // 5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Translucent status would let content draw under the bar and hide the solid color, so
            // it is cleared first.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().setStatusBarColor(StatusBarUtil.blendWithBlack(color, alpha));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View fakeStatusBar = decorView.findViewById(fakeStatusBarId);

            // Reusing the tagged view keeps repeated calls from stacking extra bars; a GONE bar is
            // made visible again.
            if (fakeStatusBar != null) {
                if (fakeStatusBar.getVisibility() == View.GONE) {
                    fakeStatusBar.setVisibility(View.VISIBLE);
                }
                fakeStatusBar.setBackgroundColor(StatusBarUtil.blendWithBlack(color, alpha));
            } else {
                decorView.addView(createFakeStatusBar(activity, color, alpha));
            }

            // The translucent window lets content slide under the fake bar, so content children
            // must reserve that space.
            adjustContentView(activity);
        }
    }

    public static void adjustContentView (Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0, childCount = content.getChildCount(); i < childCount; i ++) {
            View v = content.getChildAt(i);
            if (v instanceof ViewGroup) {
                // 让内容视图适配系统窗口
                ((ViewGroup)v).setClipToPadding(true);
                // Fitting system windows adds top padding equal to the status bar, and
                // clipToPadding keeps children inside it.
                v.setFitsSystemWindows(true);
            }
        }
    }
}
