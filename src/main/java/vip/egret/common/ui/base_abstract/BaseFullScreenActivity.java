/*
 * Base for full-screen activities: it fixes the screen orientation, or on API 26 clears it for
 * translucent windows, before super.onCreate. After that it makes the status bar translucent,
 * hides it with fullscreen flags and, on Android P and later, extends content into display-cutout
 * short edges. The same reflection helpers as BaseActivity decide translucency and clear the
 * recorded orientation.
 */
package vip.egret.common.ui.base_abstract;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Neither abstract nor setting any layout itself; subclasses call setContentView after this
 * onCreate.
 */
public class BaseFullScreenActivity extends AppCompatActivity {

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The orientation is set up before super.onCreate: on API 26 a translucent activity with a
        // fixed orientation throws inside it. The window setup follows it.
        //Android 8.0 上透明主题的activity不能设置屏幕方向
        if (Build.VERSION.SDK_INT == 26 && isTranslucentWindow()) {
            clearActivityOrientation();
        }else {
            if (getRequestedOrientation() != getScreenOrientation()) {
                setRequestedOrientation(getScreenOrientation());
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View view = window.getDecorView();
        // LAYOUT_FULLSCREEN lays content out under the status bar, and FULLSCREEN hides the bar
        // itself.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_FULLSCREEN);
        //内容延伸到刘海区域
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout along the short edges of the screen
            // in both orientations.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Every orientation request on API 26 for a translucent window is dropped without any call
        // to super.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentWindow()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Resolves the internal styleable Window attributes against this theme and calls the hidden
     * ActivityInfo.isTranslucentOrFloating by reflection; any failure is printed and returns
     * false.
     */
    public final boolean isTranslucentWindow() {
        boolean result = false;
        try {
            @SuppressWarnings("rawtypes")
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            @SuppressWarnings("unchecked")
            Field windowField = styleableClass.getField("Window");
            int[] windows = (int[]) windowField.get(null);

            TypedArray typedArray = obtainStyledAttributes(windows);

            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    new Class[] { TypedArray.class });
            method.setAccessible(true);
            result = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes -1 (unspecified) into screenOrientation of Activity's private mActivityInfo by
     * reflection; returns false after printing the trace if any step throws.
     */
    public final boolean clearActivityOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
