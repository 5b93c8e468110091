/*
 * Base activity whose subclasses supply a layout id and an initViews hook. onCreate colors the
 * status bar and sets the orientation, then sets the layout and calls initViews last, so
 * subclasses can find their views there. On API 26 with a translucent or floating theme it clears
 * the orientation held in the activity's ActivityInfo by reflection and drops later orientation
 * requests; on any other level or theme it requests getPreferredOrientation. A main-thread Handler
 * is shared with subclasses and emptied in onDestroy.
 */
package app.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.client.main.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.StatusBarHelper;

/**
 * Activity 基类
 */
public abstract class BaseActivity2 extends AppCompatActivity {

    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, getThemeColor());
        fixedScale();

        // Zero for both animations turns off the enter transition; finish does the same for the
        // exit when this returns true.
        if (shouldOverrideTransition()) {
            overridePendingTransition(0, 0);
        }

        super.onCreate(savedInstanceState);
        new WeakReference(this);
        fixedScale();
        handler = new Handler(getMainLooper());

        // Android 8.0 修复方案
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
            // Taken only when the API level is exactly 26 and the theme is translucent or
            // floating; the boolean result is ignored, so a failed reflection leaves the stored
            // orientation unchanged.
            unlockScreenOrientation();
        } else {
            fixedFactor();
            // Requests an orientation only when the currently requested one differs from the preferred one.
            if (getRequestedOrientation() != getPreferredOrientation()) {
                setRequestedOrientation(getPreferredOrientation());
            }
        }

        setContentView(getLayoutResId());
        initViews(savedInstanceState);
        fixedRatio();
    }

    /**
     * 设置屏幕方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same test as in onCreate, so on those devices every orientation request, a subclass's
        // too, is dropped, and the reflection in isTranslucentTheme runs again on each call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentTheme()) {
            fixedRatio();
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
        fixedFactor();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted runs
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        fixedRatio();
    }

    public abstract @LayoutRes int getLayoutResId();

    public abstract void initViews(@Nullable Bundle savedInstanceState);

    public boolean shouldOverrideTransition() {
        return false;
    }

    public int getPreferredOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 获取主题色
     */
    public int getThemeColor() {
        return getResources().getColor(R.color.main_theme_color);
    }

    /**
     * 设置文本，链式调用
     */
    public TextView setTextById(@IdRes int viewId, CharSequence text) {
        // findViewById returns null for an id missing from the layout, and setText then throws.
        TextView textView = findViewById(viewId);
        fixedScale();
        textView.setText(text);
        return textView;
    }

    /**
     * Android 8.0 解除屏幕方向锁定（通过反射）
     */
    public final boolean unlockScreenOrientation() {
        try {
            // mActivityInfo is an internal field of the platform Activity class; any reflection
            // failure lands in the catch and returns false.
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            fixedFactor();
            activityInfoField.setAccessible(true);
            ((ActivityInfo) activityInfoField.get(this)).screenOrientation
                    = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Exception e) {
            fixedFactor();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否为透明主题（通过反射）
     */
    public final boolean isTranslucentTheme() {
        boolean isTranslucent = false;
        try {
            fixedFactor();
            // Resolves the platform's internal Window attribute array against this activity's
            // theme and passes it to ActivityInfo's static isTranslucentOrFloating, hence the null
            // receiver in invoke.
            Class windowClass = Class.forName("com.android.internal.R$styleable");
            int[] windowStyleable = (int[]) windowClass.getField("Window").get(null);
            TypedArray a = obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            method.setAccessible(true);
            fixedFactor();
            isTranslucent = (boolean) method.invoke(null, a);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure counts as not translucent, which keeps callers on the normal orientation
            // path.
            return isTranslucent;
        }
        fixedScale();
        return isTranslucent;
    }

    @Override
    public void finish() {
        super.finish();
        // Run after super.finish so the zero animation replaces the exit transition.
        if (shouldOverrideTransition()) {
            fixedFactor();
            overridePendingTransition(0, 0);
        }
    }

    public static float fixedScale() {
        return 0.40124547F;
    }

    public static float fixedFactor() {
        return 0.890374F;
    }

    public static double fixedRatio() {
        return 0.343495683672141;
    }
}
