package vip.egret.common.ui.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import app.ads.AdManager;
import app.callback.ProgressListener;
import app.download2.ResourceUpdater;
import app.egret.bridge.EgretHost;
import app.home.BaseMainActivity;
import app.share.LoginState;
import vip.egret.common.event.AutoClickedPosEvent;
import vip.egret.common.event.InitGameFinishEvent;
import vip.egret.common.event.InitGameLayoutEvent;
import vip.egret.common.event.JsResponseEvent;
import vip.egret.common.event.KeyBackPressEvent;
import vip.egret.common.event.ShowAdvertViewEvent;
import vip.egret.common.ui.push.NotificationPermissionDialog;

/**
 * The home activity of an Egret game: it starts the game engine, hands the game's bridge events
 * to the game or the page, and holds messages for the game until the splash is gone.
 */
public abstract class EgretGameActivity extends BaseMainActivity {

    /** True once the splash over this activity has finished. */
    public boolean splashDismissed;

    /** Messages for the game, sent one at a time: each task calls scheduleNextTask when done. */
    public final Queue<Runnable> pendingTasks = new LinkedList<>();
    private boolean taskRunning;

    private final Map<String, FrameLayout> advertViews = new HashMap<>();

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        prepareWindow();
        super.initViews(savedInstanceState);
        initLayout(savedInstanceState);
    }

    /** Runs before the layout is set: the place for the game's configuration. */
    public void prepareWindow() {
    }

    /**
     * Starts the engine and brings the game's files up to date; then the game tab, which gets the
     * layout event, attaches the game. A failed update still starts the game with what is cached.
     */
    public void initLayout(@Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EgretHost.getInstance().initialize(this);
        ResourceUpdater updater = ResourceUpdater.getInstance();
        updater.listener = new ProgressListener() {
            private boolean started;

            @Override
            public void onDurationChanged(long duration) {
            }

            @Override
            public void onProgressUpdate(int progress) {
                EgretHost.getInstance().notifyListeners(progress);
            }

            @Override
            public void onStateChanged(int state) {
                if (state == 1280) {
                    updater.resume();
                } else if (state != 1 && state != 2 && !started) {
                    started = true;
                    EventBus.getDefault().postSticky(new InitGameLayoutEvent());
                }
            }
        };
        updater.startDownload();
    }

    /** The ad slot of this home; -1 for none. */
    public int getAdSlotId() {
        return -1;
    }

    @Override
    public void onStatus(int status) {
        super.onStatus(status);
        splashDismissed = true;
        runPendingTasks();
        // Once the splash is gone the user may be asked, once a day, to allow notifications.
        NotificationPermissionDialog.launchIfNeeded(this);
    }

    /** Called when the game reports that it has loaded. */
    public void onLoadingComplete() {
    }

    public void runPendingTasks() {
        if (!taskRunning) {
            scheduleNextTask();
        }
    }

    public void scheduleNextTask() {
        Runnable next = pendingTasks.poll();
        taskRunning = next != null;
        if (next != null) {
            mHandler.post(next);
        }
    }

    /** The result of the WeChat bind that starts now goes to the game as bindWechat, 1 or 0. */
    public void onBindWechatStart() {
        LoginState.getInstance().setListener(bound -> EgretHost.getInstance()
                .sendPassiveToJs("qfqPassiveSendToJS", "QFQ2019", "bindWechat", bound ? "1" : "0"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGameFinished(InitGameFinishEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        onLoadingComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsResponse(JsResponseEvent event) {
        EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", event.nameSpace, event.funName, null, event.response);
    }

    /** The game is at its first page: the back key then works as on the home. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyBackPress(KeyBackPressEvent event) {
        if (event.canGoback) {
            super.onBackPressed();
        }
    }

    /** A floating feed ad over the game, kept under its cache key. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAdvert(ShowAdvertViewEvent event) {
        closeAdvert(event.adType);
        if (event.closeAdert) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = event.posY;
        mRootView.addView(container, params);
        advertViews.put(event.adType, container);
        AdManager.loadDefaultFeed(this, container, event.adCode, null);
        if (event.posX > 0) {
            mHandler.postDelayed(() -> closeAdvert(event.adType), event.posX * 1000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoClicked(AutoClickedPosEvent event) {
        closeAdvert(event.adType);
    }

    public void closeAdvert(String cacheKey) {
        FrameLayout container = advertViews.remove(cacheKey);
        if (container != null) {
            mRootView.removeView(container);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
