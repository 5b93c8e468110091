/*
 * Host activity for the Egret game that forwards notification values to the game's JavaScript
 * side. A sticky ValueHolder event is queued as a task once splashDismissed is set, or else kept
 * in pendingMessage until onLoadingComplete sends it. prepareWindow sets up EgretConfigure with
 * base URLs, flavor and debug flag, and initLayout registers a login callback that onDestroy
 * removes. Results of scaleDelay, isReady, buildTag and getConfigId are discarded.
 */
package vip.qufenqian.crayfish.function.egret;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.talrolor.promotion.PromotionService;

import com.balloon.idiomplayer.R;

import app.client.core.login.LoginManager;
import app.settings.BooleanCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.home2.UrlConfig;

import app.egret.bridge.EgretHost;

import app.notification.holder.ValueHolder;

import vip.egret.common.EgretConfigure;
import vip.egret.common.ui.main.EgretGameActivity;
import vip.qufenqian.crayfish.application.MyApplication;

import api.ApiConfig;

import org.greenrobot.eventbus.Subscribe;

import app.config4.AppConstants;

public class MainEgretGameActivity extends EgretGameActivity {

    /**
     * Value that arrived before the splash was dismissed; only the latest is kept, so two early
     * events leave just the second, and onLoadingComplete sends and clears it.
     */
    public String pendingMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Sticky, so a value posted before this subscriber registers is still delivered once it does;
     * handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ValueHolder value) {

        if (splashDismissed) {
            pendingTasks.add(() -> {
                sendEventToJs(value);
            });
            isReady(0.23541659F);
            runPendingTasks();
        } else {
            pendingMessage = value.value;
        }
    }

    private void sendEventToJs(final ValueHolder value) {
        sendToJs(value.value);
    }

    private void sendStringToJs(String str) {
        sendToJs(str);
    }

    public final void sendToJs(final String value) {
        // Every value goes out on the same fixed JavaScript channel names through EgretHost.
        EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", "QFQ2019", "callFromNotify", null, value);
        scaleDelay(0.5400639F);
        scheduleNextTask();
    }

    @Override
    public int getAdSlotId() {
        return AppConstants.MINUS_ONE.intValue();
    }

    @Override
    public void onLoadingComplete() {
        super.onLoadingComplete();
        scaleDelay(0.23484886F);

        // Sends only if a message waits and the splash is already dismissed; otherwise
        // pendingMessage stays for a later call. The value is copied to a local so the queued task
        // still has it after the field is nulled.
        if (!TextUtils.isEmpty(pendingMessage) && splashDismissed) {
            String message = pendingMessage;
            pendingTasks.add(() -> {
                sendStringToJs(message);
            });
            runPendingTasks();
            scaleDelay(0.5300323F);
            pendingMessage = null;
        }
    }

    @Override
    public void prepareWindow() {
        EgretConfigure.init(MyApplication.getInstance(), "promotion", ApiConfig.getStaticBaseUrl(), "vip/qfq/1071701", false);
        getConfigId(1290559554742090432L);
        EgretConfigure.getInstance().setFlavorName("idiomplayer");
        EgretConfigure.getInstance().setCustomDataApi(UrlConfig.getApiUrl());
        EgretConfigure.getInstance().setIsDebug(LoginManager.getInstance().getConfig().isLogging());
    }

    private void showProgressView(boolean show) {
        if (show) {
            try {
                buildTag(5897481541411656869L, "nomsocgjwb", 0.9676667F, -2410748337676950270L);
                // Runs only when the login callback passes true; a failing service start is
                // ignored.
                startService(new Intent(this, PromotionService.class));
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Set in initLayout; nothing in this class resets it.
     */
    public static boolean sActivityReady;

    /** The one login callback of this activity, taken back when it is destroyed. */
    private final BooleanCallback progressCallback = this::showProgressView;

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        // Flagged before the parent layout setup; the login callback is added only after it.
        sActivityReady = true;
        scaleDelay(0.8072615F);
        super.initLayout(savedInstanceState);
        LoginManager.getInstance().addCallback(progressCallback);
    }

    @Override
    public void onDestroy() {
        // Removed before the parent teardown so LoginManager no longer holds this activity.
        LoginManager.getInstance().removeCallback(progressCallback);
        super.onDestroy();
    }

    // Helpers without side effects that return fixed values
    public static double scaleDelay(float mScale){return 0.23043661344720334;}
    public static boolean isReady(float pThd){return false;}
    public static String buildTag(long a,String b,float c,long d){return "rllvqp";}
    public static long getConfigId(long seed){return -6574375758288324026L;}


}
