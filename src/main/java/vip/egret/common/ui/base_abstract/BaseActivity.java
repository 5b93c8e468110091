/*
 * Base activity that turns each screen on: in onCreate it draws under a status bar tinted with
 * getThemeColor, locks the screen orientation, sets the subclass layout, pads the top view so it
 * clears the status bar, sets up an optional toolbar, and last calls the subclass initData.
 * Subclasses supply getLayoutId and initData and may override hooks for transitions, orientation,
 * title, padding, theme color and back icon. A Handler made in onCreate is emptied in onDestroy.
 * On API 26, translucent activities get their recorded orientation cleared by reflection instead
 * of having one set.
 */
package vip.egret.common.ui.base_abstract;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.ad.reward.AdUtils;

import vip.egret.common.R;
import vip.qqf.common.utils.QfqDensityUtil;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Null until onCreate creates it; onDestroy removes every queued callback and message from it.
     */
    public Handler handler;

    /**
     * Set in onCreate to a weak reference to this same activity.
     */
    public WeakReference<BaseActivity> activityRef;

    /**
     * 返回一个用于显示界面的布局
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Acts only when an animation is attached: cancel stops it, and clearAnimation then detaches
     * it from the view.
     */
    public void cancelViewAnimation(View view) {
        if (view != null) {
            if (view.getAnimation() != null) {
                view.getAnimation().cancel();
                view.clearAnimation();
            }
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow super.finish for the zero animations to replace
        // the exit transition; it runs only when hasCustomTransition returns true.
        super.finish();
        //去除转场动画
        if (hasCustomTransition()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Any scale other than 1 (for example 1.3) returns resources from a new context built on a
        // default Configuration, so text ignores the system font size; that context is built again
        // on every such call.
        if (super.getResources().getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            return createConfigurationContext(newConfig).getResources();
        }
        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags and status bar color are applied before super.onCreate and before any
        // content is set.
        Window window = getWindow();
        if (window != null) {
            View view = window.getDecorView();
            //全屏布局，状态栏透明并着色
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getThemeColor());
        }
        //去除转场动画
        if (hasCustomTransition()) {
            overridePendingTransition(0, 0);
        }
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        handler = new Handler();
        //Android 8.0 上透明主题的activity不能设置屏幕方向
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
            clearScreenOrientation();
        } else {
            // Requests the orientation only when it differs from the current one, so an activity
            // that already matches skips the call.
            if (getRequestedOrientation() != getScreenOrientation()) {
                setRequestedOrientation(getScreenOrientation());
            }
        }
        // Must come before applyStatusBarPadding and toolbar setup, since both look up views in
        // this layout.
        setContentView(getLayoutId());
        //给根布局设置一个足够高度的paddingTop
        applyStatusBarPadding();
        if (!TextUtils.isEmpty(getToolbarTitle())) {
            setupToolbarWithTitle(getToolbarTitle());
        }
        // Runs last, so subclasses see the inflated layout, the padding and the toolbar already in
        // place.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops every callback posted to handler so none runs against a destroyed
            // activity.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public String getActivityName() {
        return this.getClass().getName();
    }

    public boolean hasCustomTransition() {
        return false;
    }

    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 translucent activities every orientation request, including the one from
        // onCreate, is silently dropped.
        if (Build.VERSION.SDK_INT == 26 && isTranslucent()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 初始化参数
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    public boolean isDestroyedOrFinishing() {
        return isFinishing() || isDestroyed();
    }

    public String getToolbarTitle() {
        return null;
    }

    /**
     * 是否给根试图设置一个高度与状态栏一样的paddingTop
     */
    public boolean shouldAdjustPadding() {
        return true;
    }

    /**
     * 8.0有透明主题的activity上不能设置屏幕旋转
     */
    public final boolean isTranslucent() {
        // Reads the internal styleable Window attribute array by reflection, resolves those
        // attributes against this activity's theme, and asks the hidden static
        // ActivityInfo.isTranslucentOrFloating for the answer. Any failure in these steps is
        // printed and yields false, so orientation is then handled the normal way.
        boolean result = false;
        try {
            @SuppressWarnings("rawtypes")
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            @SuppressWarnings("unchecked")
            Field windowField = styleableClass.getField("Window");
            int[] windows = (int[]) windowField.get(null);

            TypedArray typedArray = obtainStyledAttributes(windows);

            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
            method.setAccessible(true);
            result = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The menu listener, menu inflation (only for menuResId above 0) and back icon need a view
     * with id toolbar; the title is written to toolbar_title even when no toolbar is found.
     * Returns null when there is no toolbar.
     */
    public Toolbar setupToolbar(String title, Toolbar.OnMenuItemClickListener inflateMenuListener, int menuResId, boolean showBackIcon) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (inflateMenuListener != null) {
                toolbar.setOnMenuItemClickListener(inflateMenuListener);
            }
            if (menuResId > 0) {
                toolbar.inflateMenu(menuResId);
            }
            if (showBackIcon) {
                setupNavigation();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            setTextViewText(R.id.toolbar_title, title);
        }

        return toolbar;
    }

    public View getToolbarLayout() {
        return findViewById(R.id.ll_toolbar);
    }

    /**
     * Goes through the overridden getResources, so the font-scale override also applies here.
     */
    public int getThemeColor() {
        return getResources().getColor(R.color.main_theme_color);
    }

    public void setupNavigation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The icon comes from the getBackIcon hook, and a tap runs onBackPressed through
            // onBackClick.
            toolbar.setNavigationIcon(getBackIcon());
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClick(v);
                }
            });
        }
    }

    public Toolbar setupToolbarWithTitle(String title) {
        return setupToolbar(title, null, 0, true);
    }

    /**
     * Returns null and sets nothing when no view has this id.
     */
    public TextView setTextViewText(@IdRes int id, CharSequence text) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
        return textView;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    public int getBackIcon() {
        return R.mipmap.default_btn_back;
    }

    /**
     * Pads the ll_toolbar view, or if there is none the first child of the content frame when that
     * child is a ViewGroup. With window focus the height is AdUtils.getWindowState plus 10 px,
     * otherwise AdUtils.getWindowSize. Only a result of exactly 0 falls back to 20dp; in the focus
     * branch a value of 0 from getWindowState gives 10, so the fallback is not used. Only top
     * padding is replaced; start, end and bottom are kept.
     */
    public final void applyStatusBarPadding() {
        if (!shouldAdjustPadding()) {
            return;
        }
        View toolbarLayout = getToolbarLayout();
        if (toolbarLayout == null) {
            //没有 ll_toolbar 时，取 content 布局的第一个子 ViewGroup
            ViewGroup contentView = findViewById(android.R.id.content);
            if (contentView.getChildCount() > 0) {
                View childAt = contentView.getChildAt(0);
                if (childAt instanceof ViewGroup) {
                    toolbarLayout = childAt;
                }
            }
        }
        if (toolbarLayout == null) return;
        int statusBarHeight = 0;
        final boolean hasWindowFocus = AdUtils.hasWindowFocus(this);
        if (hasWindowFocus) {
            statusBarHeight = AdUtils.getWindowState(this) + 10;
        } else {
            statusBarHeight = AdUtils.getWindowSize(this);
        }
        //取不到高度时使用默认的 20dp
        if (statusBarHeight == 0) {
            statusBarHeight = QfqDensityUtil.dip2px(this, 20);
        }
        toolbarLayout.setPadding(toolbarLayout.getPaddingStart(), statusBarHeight, toolbarLayout.getPaddingEnd(), toolbarLayout.getPaddingBottom());
    }

    /**
     * 清除 Activity 记录的屏幕方向
     */
    public final boolean clearScreenOrientation() {
        // Sets screenOrientation to -1 (unspecified) on the ActivityInfo held in Activity's
        // private mActivityInfo field, found by reflection. Returns true on success; on any
        // exception it prints the trace and returns false.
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
