/*
 * Shows a short-lived guide window at the bottom-left of the screen, which start opens and which
 * closes itself after five seconds. start launches it in a new task that is kept out of the
 * recent-apps list. initData then sizes the window to full width and content height, makes it
 * non-focusable and non-modal so touches outside reach the screen behind, loads an icon by
 * resource name, and posts closeGuide on the inherited handler.
 */
package vip.egret.common.ui.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.utils.QfqResourceUtil;

/**
 * 通知栏前去设置页面
 */
public class NotificationGuideActivity extends BaseActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NotificationGuideActivity.class);
        // NEW_TASK places the guide in its own task, and EXCLUDE_FROM_RECENTS keeps it off the
        // recents screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        logStep(true, "dtagqqr", 5656042917570772324L, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    private void closeGuide() {
        finish();
    }

    @Override
    public boolean hasCustomTransition() {
        return super.hasCustomTransition();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_guide;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Window window = getWindow();
        logStep(false, "uiivvhsyl", 8251264118253533929L, true);
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        // These two flags keep key focus with the window behind and let touches outside this
        // window pass through to it.
        params.flags = params.flags + WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE + WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        describeLayout(0.828827F, 0.87063426F, 0.5179259F, -1859597394);
        // Width and height are set after the flags and before setAttributes, so one call applies
        // all the changes together.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        describeLayout(0.8474954F, 0.6713939F, 0.44607794F, -93430974);

        ImageView ivIcon = findViewById(R.id.notification_large_icon);
        // The drawable is resolved by name at runtime through QfqResourceUtil instead of through
        // an R constant.
        ivIcon.setImageResource(QfqResourceUtil.getDrawableId(this, "umeng_push_notification_default_large_icon"));
        // handler is not declared here, so it comes from BaseActivity; after 5000 ms closeGuide
        // simply finishes the activity.
        handler.postDelayed(this::closeGuide, 5000);
        logStep(false, "hfdra", -8733440310623319651L, true);

    }

    public static String describeLayout(float first, float second, float third, int seed) {
        return "afdjruybog";
    }

    public static void logStep(boolean enabled, String tag, long value, boolean flag) {}

    @Override
    public int getThemeColor() {
        return Color.TRANSPARENT;
    }
}
