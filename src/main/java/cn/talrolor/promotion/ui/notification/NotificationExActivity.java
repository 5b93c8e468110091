/*
 * Shows a full-screen notification panel built from a JSON config read from preferences, picks one
 * entry by a weighted random draw, and routes the user's tap to a web page, the game screen or a
 * relaunch of the app. onCreate parses the config into listModel, and initData draws the entry
 * into notification, fills the views and wires the click handlers. Tapping the panel or the text
 * button reports an event and goes through showNotify, which may first run a splash ad through
 * loadAdAndRun before opening the target. The fields adRequested and adManager carry the swapped
 * splash checker between loadAdAndRun, its callback and shouldShow.
 */
package cn.talrolor.promotion.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.talrolor.promotion.ui.notification.bean.NotificationListModel;
import cn.talrolor.promotion.ui.notification.bean.NotificationModel;

import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.R;

import app.sdk.splash.ui.SplashManager;

import java.util.Random;

import app.webview.WebPageConfig;
import app.util.PageNavigator;
import app.popup.UrlFilter;
import app.popup.WebCallback;

import org.greenrobot.eventbus.EventBus;

import app.util.ActivityLauncher;
import app.notification.NotificationConfigManager;
import app.notification.holder.ValueHolder;

import vip.egret.common.ui.base_abstract.BaseActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqDensityUtil;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqImageUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;

public class NotificationExActivity extends BaseActivity {

    public static final String TAG = NotificationExActivity.class.getSimpleName();
    /**
     * Entry picked in initData and null until then; reportEvent reads its title without a null
     * check, so reportEvent must only run after a pick.
     */
    public NotificationModel notification;
    /**
     * Copied from listModel.needSplash in initData; it decides whether showNotify runs a splash ad
     * before opening the target.
     */
    public boolean needSplash;
    /**
     * Refreshed from MainEgretGameActivity.sActivityReady on each showNotify call; true sends the
     * tap to the game screen, false relaunches the app.
     */
    public boolean openGame;

    private void onClickNotify() {
        reportEvent("点击");

        showNotify();
    }

    /**
     * Empty override, so a back press never closes the page; onKeyDown also swallows the back key.
     */
    @Override
    public void onBackPressed() {
    }

    private void openUrl() {
        WebPageConfig config = new WebPageConfig();
        config.setUrl(notification.url);
        PageNavigator.openWebPage(this, config);

        finishNoAnim();
    }

    /**
     * When an action is set, it is posted as a sticky event so that a subscriber which registers
     * later still receives it.
     */
    private void openGame() {
        ActivityLauncher.startActivity(this, new Intent(this, MainEgretGameActivity.class));

        if (!TextUtils.isEmpty(notification.action)) {
            EventBus.getDefault().postSticky(new ValueHolder(notification.action));
        }

        finishNoAnim();
    }

    /**
     * True while shouldShow is installed as the splash checker; it keeps a repeat call of
     * loadAdAndRun from saving shouldShow as the original checker.
     */
    public boolean adRequested;
    /**
     * The splash checker that was installed before loadAdAndRun swapped in shouldShow; the splash
     * callback puts it back and clears this field.
     */
    public UrlFilter adManager;

    /**
     * 拦截 splash2 广告位，其余交给原有的检查器判断
     */
    private boolean shouldShow(String label) {
        // Other labels, such as splash3, go to the saved checker, or pass when no checker was
        // saved.
        if ("splash2".equals(label) || "splash2_backup".equals(label)) {
            return false;
        } else if (adManager != null) {
            return adManager.accept(label);
        } else {
            return true;
        }
    }

    /**
     * Handler for the text button: the report names it a close, but it still opens the target
     * through showNotify.
     */
    private void onCloseClick() {
        // 上报事件
        reportEvent("关闭");

        showNotify();
    }

    // 关闭当前页面
    private void  onCloseButtonClick() {
        // 上报事件
        reportEvent("点击按钮");

        // The close icon only reports and closes; it never opens the target.
        finishNoAnim();
    }

    /**
     * A background tap closes the page only when the config sets backgroundClose; otherwise it
     * does nothing.
     */
    private void onRootClick() {
        if (listModel.backgroundClose) {
            finishNoAnim();
        }
    }

    public NotificationListModel listModel;

    // 处理返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 屏蔽返回按键
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return com.balloon.idiomplayer.R.layout.activity_notification_ex;
    }

    @Override
    public int getThemeColor() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If the config is missing or has no entries, the page finishes here and initData returns
        // at once, so the rest of initData can assume listModel and a non-empty notifyList.
        String json = QfqPreferencesUtil.getString(getApplicationContext(), "SHOW_CONFIG_EXMSG");
        // The anonymous TypeToken subclass supplies the full generic type of NotificationListModel
        // for deserialization.
        listModel = QfqStringUtil.fromJson(json, new TypeToken<NotificationListModel>() {
        }.getType());
        if (listModel == null || listModel.notifyList == null || listModel.notifyList.isEmpty()) {
            finishNoAnim();
        }
        // super.onCreate runs even when the page is already finishing.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        // 删除 Intent.FLAG_ACTIVITY_NEW_TASK
        int flags = intent.getFlags();

        // Only the new-task bit is cleared and every other flag is kept, so activities started
        // from here are not forced into a new task by that flag.
        intent.setFlags(flags & ~Intent.FLAG_ACTIVITY_NEW_TASK);

        super.startActivity(intent);
    }

    /**
     * Order of checks: no entry closes the page, a URL wins over an action, and without a URL the
     * game's readiness chooses between opening the game and relaunching the app.
     */
    public final void showNotify() {
        // 检测游戏主界面是否还在
        openGame = MainEgretGameActivity.sActivityReady;

        if (notification == null) {
            finishNoAnim();

        } else if (!TextUtils.isEmpty(notification.url)) {
            // 跳转url
            loadAdAndRun(needSplash, () -> openUrl());

        } else {
            // 打开APP
            if (openGame) {
                loadAdAndRun(needSplash, () -> openGame());

            } else {
                // 先重新打开APP
                launchAppWithCode(getApplicationContext(), "splash3");

                // The action is posted sticky before the relaunched app is up, so a subscriber
                // that registers later still gets it.
                if (!TextUtils.isEmpty(notification.action)) {
                    EventBus.getDefault().postSticky(new ValueHolder(notification.action));
                }

                finishNoAnim();
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedState) {
        if (listModel == null || listModel.notifyList == null || listModel.notifyList.isEmpty()) {
            return;
        }
        NotificationConfigManager configManager = NotificationConfigManager.getInstance();
        // Expiry time and the alarm are set before the draw, so they run even when no entry is
        // picked.
        configManager.saveExpiryTime(getApplicationContext());

        configManager.scheduleAlarm(getApplicationContext(), null);

        needSplash = listModel.needSplash;

        // 根据概率筛选出通知
        int total = 0;
        // Running totals give each entry with a positive probability the upper bound of its range:
        // probabilities 30, 0 and 70 give tmpMax 30, 0 and 100.
        for (NotificationModel notification : listModel.notifyList) {
            total += notification.probability;
            notification.tmpMax = (notification.probability > 0) ? total : 0;
        }
        // rand falls in 1..total, so each entry is picked by its share of the total.
        // If every probability is 0, total is 0, rand is 1 and nothing matches.
        int rand = new Random().nextInt(Math.max(total, 1)) + 1;
        for (NotificationModel notification : listModel.notifyList) {
            // Entries with tmpMax 0 are skipped; with bounds 30 and 100, rand 30 picks the first
            // entry and rand 31 picks the third.
            if (notification.tmpMax != 0 && rand <= notification.tmpMax) {
                this.notification = notification;
                break;
            }
        }

        // 未匹配到任何通知
        if (notification == null) {
            finishNoAnim();
            return;
        }

        // 顶部安全高度
        findViewById(R.id.root).setPadding(0, QfqDensityUtil.getStatusBarHeight(getApplicationContext()), 0, 0);

        // 自定义通知样式（图片、标题、内容、关闭按钮）
        QfqImageUtil.load(findViewById(com.balloon.idiomplayer.R.id.image_iv), notification.icon);
        setTextViewText(com.balloon.idiomplayer.R.id.title_tv, notification.title);
        setTextViewText(com.balloon.idiomplayer.R.id.content_tv, notification.msg);

        // 关闭按钮
        if (!TextUtils.isEmpty(notification.button)) {
            // The button text view is shown only when the entry has a button label, but its click
            // handler below is wired either way.
            setTextViewText(com.balloon.idiomplayer.R.id.close_tv, notification.button).setVisibility(View.VISIBLE);
        }
        QfqFunctionUtil.setClickEvent(findViewById(com.balloon.idiomplayer.R.id.close_tv), this::onCloseClick);

        QfqFunctionUtil.setClickEvent(findViewById(com.balloon.idiomplayer.R.id.close_iv), this::onCloseButtonClick);

        // 设置通知面板点击事件
        QfqFunctionUtil.setClickEvent(findViewById(com.balloon.idiomplayer.R.id.notify_pnl), this::onClickNotify);

        QfqFunctionUtil.setClickEvent(findViewById(R.id.root), this::onRootClick);

        // The daily count is raised only after an entry has been drawn and shown.
        NotificationConfigManager.getInstance().incrementDailyCount(getApplicationContext());

        // 上报事件
        reportEvent("展示");
    }

    /**
     * 上报埋点
     *
     * @param eventName event
     */
    public final void reportEvent(String eventName) {
        // Every event carries the chosen entry's title as notify_title and the given action label
        // as action_type.
        QfqStatistics.create("notifyEvent").params("notify_title", notification.title).params("action_type", eventName).send();
    }

    public final void finishNoAnim() {
        // finishAndRemoveTask also removes this page's task; overridePendingTransition must follow
        // the finish call to suppress the exit animation.
        finishAndRemoveTask();

        // 取消退出动画
        overridePendingTransition(0, 0);
    }

    /**
     * 启动广告页同时获取回调
     *
     * @param runnable r
     */

    public final void loadAdAndRun(boolean loadAd, Runnable runnable) {
        // With loadAd true, the runnable waits for the splash callback; otherwise it runs at once.
        if (loadAd) {
            SplashManager.getInstance().addListener(new WebCallback() {
                @Override
                public void onStatus(int status) {
                    // The saved checker is restored only on the first callback after the swap; the
                    // target runs whatever the status.
                    if (adRequested) {
                        adRequested = false;
                        // 恢复原有的检查器
                        SplashManager.getInstance().setSplashChecker(adManager);
                        adManager = null;
                    }

                    runnable.run();
                }

                @Override
                public void onResult(String event, String placement, String detail) {
                }
            });

            // 启动启动页广告
            if (!adRequested) {
                // The current checker is saved only on the first request, so a second call does
                // not store shouldShow itself as the original.
                adManager = SplashManager.getInstance().getSplashChecker();
            }
            SplashManager.getInstance().setSplashChecker(this::shouldShow);
            adRequested = true;

            // The splash starts with label splash3, which shouldShow does not block.
            SplashManager.startSplash(this, "splash3");

        } else {
            runnable.run();
        }
    }

    /**
     * 通过带 code 参数的启动 Intent 重新打开App
     * @param context c
     * @param className 传给启动页的 code
     */
    public static void launchAppWithCode(Context context, String className) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for the package, nothing is launched.
        if (intent == null) {
            return;
        }
        // The launched screen receives the code extra; this page passes splash3.
        intent.putExtra("code", className);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(),
                        intent, 0);
        // A random request code seeded from System.nanoTime keeps this PendingIntent from matching
        // an earlier one for the same intent, so the new extra is not lost; if sending fails, the
        // error is logged and nothing more happens.
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            return;
        }
    }
}
