/*
 * Shrinks an activity's root layout while the soft keyboard is open so that bottom inputs stay
 * visible. The constructor registers a global layout listener on the first child of the content
 * frame. On each layout pass the listener compares the window's visible height with the content
 * frame height, then sets the child's layout height to the space that remains, or back to -1
 * (MATCH_PARENT) once the keyboard closes. release() removes that listener again.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决键盘盖住底部输入框，且兼容沉浸式和底部导航栏的Helper类
 */
public class KeyboardResizeHelper {
    public View contentView;
    public FrameLayout.LayoutParams layoutParams;
    public int statusBarHeight = 0; //状态栏高度
    /**
     * Starts at 0, so the first layout pass is always handled; later passes with an unchanged
     * visible height return early.
     */
    public int previousVisibleHeight = 0;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 入口
     * @param activity mContentView是id为content的View，也就是setContentView的View；
     *                 mContentView的子View[0]，就是自己写的我们的整个根View
     */
    public KeyboardResizeHelper(Activity activity) {
        //获取状态栏高度
        statusBarHeight = getStatusBarHeight(activity);
        //监听是否出现键盘
        FrameLayout mContentView = activity.findViewById(android.R.id.content);
        contentView = mContentView.getChildAt(0);
        // With no child view, layoutParams and the listener stay null and nothing is registered,
        // so setContentHeight is never reached.
        if (contentView == null) {
            return;
        }
        // The cast holds because the child's parent is the content FrameLayout.
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        //监听键盘显示
        globalLayoutListener = () -> onLayoutChanged(mContentView, activity);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 添加
     */
    public static KeyboardResizeHelper attach(Activity activity) {
        return new KeyboardResizeHelper(activity);
    }

    private void onLayoutChanged(FrameLayout mContentView, Activity activity) {
        //比较contentView在键盘弹出和关闭时的可见高度变化，若高度变化超过1/4就认为是键盘弹出，
        //键盘弹出时设置contentView的高度layoutParams.height以缩小contentView

        //measure some data
        int mContentViewHeight = mContentView.getRootView().getHeight();
        int mContentViewVisibleHeight = mContentView.getHeight();
        int contentViewVisibleHeight = computeVisibleHeight();
        //检测如果高度没有新变化则不必处理
        if (contentViewVisibleHeight == previousVisibleHeight) {
            return;
        }
        previousVisibleHeight = contentViewVisibleHeight;
        //键盘显示的高度
        int detaKeyboardHeight = mContentViewVisibleHeight - contentViewVisibleHeight;
        //检测键盘是否正在弹出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            //多窗口情况下
            if (detaKeyboardHeight > 0) {
                //键盘正在弹出过程中
                setContentHeight(mContentViewVisibleHeight - detaKeyboardHeight);
            } else {
                //键盘收起
                setContentHeight(-1);
            }
        } else {
            //非多窗口情况
            if (detaKeyboardHeight > (mContentViewVisibleHeight / 4)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //【沉浸式】需加上状态栏高度
                    setContentHeight(mContentViewVisibleHeight - detaKeyboardHeight + statusBarHeight);
                } else {
                    //【非沉浸式】
                    //动态修改contentView的height,实现contentView被挤小的效果。
                    setContentHeight(mContentViewVisibleHeight - detaKeyboardHeight);
                }
            } else {
                //键盘收起
                setContentHeight(-1);
            }
        }
    }

    /**
     * 计算状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        return getDimenResourceSize(activity, "status_bar_height");
    }

    public static int getDimenResourceSize(Context context, final String name) {
        // getIdentifier returns 0 when no such system dimen exists, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * 动态修改contentView的高度
     */
    public final void setContentHeight(int height) {
        // A layout is requested only when the height actually changes, which avoids starting a new
        // layout pass on every callback.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            contentView.requestLayout();
        }
    }

    /**
     * 计算contentView的可见高度
     */
    public final int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // This is the height of the window's visible area, which excludes the part covered by the
        // keyboard.
        return rect.bottom - rect.top;
    }

    public void release() {
        // Exceptions during removal are ignored; if the constructor returned early, both fields
        // are null and nothing happens.
        try {
            if (globalLayoutListener != null && contentView != null && contentView.getViewTreeObserver() != null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } catch (Exception e) {
        }
    }
}
