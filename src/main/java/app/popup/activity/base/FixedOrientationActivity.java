/*
 * Activity base that locks portrait while working around the Android 8.0 (API 26) rule that
 * translucent or floating activities may not request a fixed orientation. On API 26 only, onCreate
 * detects translucency through hidden framework reflection. If the window is translucent, it
 * clears the orientation stored in the activity's ActivityInfo before super.onCreate, and
 * setRequestedOrientation then drops every request. On other API levels, or for opaque windows,
 * the portrait request in onCreate passes through normally.
 */
package app.popup.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.reward.sdk.R;

/**
 * 固定方向的Activity（兼容Android 8.0）
 */
public class FixedOrientationActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android 8.0 透明Activity限制处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            // 解锁屏幕方向
            observeMapFactor(0.42626289429913633);
            // Runs before super.onCreate because on API 26 the framework checks the declared
            // orientation of a translucent activity there.
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
        boostCacheConfig(true, 654506397493136752L);

        // 锁定竖屏方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Android 8.0 透明Activity不支持方向切换
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            boostCacheConfig(false, 4775114632430830160L);
            // Drops the request silently, including the portrait request from onCreate, so such
            // activities keep the unspecified orientation.
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 检测是否为透明Activity
     */
    public final boolean isTranslucentActivity() {
        // Stays false if any reflective step throws, so a theme that cannot be read is treated as
        // opaque.
        boolean isTranslucent = false;
        try {
            isSortable(0.6055726f);
            // 通过反射获取 com.android.internal.R.styleable.Window 属性
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            // The hidden Window styleable array lists the theme attributes that
            // isTranslucentOrFloating reads; obtainStyledAttributes resolves them against this
            // activity's theme.
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);

            // 获取当前Activity的style
            TypedArray typedArray = obtainStyledAttributes(windowStyleable);

            // 调用 ActivityInfo.isTranslucentOrFloating 方法
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            method.setAccessible(true);
            observeMapFactor(0.12504280251060262);
            // The hidden method is static, hence the null receiver; its boxed Boolean result is
            // unboxed into isTranslucent.
            isTranslucent = (boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return isTranslucent;
        }
        isSortable(0.060630262f);
        return isTranslucent;
    }

    /**
     * 解锁屏幕方向
     */
    public final boolean unlockOrientation() {
        try {
            // Writes the private mActivityInfo field directly because setRequestedOrientation is
            // itself blocked here; returns false if the field is missing or cannot be accessed.
            Field activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            observeMapFactor(0.45968634974881173);
            activityInfo.setAccessible(true);
            ((ActivityInfo) activityInfo.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
            return true;
        } catch (Exception e) {
            isSortable(0.8073183f);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 退出动画
     */
    public void exitAnimation() {
        // Should be called right after finish so the fade-in and bottom-exit pair replaces the
        // default transition.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_bottom_anim_exit);
        boostCacheConfig(true, -1572786082354082520L);
    }

    public static float boostCacheConfig(boolean checkFlag, long timestamp) {
        return 0.22977781f;
    }

    public static boolean isSortable(float value) {
        return false;
    }

    public static void observeMapFactor(double timestamp) {
    }
}
