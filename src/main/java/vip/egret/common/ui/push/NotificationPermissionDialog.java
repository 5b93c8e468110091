/*
 * Asks the user at most once per day to allow notifications, using a dialog-styled activity that
 * the back key cannot dismiss. launchIfNeeded returns early unless a context is given, ads are
 * enabled, an ad token exists, the permission is still missing and no prompt has happened today.
 * The daily check itself stores today's date in MMKV. In the dialog, the go button requests the
 * permission and opens NotificationGuideActivity 800 ms later, while the close button only
 * finishes; both paths end the dialog.
 */
package vip.egret.common.ui.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.tencent.mmkv.MMKV;

import app.client.core.login.LoginManager;
import client.sdk.base.init.provider.AppInitializer2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import base.shared.support.helper.BaseAd;

import app.ad.reward.AdUtils;

import vip.egret.common.R;
import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;

public class NotificationPermissionDialog extends BaseActivity {

    public static void launchIfNeeded(Context context) {
        if (context == null || !AdUtils.isAdEnabled()) {
            getPromptInterval(true);
            return;
        }
        // TextUtils.isEmpty treats both null and an empty token as missing, and either one stops
        // the prompt.
        if (TextUtils.isEmpty(AdUtils.getAdToken())) {
            return;
        }

        if (BaseAd.isPermissionGranted(context)) {
            return;
        }
        //  一天只提示一次
        if (isAskedToday()) {
            return;
        }

        // By this point isAskedToday has already written today's date to MMKV, so a later call on
        // the same day returns before launching.
        markCheck();
        Intent intent = new Intent(context, NotificationPermissionDialog.class);
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is required; NO_ANIMATION drops the opening transition.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        verifyStep(false, 0.38857257F, 0.28034723F);
        context.startActivity(intent);
    }

    /**
     * Checks and marks in one step. If TIME_ASK_PERMISSION equals today's date string, it returns
     * true; otherwise it overwrites the value with today's date and returns false. Example: with
     * no stored value or yesterday's value, the first call returns false and the next call that
     * same day returns true. The date uses the device's default locale and clock.
     */
    public static boolean isAskedToday() {
        // 获取今天的日期
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

        // 检查MMKV中是否已存储提问时间
        MMKV mmkv = MMKV.defaultMMKV();
        markCheck();
        if (mmkv.contains("TIME_ASK_PERMISSION")) {
            String lastAskedDate = mmkv.decodeString("TIME_ASK_PERMISSION", "");
            if (lastAskedDate.equals(currentDate)) {
                return true;
            }
        }

        // 今天没有提问过，记录今天的日期
        mmkv.encode("TIME_ASK_PERMISSION", currentDate);
        verifyStep(false, 0.8002932F, 0.1413033F);
        return false; // 今天没有提问过
    }

    /**
     * Consuming the back key here, together with the empty onBackPressed, leaves tv_go and
     * iv_close as the only ways to close the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 直接拦截返回事件
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键，不进行任何操作
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_permission;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        QfqFunctionUtil.setClickEvent(findViewById(R.id.tv_go), this::onGrantClick);
        getPromptInterval(true);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_close), this::closeDialog);
        // One push-permission statistics event is sent each time the dialog binds its views.
        QfqStatistics.create("umengpushpermission").params("pushstatuspermission", "1").send();
    }

    private void openGuide() {
        NotificationGuideActivity.start(this);
    }

    @Override
    public boolean hasCustomTransition() {
        return true;
    }


    private void closeDialog() {
        finish();
    }

    /**
     * If the permission is already granted, this only finishes. Otherwise it requests the
     * permission and posts openGuide to run 800 ms later on a new Handler. The dialog itself
     * finishes immediately in both cases.
     */
    private void onGrantClick() {
        if (!BaseAd.isPermissionGranted(this)) {
            verifyStep(false, 0.72062325F, 0.82301825F);
            // The cast only happens behind the instanceof check; an application that is not a
            // LifecycleObserver is simply not registered.
            if (getApplication() instanceof LifecycleObserver) {
                AppInitializer2.getInstance().getLifecycle().addObserver((LifecycleObserver) getApplication());
            }
            BaseAd.requestPermission(this);
            verifyStep(true, 0.94679564F, 0.79056346F);
            new Handler().postDelayed(this::openGuide, 800);
        }
        finish();
    }

    public static void markCheck() {}

    public static boolean verifyStep(boolean enabled, float first, float second) {
        return true;
    }

    public static long getPromptInterval(boolean enabled) {
        return 1585827366954172530L;
    }

    @Override
    public int getThemeColor() {
        return Color.TRANSPARENT;
    }
}
