/*
 * Abstract home screen that keeps its root view invisible until the splash listener reports back
 * through onResult or onStatus, then builds a ModulePagerView tab pager and waits for the
 * LoginManager callback to load the menu, initialise the pages and mark the home page shown. Once
 * shown, each resume schedules a refresh timer from the foreground time accumulated across
 * onResume/onPause pairs; when it fires it calls requestPermission with code 70, and a matching
 * result in onActivityResult starts the newcomer reward flow. When shouldShowGuide allows, it also
 * polls a server list of apps that are not installed and offers one of them through a reward ad.
 * An "EXIT_APP" broadcast finishes the activity, and two back presses within one second move the
 * task to the background. Subclasses supply the layout id, and can override the hooks that return
 * fixed defaults here.
 */
package app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import app.ads.AdManager;
import app.config.RemoteConfig;
import app.checkin.model.ApiResponse;
import app.checkin.model.RewardConfig;
import app.download.model.AwakeConfig;
import app.download.model.DownloadRecord;
import app.fragment.factory.CheckInActivity;
import app.fragment.factory.VideoRewardActivity;
import app.sdk.component.dialog.RewardResultActivity;
import app.sdk.splash.ui.SplashManager;
import com.sdk.core.splash.ui.SplashActivity;
import app.client.core.login.LoginManager;
import app.settings.BooleanCallback;
import ad.view.ModulePagerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ad.nativebinding.AdDialogConfig;
import ad.nativebinding.StringResponseCallback;
import app.popup.WebCallback;
import app.core.common.config.ConfigManager;
import app.home2.UserCenterViewModel;
import app.home2.UrlConfig;
import app.update.UpdateManager;
import app.util.AccessibilityHelper;
import app.util.AdDisplayHelper;
import app.util.AppEnvUtils;
import app.util.HttpRequest;
import app.util.PackageUtils;
import app.util.PageNavigator;
import app.util.ToastUtils;
import app.webview.WebPageConfig;

import sdk.common.base.core.SdkInitializer;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;
import app.tracking.sensors.model.ConfigEntry;
import app.ad.reward.RewardController;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Description: 主页 Base Activity
 * <pre>
 *   1. 管理主页加载流程：开屏回调 → 绑定页面 → 菜单加载
 * </pre>
 */
public abstract class BaseMainActivity extends AppCompatActivity implements WebCallback {
    public static final String TAG = BaseMainActivity.class.getSimpleName();

    /**
     * Created by initTabPager, so it stays null until showMainContent runs; every caller checks it
     * for null first.
     */
    public ModulePagerView mTabPager;

    //页面是否已就绪
    public boolean mPageReady;
    //是否显示主页
    public boolean mMainShown;

    /**
     * Cleared at the end of the first onResume, so the rebind check in onResume only applies to
     * later resumes.
     */
    public boolean mFirstResume = true;
    /**
     * Wall-clock time of the latest onResume; 0 means no start point, which makes scheduleRefresh
     * post its runnable with no delay.
     */
    public long mResumeTime;
    /**
     * Sum of foreground milliseconds since the last refresh fired, added to in onPause and reset
     * in onRefreshTimeout.
     */
    public long mTotalResumeTime;

    /**
     * Main-looper handler that every delayed task here goes through, so callbacks can be removed
     * by their Runnable.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public ViewGroup mRootView;

    /**
     * Pager index of the initial tab that still carries a red-dot dialog; -1 means there is none
     * or it has already been cleared.
     */
    public int mIndex;
    /**
     * 底部Tab控件已经点击的个数，点击的个数达条件时弹出需要的控件
     */
    public int mTabCount = 0;
    /**
     * Set by onResult and cleared by onStatus; it keeps onStatus from calling showMainContent a
     * second time after onResult already did.
     */
    public boolean mInterstitial;// 标记开屏结果已回调
    /**
     * Written by the screen-status callback; when false and isSecureEnabled is true,
     * onWindowAttributesChanged adds FLAG_SECURE to the window.
     */
    public boolean mSecure = true;
    /**
     * 上次按返回键的时间
     */
    public long mExitTime;
    /**
     * 回到前台时是否重新计划刷新
     */
    public boolean mRefresh = true;
    /**
     * 按钮是否显示红点key的前缀
     */
    public String mDotKey = "has_show_dot_";
    /**
     * Layout resource that initViews inflates; its first child becomes the root view if that child
     * is a ViewGroup.
     */
    public abstract int getLayoutId();

    /**
     * <p>处理 Tab 点击事件</p>
     * <pre>
     *   - 根据远程配置的 tabClickInterval 累加点击次数
     *   - 达到阈值时重置计数并触发 onMaxTabClicks()
     * </pre>
     */
    private void onTabClick(@Nullable RemoteConfig config) {
        // A null config skips the counting entirely. Example with tabClickInterval 3: clicks one
        // and two raise mTabCount to 1 and 2, the third reaches 3, resets it to 0 and calls
        // onMaxTabClicks. An interval of 0 or less never counts.
        if (config != null) {
            warmUp();
            int tabClickInterval = config.getTabClickInterval();
            if(tabClickInterval > 0){
                int count = ++mTabCount;
                if (count >= tabClickInterval) {
                    mTabCount = 0;
                    onMaxTabClicks();
                }
            }
        }
        track(true, 123831640, "gjhsiftis", true);
    }
    /**
     * Empty hook that subclasses can override to react when the tab-click threshold is reached.
     */
    public void onMaxTabClicks() {
    }

    public BaseMainActivity() {
        verifyToken(150610679, -434765636616331733L);
        warmUp();
    }

    /**
     * Refresh runnable, created once in scheduleRefresh and reused so cancelRefresh can remove it
     * from the handler.
     */
    public Runnable mRunnable;

    /**
     * 退出广播接收器
     */
    public ExitReceiver mReceiver;

    /**
     * 没有安装应用列表
     */
    public List<DownloadRecord> mInstallList;
    //安装检查任务
    public Runnable mNoInstallRunnable;

    /** The one login callback of this activity, taken back when it is destroyed. */
    private final BooleanCallback mSyncCallback = this::onSyncResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        verifyToken(-801267586, 1690825815542707888L);
        super.onCreate(savedInstanceState);
        // 不是任务栈根页面则直接关闭
        if (!isTaskRoot()) {
            // Any launch that is not the root of its task closes at once, before a layout or
            // receiver is set up, so onDestroy can run with mReceiver still null.
            finish();
            return;
        }
        obtainTag(true, -1299202270);
        // initViews is public and takes the saved state, so subclasses can override how the page
        // is built.
        initViews(savedInstanceState);
    }

    /**
     * 初始化页面
     */
    public void initViews(@Nullable Bundle savedInstanceState) {
        // 设置页面布局
        setContentView(getLayoutId());
        obtainTag(true, 1553065556);
        // 获取并配置根视图（兼容不同布局结构）
        ViewGroup contentView = findViewById(android.R.id.content);
        // Prefers the layout's own top ViewGroup as the root, so the pager is later added inside
        // the inflated layout and not straight into the content frame.
        if (contentView.getChildCount() > 0) {
            View childAt = contentView.getChildAt(0);
            obtainTag(false, -696769976);
            if (childAt instanceof  ViewGroup) {
                mRootView = (ViewGroup)childAt;
            }
        }
        // Falls back to the content frame when the layout is empty or its first child is a plain
        // View.
        if(mRootView == null){
            warmUp();
            mRootView = contentView;
        }
        //页面
        bindPageTracker();
        // The root stays invisible until showMainContent; bindPageTracker has already launched the
        // splash flow that leads to that call.
        nop();
        // 隐藏根视图（等待数据加载完成后显示）
        mRootView.setVisibility(View.INVISIBLE);
        // 监听广播来关闭活动（用于从其他位置退出应用）
        registerExitReceiver();
    }

    /**
     * Splash result callback: it sets mInterstitial before showing the home page, so the onStatus
     * call that follows does not build the pager again.
     */
    @Override
    public void onResult(String type, String rewardVerify, String problemName) {
        mInterstitial = true;
        nop();
        //处理新秀任务
        if ("splash".equals(ConfigManager.getUserLabel())) {
            // Only when the user label is "splash" is the reward verify value and problem name
            // reported, and setMemberFlag still needs a non-empty value and needsMemberFlag
            // returning true.
            setMemberFlag(rewardVerify, problemName);
        }
        showMainContent();
    }
    /**
     * 开屏状态回调
     */
    @Override
    public void onStatus(int status) {
        //如果没有收到开屏结果则先显示主界面
        if (!mInterstitial) {
            // Without an earlier onResult, the status callback is what first shows the home page.
            nop();
            showMainContent();
        }
        // Reset here so that the next splash round starts with no result recorded.
        mInterstitial = false;

        // markMainShown checks this flag, so a login callback that arrives before this point
        // cannot mark the page shown; the call below covers a pager that already has pages.
        mPageReady = true;
        warmUp();
        if (this.mTabPager != null) {
            //判断是否需要显示完成
            if (mTabPager.getPageSize() > 0) {
                markMainShown();
            }
            // onStatus always runs after showMainContent, so mTabPager is normally set; the
            // listener sends tab taps to onTabSelected.
            mTabPager.setOnTabSelectedListener(this::onTabSelected);
            track(false, -1089822528, "ukfb", true);
            String firstKey = this.getInitialTabKey();
            // Example: getInitialTabKey returns "", findModuleIndex gives some index or -1, and
            // the MMKV key becomes "has_show_dot_" plus the key; the dialog is scheduled only
            // while that key reads true, which is its default.
            mIndex = mTabPager.findModuleIndex(firstKey);
            mDotKey = mDotKey + firstKey;
            if (mIndex != -1 && MMKV.defaultMMKV().decodeBool(mDotKey, true)) {
                mTabPager.scheduleDialog(mIndex);
            }
        }
        if(shouldShowGuide()) {
            // Base class returns false here, so the not-installed polling starts only in
            // subclasses that enable the guide.
            fetchNoInstallList();
        }
        obtainTag(false, 974363397);
        //延时执行预加载
        mHandler.postDelayed(this::initPreload, 200);
        if(hasAnalytics()) {
            // Done only when hasAnalytics is overridden to return true.
            SdkInitializer.getInstance().init(this.getApplicationContext(), "YOUR_SDK_APP_KEY");
        }
        track(true, 699814060, "vndqmx", false);
        if (isSecureEnabled()) {
            // The callback result is stored in mSecure through setScreenshotAllowed, which
            // onWindowAttributesChanged then reads.
            AccessibilityHelper.checkScreenStatus(getWindow().getAttributes(), this::setScreenshotAllowed);
        }
    }
    /**
     * <p>初始化预加载服务</p>
     * <pre>
     *   - 在主页加载成功后延时 200ms 执行
     * </pre>
     */
    private void initPreload() {
        // Posted 200 ms after onStatus, so it runs after the pager has been set up.
        LoginManager.getInstance().bindShareCode(getApplicationContext());
    }
    public boolean shouldShowGuide() {
        return false;
    }

    /**
     * 设置背景为透明
     */
    private void setTransparentBackground() {
        Window window = getWindow();
        track(true, -1421530064, "xjtoqju", false);
        if (window != null) {
            // Posted from showMainContent to the root view, so the window background turns
            // transparent only after the root becomes visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * 显示主页
     */
    public void showMainContent() {
        // The pager is built before the root is made visible, so the first frame shown already
        // holds it.
        warmUp();
        // 初始化分页视图
        initTabPager();

        //数据加载完全之后才显示
        mRootView.setVisibility(View.VISIBLE);
        //闪屏结束后透明背景
        mRootView.post(this::setTransparentBackground);
        obtainTag(false, 1617962886);
        if(canReportExit()) {
            // canReportExit returns true in the base class, so this unbind call happens unless a
            // subclass overrides it.
            UserCenterViewModel.getInstance().unbindActivity(this);
        }
        //检查版本更新
        UpdateManager.getChecker().checkUpdate(this, false);
        track(false, 432883455, "ckanlfsnvx", false);
    }
    /**
     * <p>初始化分页视图</p>
     */
    public final void initTabPager() {
        //初始化
        mTabPager = new ModulePagerView(this);
        // Builds a new pager each time; any ModulePagerView left in the root from an earlier call
        // is taken out before the new one is added.
        track(true, -1897841491, "ddhssb", true);
        //删除rootview的其他ModulePagerView子View
        int sumchild = mRootView.getChildCount();
        if (sumchild > 0) {
            for (int i = 0; i < sumchild; i++) {
                nop();
                if (mRootView.getChildAt(i) instanceof ModulePagerView) {
                    mRootView.removeViewAt(i);
                }
            }
        }
        obtainTag(true, -762741917);
        //铺满根布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabPager.setLayoutParams(layoutParams);
        // The pager fills the root with MATCH_PARENT in both directions.
        mRootView.addView(mTabPager);
        // The same mSyncCallback instance is handed to LoginManager on every call; onDestroy
        // removes it, so the manager does not keep calling a destroyed activity.
        LoginManager.getInstance().addCallback(mSyncCallback);
        obtainTag(true, 1906892943);
    }

    private void onSyncResult(boolean success){
        // A failed sync does nothing, so the pager stays uninitialised and the page is not marked
        // shown until a later successful callback.
        if (success) {
            track(true, -1555312174, "nmfqla", false);
            //获取菜单
            UserCenterViewModel.getInstance().loadMenu(this);
            mTabPager.initialize(this);
            // Has an effect only once onStatus has set mPageReady; otherwise the pager-size check
            // in onStatus marks the page later.
            markMainShown();
        }
        nop();
    }
    /**
     * <p>拉取没有安装的应用列表</p>
     * <pre>
     *   - 主要逻辑是：不断刷新拉取没有安装的应用，然后看配置是否需要弹出唤醒弹框
     *   - 请求 "GetThreeDayNoInstallList"
     *   - 解析响应中的没有安装应用列表
     *   - 轮询检查应用安装状态
     *   - 发现未安装的应用后弹出唤醒弹框
     *   - 所有应用都已安装则延迟后重新拉取
     * </pre>
     */
    public void fetchNoInstallList() {
        // Also covers the delayed re-fetches posted below, which can fire after the activity has
        // gone.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        track(true, 1127953196, "ddjugu", false);
        // The response is turned back into a JSON string and parsed with Gson as
        // ApiResponse<AwakeConfig>; only status 0 with a non-null model is acted on.
        AdServices.getController().requestAd(null, "GetThreeDayNoInstallList", null,  new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    //解析后台数据，判断包是否安装
                    String json = result != null ? result.toString() : null;
                    track(false, true);
                    ApiResponse<AwakeConfig> resultJson = QfqStringUtil.fromJson(json, new TypeToken<ApiResponse<AwakeConfig>>() {}.getType());
                    if (resultJson != null && resultJson.status == 0 && resultJson.model != null) {
                        //获取列表数据
                        List<DownloadRecord> recordList = resultJson.model.list;
                        // An unset awakenSeconds of 0 becomes 180, so delay is 180 × 1000 = 180000
                        // ms.
                        if(resultJson.model.awakenSeconds == 0){
                            //如果没有配置，默认3分钟
                            resultJson.model.awakenSeconds = 60 * 3;
                        }
                        track(true, false);
                        final int delay = resultJson.model.awakenSeconds * 1000;
                        if (recordList != null && !recordList.isEmpty()) {
                            //先过滤已安装的
                            for (int i = recordList.size() - 1; i >= 0; i--) {
                                track(false, true);
                                String pkg = recordList.get(i).Package;
                                if (PackageUtils.isPackageInstalled(getApplicationContext(), pkg)) {
                                    recordList.remove(i);
                                }
                            }
                            if (recordList.size() > 0) {
                                track(true, false);
                                if (mInstallList == null) {
                                    mInstallList = new ArrayList<>();
                                }
                                // The list is refilled from the latest response, so the runnable
                                // always checks the newest set of packages.
                                mInstallList.clear();
                                mInstallList.addAll(recordList);
                                noop();
                                // Built once and reused, so removeCallbacks in onAdResult and
                                // onDestroy can target it.
                                if (mNoInstallRunnable == null) {
                                    mNoInstallRunnable = () -> {
                                        if (isDestroyed() || isFinishing()) {
                                            return;
                                        }
                                        track(true, false);
                                        //在前台才检查包是否安装
                                        if (AppEnvUtils.isAppForeground(getApplicationContext())) {
                                            // Runs only while the app is in the foreground; in the
                                            // background it just posts itself again after delay.
                                            try {
                                                //检查包是否已经安装，没有安装则弹出安装框
                                                boolean isShow = false;
                                                // Iterates the shared mInstallList directly, which
                                                // is safe because the runnable and this method both
                                                // run on the main handler.
                                                Iterator<DownloadRecord> iterator = mInstallList.iterator();
                                                while (true) {
                                                    track(true, true);
                                                    // Stops after the first uninstalled package, so at
                                                    // most one reward ad is offered per run.
                                                    if (!iterator.hasNext() || isShow) {
                                                        break;
                                                    }
                                                    DownloadRecord record =iterator.next();
                                                    //先判断是否已经安装了，没有安装则弹出唤醒，只弹出一个排在前面的应用
                                                    if (!PackageUtils.isPackageInstalled(getApplicationContext(), record.Package)) {
                                                        track(true, true);
                                                        ConfigEntry entryBean = new ConfigEntry();
                                                        entryBean.name = record.Name;
                                                        entryBean.url = record.File_Address;
                                                        entryBean.extra = record.Package;
                                                        track(false, false);
                                                        // The package name travels in ConfigEntry.extra and
                                                        // the download address in url; onAdResult re-runs
                                                        // this check at once when the result is -1.
                                                        AdUtils.loadRewardAd(BaseMainActivity.this, entryBean, (success) -> onAdResult(success));
                                                        isShow = true;
                                                    }
                                                    noop();
                                                    // Every visited record is removed, the offered one
                                                    // included, so the list shrinks to the records not
                                                    // yet reached.
                                                    iterator.remove();
                                                }
                                                //都安装了，则停止任务
                                                if (!isShow && mInstallList.isEmpty()) {
                                                    //如果没有弹窗，但是列表已经都安装了，则延时后再拉取一次信息
                                                    mHandler.postDelayed(() -> fetchNoInstallList(), delay);
                                                    return;
                                                }
                                                // With records still left, or after offering an ad,
                                                // the same runnable is posted again after delay.
                                                track(false, true);
                                                mHandler.postDelayed(mNoInstallRunnable, delay);
                                                return;
                                            }catch(Exception ex){}
                                        } else {
                                            // Background case: no record is checked or removed
                                            // here, and the runnable is posted again after delay.
                                            mHandler.postDelayed(mNoInstallRunnable, delay);
                                        }
                                    };
                                }
                                // First run of the check comes one full delay after the response.
                                mHandler.postDelayed(mNoInstallRunnable, delay);
                            }
                        }
                        //没有数据或者都安装了，则延时后再拉取一次信息
                        track(true, true);
                        // Covers an empty server list or a list where every package was already
                        // installed; the fetch is retried after delay, for example 180000 ms by
                        // default.
                        if (mInstallList == null || mInstallList.isEmpty()) {
                            mHandler.postDelayed(() -> fetchNoInstallList(), delay);
                        }
                    }
                } catch (Exception ex) {
                    // A parse or runtime failure ends this round and schedules no retry, so
                    // polling stops until fetchNoInstallList is called again.
                    return;
                }
                noop();
            }

            @Override
            public void onErrorResponse(String error) {
            }
            private void onAdResult(int result){
                // A result of -1 drops the pending run and posts the check again with no delay.
                if(result == -1) {
                    noop();
                    //依然需要检查
                    mHandler.removeCallbacks(mNoInstallRunnable);
                    mHandler.post(mNoInstallRunnable);
                }
            }
            // Returns a fixed string and has no effect; noop below does nothing.
            public static String track(boolean first, boolean second){
                return "dvqoowdsj";
            }
            public static void noop(){}
        });
    }

    /**
     * The listener is added before launch, so the splash callbacks onResult and onStatus reach
     * this activity; onResume calls this again to rebind.
     */
    public void bindPageTracker(){
        SplashManager.getInstance().addListener(this);
        nop();
        SplashManager.launch(this);
    }
    /**
     * 注销退出广播
     */
    public final void unregisterExitReceiver() {
        warmUp();
        //主动去移除广播事件
        if (mReceiver != null) {
            // Guarded because onCreate can finish before registerExitReceiver runs, which leaves
            // mReceiver null.
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Base value true makes showMainContent unbind this activity from UserCenterViewModel.
     */
    public boolean canReportExit() {
        return true;
    }

    /**
     * 退出应用广播接收器
     */
    public static class ExitReceiver extends BroadcastReceiver {
        /**
         * Weak reference so that a receiver that is still registered does not keep a finished
         * activity reachable.
         */
        public final WeakReference<Activity> activityRef;

        public ExitReceiver(Activity activity) {
            isFlagged(208299406946105950L);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an "EXIT_APP" action finishes the activity, and the zero transition removes its
            // exit animation.
            if (intent != null && "EXIT_APP".equals(intent.getAction())) {
                isFlagged(-8893119713732318663L);
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                    // 取消退出动画
                    activity.overridePendingTransition(0, 0);
                }
            }
            getFlagToken();
        }
        /**
         * isFlagged always returns false and getFlagToken a fixed value; neither changes the
         * receiver's behaviour.
         */
        public static boolean isFlagged(long token){
            return false;
        }
        public static long getFlagToken(){
            return -646121559282023409L;
        }
    }
    /**
     * 注册退出广播事件
     */
    public final void registerExitReceiver() {
        obtainTag(false, 1799082853);
        // 监听广播来关闭活动（用于从其他位置退出应用）
        IntentFilter filter = new IntentFilter("EXIT_APP");
        mReceiver = new ExitReceiver(this);
        // Registered in initViews and unregistered in onDestroy through unregisterExitReceiver.
        registerReceiver(mReceiver, filter);
    }

    /**
     * <p>标记主页显示完成</p>
     * <pre>
     *   - 需要页面已就绪（mPageReady=true）且主页未标记为显示状态才进入
     *   - 设置 mMainShown = true 标记主页已显示
     *   - 保存首次显示标记到 SharedPreferences
     *   - 发送应用初始化埋点
     * </pre>
     */
    public void markMainShown() {
        // Both onStatus and onSyncResult call this; the two flags make only the first call after
        // the page is ready do the work.
        if (!mPageReady || mMainShown) {
            nop();
            return;
        }
        mMainShown = true;
        // Stores "app_first_show" as false and sends one "app_init_w" statistics event.
        QfqPreferencesUtil.putBoolean(getApplicationContext(), "app_first_show", false);
        nop();
        QfqStatistics.create("app_init_w").params("init_state_w", "进入主页展示").send();
    }

    /**
     * 设置是否允许截屏、录屏操作
     *
     * @param value value
     */
    private void setScreenshotAllowed(final boolean value) {
        // Only stores the value; it takes effect the next time the window attributes change.
        mSecure = value;
    }

    @Override
    public void onResume() {
        // The rebind below runs only after the first resume, and only while the root is still
        // hidden and no SplashActivity is active.
        super.onResume();
        obtainTag(true, -442853966);
        //防止在启动页面返回时页面无法显示，页面未显示且闪屏不在显示时重新绑定
        if(!mFirstResume && mRootView != null){
            if(!(mRootView.getVisibility() == View.VISIBLE) && !SplashActivity.isActive){
                //绑定页面
                bindPageTracker();
            }
        }
        track(false, -1346609281, "snilnxc", true);
        // Cleared after the check above, so the first resume never rebinds.
        mFirstResume = false;
        if (mMainShown) {
            //二次显示主页判断是否需要刷新时间
            if (mRefresh) {
                // Refresh and user-data fetch happen only once the home page has been marked
                // shown.
                scheduleRefresh();
            }
            warmUp();
            UserCenterViewModel.getInstance().fetchUserData();
        }
        // Start of a new foreground span that onPause will add to mTotalResumeTime.
        mResumeTime = System.currentTimeMillis();
    }

    @Override
    public void  onPause() {
        super.onPause();
        cancelRefresh();
        // The pending refresh is cancelled first, so the timer counts only foreground time;
        // scheduleRefresh picks up the remainder on the next resume.
        long current = System.currentTimeMillis();
        //总时间
        mTotalResumeTime += (current - mResumeTime);
        obtainTag(false, 1808098942);
    }
    /**
     * 创建刷新方法
     */
    public final void scheduleRefresh() {
        // Removes any pending run first, so repeated calls leave a single timer.
        cancelRefresh();
        verifyToken(979936994, 1505188256742773955L);
        if (mRunnable == null) {
            mRunnable = this::onRefreshTimeout;
        }
        track(false, 1694504481, "dhspkmsq", false);
        // Example: 45000 ms already spent in the foreground gives 60000 − 45000 = 15000 ms; 70000
        // ms gives max(0, −10000) = 0; with mResumeTime at 0 the delay is 0 whatever the total.
        long delayMillis = 0;
        //根据累计停留时间计算剩余延时，最长 60 秒
        if (mResumeTime != 0) {
            delayMillis = Math.max(0, 60 * 1000 - mTotalResumeTime);
        }
        mHandler.postDelayed(mRunnable, delayMillis);
        verifyToken(1844256050, -8405786234813032812L);
    }

    private void onRefreshTimeout() {
        // Request code 70 here matches the code that onActivityResult checks for the newcomer
        // reward.
        UserCenterViewModel.getInstance().requestPermission(this, 70);
        nop();
        // Resetting both values starts a fresh 60-second window before rescheduling, which makes
        // the timer repeat while the page stays in the foreground.
        mTotalResumeTime = 0;
        mResumeTime = System.currentTimeMillis();
        scheduleRefresh();
    }
    /**
     * Tab 选中回调
     * @param index 点击的下标
     */
    private void onTabSelected(final int index) {
        //判断按钮点击的是否是启动页面需要提示的按钮，如果是则清出红点标记
        if (mIndex != -1 && mIndex == index) {
            // The dot key is saved as false, so after a restart onStatus finds it false and no
            // longer schedules the dialog.
            mTabPager.clearDialog(mIndex);
            nop();
            //保存标识，只做一次使用
            MMKV.defaultMMKV().encode(mDotKey, false);
            // Set to -1 so that later taps on the same tab skip this block.
            mIndex = -1;
        }
        verifyToken(-1821657697, -6744578705875573692L);
        // Hides any open soft keyboard on every tab change.
        KeyboardUtils.hideSoftInput(this);
        RewardController controller = AdServices.getController();

        if (controller.isReady()) {
            // Tab taps are counted only once the reward controller reports ready; the config then
            // arrives asynchronously in onTabClick.
            ConfigManager.loadConfig(config -> BaseMainActivity.this.onTabClick(config));
        }
    }

    /**
     * 取消刷新
     */
    public final void cancelRefresh() {
        //去除当前的未完成的执行
        if (mRunnable != null) {
            // mRunnable stays null until the first scheduleRefresh, so nothing is removed before
            // then.
            mHandler.removeCallbacks(mRunnable);
        }
        verifyToken(-862746644, -8381441403105786681L);
    }

    /**
     * <p>Activity 资源释放</p>
     * <pre>
     *   - 注销退出广播接收器
     *   - 移除待执行的安装检查任务
     * </pre>
     */
    @Override
    public void onDestroy(){
        // Receiver, login callback and the pending install check are all released before
        // super.onDestroy.
        track(true, -792163719, "mye", false);
        unregisterExitReceiver();
        LoginManager.getInstance().removeCallback(mSyncCallback);
        // 移除待执行的安装检查任务
        if (mNoInstallRunnable != null && mHandler != null) {
            // Only the install-check runnable is removed here; other delayed posts on mHandler are
            // left queued.
            mHandler.removeCallbacks(mNoInstallRunnable);
        }
        super.onDestroy();
        verifyToken(52422161, 574375309146914332L);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        verifyToken(-1684195985, 6505924761911261035L);
        // Adds FLAG_SECURE to the incoming params only when the feature is enabled, mSecure is
        // false and the flag is not already set.
        if (isSecureEnabled() && !mSecure && (params.flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
            params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
    }
    /**
     * Hook with base value true; hasAnalytics below returns false.
     */
    public boolean isSecureEnabled() {
        return true;
    }
    public boolean hasAnalytics(){
        return false;
    }
    /**
     * These static helpers return fixed values or do nothing, and their results are not used
     * anywhere in the class.
     */
    public static double track(boolean cryptPrams, int obsessHang, String earnExpedient, boolean weightless){
        return 0.00960080076369807;
    }
    public static String obtainTag(boolean sevenSituation, int buriedAttention){
        return "fryyucwl";
    }
    public static void nop(){}
    public static double warmUp(){
        return 0.5813569977646773;
    }
    public static boolean verifyToken(int cryptIndex, long serial) {
        return true;
    }
    /**
     * Base value false makes setMemberFlag skip its request; subclasses return true to enable it.
     */
    public boolean needsMemberFlag() {
        return false;
    }

    /**
     * Empty key used for the red-dot lookup in onStatus unless a subclass overrides it.
     */
    public String getInitialTabKey() {
        return "";
    }

    /**
     * 两次返回键间隔 1 秒内才退到后台
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a second press at 10600
        // ms is 600 ms apart and moves the task back, while one at 11500 ms shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 1000) {
            ToastUtils.showShort(this, "再按一次退出");
            mExitTime = System.currentTimeMillis();
        } else {
            track(false,-685315186, "mwjc", false);
            moveTaskToBack(true);
        }
    }

    /**
     * 获得当前页面显示的模块对象
     */
    public IQfqModule getCurrentModule() {
        IQfqModule module = null;
        if (mTabPager != null) {
            obtainTag(false, 1176496467);
            // Returns null before the pager exists; otherwise the module at the current page
            // index.
            module = mTabPager.getModule(mTabPager.getCurPageIndex());
        }
        return module;
    }

    public boolean openPageByKey(String key) {
        if (mTabPager != null) {
            nop();
            int pos = mTabPager.getModulePosition(key);
            // A position outside the range, including any negative value, skips the pager and
            // tries the web pages below.
            if (pos >= 0 && pos < mTabPager.getPageSize()) {
                // A key whose page is already current does not return here and falls through to
                // the web mapping, which returns false for keys it does not know.
                if (pos != mTabPager.getCurPageIndex()) {
                    mTabPager.setCurPage(pos);
                    return true;
                }
            }
        }
        warmUp();
        // Only the three keys below set a URL; any other key leaves it empty, so the method
        // returns false.
        WebPageConfig webConfig = new WebPageConfig();

        if ("qfq_web_idiom".equals(key)) {
            // 猜成语
            webConfig.setTitle("猜成语");
            webConfig.setUrl(UrlConfig.getStaticWebUrl() + "game/idiom");
            nop();
            webConfig.setStatusbarColor("#4e01d3");
            // 禁用刷新
            webConfig.setRefreshEnabled(false);
        } else if ("qfq_web_scrapcard".equals(key)) {
            // 刮刮卡
            webConfig.setTitle("刮刮卡");
            obtainTag(false, -332308310);
            webConfig.setUrl(UrlConfig.getStaticWebUrl() + "game/scratchcard");
            webConfig.setStatusbarColor("#f76a1a");
            webConfig.setRefreshEnabled(false);
        } else if ("qfq_web_lucky_turntable".equals(key)) {
            // 幸运转盘
            webConfig.setUrl(UrlConfig.getStaticWebUrl() + "game/turntable");
            obtainTag(false, -1538693900);
            webConfig.setStatusbarColor("#ffffff");
            webConfig.setRefreshEnabled(false);
        }

        // The web page opens only when one of the keys above has set a URL.
        if (!TextUtils.isEmpty(webConfig.getUrl())) {
            obtainTag(true, 1158059697);
            PageNavigator.openWebPage(this, webConfig);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        verifyToken(-1200017373, -1486657416368360772L);
        // Acts only on request code 70 with RESULT_OK and a non-null intent; a "reject" extra just
        // sets loadingState to true.
        if (requestCode == 70 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("reject", false)) {
                track(true, 1369226238, "gyryxaem", false);
                UserCenterViewModel.getInstance().loadingState.setValue(true);
                return;
            }
            //数字货币
            float count = data.getFloatExtra("count", 0);
            verifyToken(336975212, 8326414949060706638L);
            //货币单位
            String unit = data.getStringExtra("unit");
            // Reward flow is delayed 2000 ms, and the VideoRewardActivity and check-in feed below
            // start first.
            mHandler.postDelayed(() -> showNewcomerCoinReward(count, unit), 2000);
            Intent intent = new Intent(this, VideoRewardActivity.class);
            warmUp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Example: count 2.5 with unit "g" gives the text "+2.5g"; a missing count extra is
            // read as 0 and gives "+0.0" plus the unit.
            intent.putExtra("data", String.format(Locale.ENGLISH, "+%.1f%s", count, unit));
            this.startActivity(intent);
            verifyToken(-1459455601, 8795334970244217273L);
            // Called right after startActivity, in the same step as the reward screen.
            CheckInActivity.showCheckinFeed(this);
        }
    }

    /**
     * 新秀奖励：按配置直接领取或先播放视频广告
     */
    private void showNewcomerCoinReward(float count, String unit) {
        // Null feed data falls into the video path with fullScreen false, which uses the
        // "np_reward" code.
        RewardConfig result = UserCenterViewModel.getInstance().getFeedData().getValue();
        warmUp();
        if (result != null && result.isNoVideo4NewCommer()) {
            requestNewcomerReward(count, unit);
        } else {
            boolean fullScreen = result != null && result.isShowFullScreenVideo();
            verifyToken(-1111984323, -4383844328601884274L);
            String adCode = fullScreen ? "np_fullscreen" : "np_reward";
            AdManager.loadVideoByType(this, fullScreen, adCode,false, new StringResponseCallback() {
                // Filled by onText and read later in onResponse, so it stays null if no text has
                // arrived yet.
                private String problemName;

                @Override
                public void onText(String text) {
                    problemName = text;
                    AdDisplayHelper.showFeedAd(BaseMainActivity.this, "np_award_feed");
                    feedTag(727303702, 0.5620101608811859);
                }

                @Override
                public void onResponse(boolean success, String rewardVerify) {
                    // Only a successful ad leads to the reward request; a failure sets
                    // loadingState to true.
                    if (success) {
                        flagCode(1842848320, -1012268270426432485L);
                        requestNewcomerReward(count, unit);
                    } else {
                        UserCenterViewModel.getInstance().loadingState.setValue(true);
                    }
                    // This member-flag report runs whether or not the ad succeeded, as long as the
                    // user label is "npVideo".
                    if ("npVideo".equals(ConfigManager.getUserLabel())) {
                        //更新新秀任务为已经完成状态
                        flagCode(312589563, -5819900391456480432L);
                        setMemberFlag(rewardVerify, problemName);
                    }
                }
                public static String feedTag(int count, double unit){
                    return "ugrpwxwdfe";
                }
                public static String flagCode(int cryptIndex, long serial){
                    return "ghf";
                }
            });
        }
        verifyToken(150563038, -9124018703402895882L);
    }
    public final void setMemberFlag(String rewardVerify, String problemName){
        if (!TextUtils.isEmpty(rewardVerify)) {
            //标识新秀任务已经完成
            if(this.needsMemberFlag()) {
                nop();
                // Sent only with a non-empty rewardVerify and needsMemberFlag true; the response
                // is not handled here.
                HttpRequest request = HttpRequest.newRequest(UrlConfig.getV2ApiUrl(), "Home/SetMemberFlag");
                request.addParam("type", 1);
                // Example: rewardVerify "abc" and a null problemName give the value "abc|".
                request.addParam("value", String.format("%s|%s", TextUtils.isEmpty(rewardVerify)?"":rewardVerify, TextUtils.isEmpty(problemName)?"":problemName));
                request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {});
                track(false, -1338122869, "aruxolfc", false);
            }
        }
    }

    /**
     * 请求新秀奖励
     *
     * @param count 数量
     * @param unit  单位
     */
    public void requestNewcomerReward(float count, String unit) {
        // Sent to the "Home/DoFirst" path under the V2 API base URL; the count and unit only feed
        // the dialog built in onSuccess.
        HttpRequest request = HttpRequest.newSyncRequest();
        warmUp();
        request.setBaseUrl(UrlConfig.getV2ApiUrl());
        request.setPath("Home/DoFirst");
        request.send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                flagCode(true, 1437902998);
                int number = 0;
                try {
                    // A missing "coin" field is caught and leaves number at 0 for the statistics
                    // event.
                    number = result.getInt("coin");
                    codeValue();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                QfqStatistics statistics = QfqStatistics.create("npWindows").params("gold_number", number).
                        params("first_time", QfqPreferencesUtil.getBoolean(BaseMainActivity.this, "is_first_show_newcomer_reward_dialog", true));
                flagCode(false, 2040978982);
                statistics.params("np_event", "新人礼完成").send();
                AdDialogConfig dialogConfig = new AdDialogConfig();
                dialogConfig.setTitle("新人奖励");
                codeValue();
                dialogConfig.setAdCode("np_award_feed");
                dialogConfig.setTime(3);
                // Shows one decimal place, for example count 3 becomes "3.0".
                dialogConfig.setRewardCountText(String.format(Locale.ENGLISH, "%.1f", count));
                //货币单位
                dialogConfig.setRewardUnit(unit);
                scaleValue(0.017200631708984337);
                dialogConfig.setNoCache(true);
                // loadingState is set to true once the result screen invokes this callback.
                RewardResultActivity.open(BaseMainActivity.this, dialogConfig, "newcomer_rewarad_success", s -> {
                    UserCenterViewModel.getInstance().loadingState.setValue(true);
                    codeValue();
                });
                //清除缓存标识
                MMKV.defaultMMKV().encode("need_cache_newcommer_feed", false);
                // The MMKV flag "need_cache_newcommer_feed" has just been set to false after the
                // dialog was opened.
                flagCode(false, 186892352);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Failure sets the same loadingState that the result-screen callback sets on
                // success.
                UserCenterViewModel.getInstance().loadingState.setValue(true);
                codeValue();
            }

            @Override
            public void onFinish(boolean isSuccess) {
                super.onFinish(isSuccess);
                // mResumeTime is reset to 0 after success or failure, so the next scheduleRefresh
                // posts with no delay.
                logLabel(4641638200504737457L, -8152834129091582361L, "jmlfv");
                //清除停留时间起点
                mResumeTime = 0;
            }

            // These helpers do nothing or return fixed values; no result of theirs is used.
            public static void logLabel(long numberFlag, long problemFlag, String encodeTag){
            }
            public static int codeValue(){
                return -1906490571;
            }
            public static int flagCode(boolean qmled, int sknZfo){
                return 513275145;
            }
            public static float scaleValue(double startValue){
                return 0.314874F;
            }
        });
        // The request is sent with a callback, so this call is not ordered against onSuccess or
        // onFailure.
        track(true, -1176412823, "cgckc", false);
    }
}
