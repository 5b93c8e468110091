/*
 * Exposes native actions to JavaScript running in a web view or game page: opening native screens,
 * showing or closing ad overlays, sharing, vibration, update checks and logout, plus returning
 * device, flavor and ad data. Actions on the user interface mostly go through invokeWithActivity
 * from WebBridge, and screens are launched through startActivity, which prefers the fragment over
 * the activity. Ad overlay requests go straight to a MyWebViewActivity host or are posted on the
 * EventBus for an EgretGameActivity host; other hosts ignore them. Display metrics and the device
 * info JSON are built once and kept in public fields on the instance.
 */
package app.jsbridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.ui.settings.PermissionActivity;
import app.client.core.login.LoginManager;
import app.sdk.component.debug.DebugInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ad.sdk.core.manager.AdManager;
import app.ad.reward.AdUtils;
import app.egret.bridge.annotation.JsMethod;
import app.config2.PullUpConfigRequest;
import app.notch2.NotchHelper;
import org.greenrobot.eventbus.EventBus;
import app.home2.UserCenterViewModel;
import app.util2.JsonUtils;
import app.share.LoginState;
import app.share2.ShareHelper;
import app.share.WxApiHolder;
import app.update.UpdateManager;
import app.util.AdDisplayHelper;
import app.util.ToastUtils;
import app.web.WebBridge;
import app.dialog.withdraw.WithdrawTipDialog;

import vip.egret.common.EgretConfigure;
import vip.egret.common.event.AutoClickedPosEvent;
import vip.egret.common.event.ShowAdvertViewEvent;
import vip.egret.common.moneybox.MoneyBoxActivity;
import vip.egret.common.share.ShareBoardActivityV2;
import vip.egret.common.ui.main.EgretGameActivity;
import vip.egret.common.ui.web.MyWebViewActivity;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqDensityUtil;

/**
 * 供 H5 调用的接口
 */
public class JsBridge extends WebBridge {

    /**
     * Filled lazily by getDensity; if the activity is gone on the first call, the unfilled metrics
     * object is still kept and never refilled.
     */
    public DisplayMetrics displayMetrics;
    /**
     * JSON built by getDeviceInfo on its first call; once non-empty it is returned unchanged, so
     * later screen or notch changes are not reflected.
     */
    public String cachedDeviceInfo;

    public JsBridge(Activity activity) {
        super(activity);
    }

    public JsBridge(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }

    /**
     * Creates and fills the metrics only when the field is null, so the window manager is queried
     * at most once per bridge instance.
     */
    private float getDensity() {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        return displayMetrics.density;
    }

    @Override
    @JavascriptInterface
    @JsMethod
    public void switchTab(final String tabName) {
        // Maps a tab name to a native screen: "moneybox", "qfqInfo", and both "bwwbcjview2" and
        // "QfqPermissionActivity" open PermissionActivity; any other name does nothing, and a
        // failure to start the screen is swallowed.
        invokeWithActivity((Activity activity) -> {
            try {
                switch (tabName) {
                    case "moneybox":
                        startActivity(new Intent(getContext(), MoneyBoxActivity.class));
                        break;
                    case "qfqInfo":
                        startActivity(new Intent(getContext(), DebugInfoActivity.class));
                        break;

                    case "bwwbcjview2":
                    case "QfqPermissionActivity":
                        startActivity(new Intent(getContext(), PermissionActivity.class));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // 打开页面失败时忽略
            }
        });

    }

    /**
     * Returns null once the referenced activity has been collected; callers such as the ad methods
     * pass this value on as is.
     */
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Application context of the held activity, used to build the intents that startActivity then
     * launches from the fragment or activity.
     */
    public Context getContext() {
        return activityRef.get().getApplicationContext();
    }

    /**
     * 检查更新
     */
    @JavascriptInterface
    @JsMethod
    public void checkUpdate() {
        // Hands the activity supplied by invokeWithActivity to the shared update checker.
        invokeWithActivity(activity -> UpdateManager.getChecker().checkUpdate(activity, true));
    }

    /**
     * 缓存feed广告
     */
    @JavascriptInterface
    @JsMethod
    public void cacheFeed(String cachedeKey) {
        // Passes the key to AdDisplayHelper; unlike showPodAd, no lifecycle check runs before the
        // activity is handed over.
        AdDisplayHelper.showFeedAd(getActivity(), cachedeKey);
    }

    /**
     * 缓存插屏广告
     */
    @JavascriptInterface
    @JsMethod
    public void cacheInteraction(String cacheKey) {
        AdDisplayHelper.showInteractionAd(getActivity(), cacheKey);
    }

    /**
     * 缓存激励视频广告
     */
    @JavascriptInterface
    @JsMethod
    public void cacheVideo(String cacheKey) {
        AdDisplayHelper.showVideoAd(getActivity(), cacheKey);
    }

    /**
     * 缓存全屏广告
     */
    @JavascriptInterface
    @JsMethod
    public void cacheFullscreen(String cacheKey) {
        AdDisplayHelper.showFullscreenAd(getActivity(), cacheKey);
    }

    @JavascriptInterface
    @JsMethod
    public void showPodAd(String cacheKey) {
        // Skips the prefetch when the fragment is being removed or detached, or the activity is
        // gone, finishing or destroyed.
        if (isActivityDestory()) {
            return;
        }
        // Fully qualified because the imported AdManager is a different class from the ad SDK.
        app.ads.AdManager.prefetchAd(getActivity(), cacheKey, true);
    }

    /**
     * 展示广告浮窗
     */
    @JavascriptInterface
    @JsMethod
    public void showAdvertView(final String left, final String top) {
        // Same overlay request with the cache key fixed to "feed".
        showAdverView2(left, top, "feed");
    }

    @JavascriptInterface
    @JsMethod
    public void showAdverView2(final String left, final String top, String cacheKey) {
        // Any empty argument makes the call a no-op, so no overlay event is sent.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(top) || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(top) || TextUtils.isEmpty(cacheKey)) {
            return;
        }
        // left carries pipe-separated numbers: hide seconds, bottom margin and the "4Ipx" bottom
        // margin. For "5|20.7|34" the values become 5, 20 and 34 after truncation; for "3" the
        // missing parts hit the caught index error and stay 0, as do non-numeric parts.
        String[] adArray = left.split("\\|");
        invokeWithActivity(activity -> {
            int adHideSecond = 0;
            try {
                adHideSecond = Float.valueOf(adArray[0]).intValue();
            } catch (Exception ex) {
                // ignore
            }
            int adBottommargin = 0;
            try {
                adBottommargin = Float.valueOf(adArray[1]).intValue();
            } catch (Exception ex) {
                // ignore
            }
            int adBottommargin4Ipx = 0;
            try {
                adBottommargin4Ipx = Float.valueOf(adArray[2]).intValue();
            } catch (Exception ex) {
                // ignore
            }

            // The web activity receives the event by direct call; the game activity receives it as
            // an EventBus event; any other host gets nothing.
            if (activity instanceof MyWebViewActivity) {
                ((MyWebViewActivity) activity).showAdvert(new ShowAdvertViewEvent(
                        adHideSecond,
                        adBottommargin,
                        adBottommargin4Ipx,
                        top, cacheKey));
            } else if (activity instanceof EgretGameActivity) {
                EventBus.getDefault().post(new ShowAdvertViewEvent(
                        adHideSecond,
                        adBottommargin,
                        adBottommargin4Ipx,
                        top, cacheKey));
            }
        });
    }

    @JavascriptInterface
    @JsMethod
    public void closeAdvertView() {
        // Closes the overlay cached under the default "feed" key.
        closeAdvertView2("feed");
    }

    @JavascriptInterface
    @JsMethod
    public void closeAdvertView2(String cacheKey) {
        // Sends a close-flagged event through the same two delivery paths used to show the
        // overlay.
        invokeWithActivity((Activity activity) -> {
            if (activity instanceof MyWebViewActivity) {
                ((MyWebViewActivity) activity).showAdvert(new ShowAdvertViewEvent(true, cacheKey));
            } else if (activity instanceof EgretGameActivity) {
                EventBus.getDefault().post(new ShowAdvertViewEvent(true, cacheKey));
            }
        });
    }

    @JavascriptInterface
    @JsMethod
    public void autoClickPos() {
        // Uses the default "feed" cache key.
        autoClickPos2("feed");
    }

    @JavascriptInterface
    @JsMethod
    public void autoClickPos2(String cacheKey) {
        invokeWithActivity((Activity activity) -> {
            // The web page closes the ad directly. The game activity gets the request as an event
            // through the event bus.
            if (activity instanceof MyWebViewActivity) {
                ((MyWebViewActivity) activity).closeAdvert(cacheKey);
            } else if (activity instanceof EgretGameActivity) {
                EventBus.getDefault().post(new AutoClickedPosEvent(cacheKey));
            }
        });
    }

    /**
     * 弹出分享框
     */

    @JavascriptInterface
    @JsMethod
    public void share(String plat, String shareTitle, String shareMsg, String actionUrl, String iconUrl, String groupId, String loginType) {
        // "wechat" shares with type 100 and "moment" with 200 through ShareHelper using the WeChat
        // app id. Any other platform opens the share board only when the user center navigator
        // exists and reports WeChat bound; otherwise bindWechatOnly is called instead.
        switch (plat) {
            case "wechat":
            case "moment":
                String appId = LoginManager.getInstance().getWeChatAppId(getContext());
                ShareHelper.getInstance().share(getContext(), appId, "wechat".equals(plat) ? 100 : ("moment".equals(plat) ? 200 : 0), shareTitle, shareMsg, actionUrl, iconUrl);
                break;
            default:
                if (UserCenterViewModel.getInstance().getNavigator() != null && UserCenterViewModel.getInstance().getNavigator().isWechatBound()) {
                    Intent shareIntent = new Intent(getContext(), ShareBoardActivityV2.class);
                    shareIntent.putExtra("SHARE_MSG", shareMsg);
                    shareIntent.putExtra("SHARE_TITLE", shareTitle);
                    shareIntent.putExtra("SHARE_URL", actionUrl);
                    shareIntent.putExtra("SHARE_CoinUrl", iconUrl);
                    startActivity(shareIntent);
                } else {
                    bindWechatOnly();
                }
                break;
        }
    }


    /**
     * 返回版本名称
     */

    @JavascriptInterface
    @JsMethod
    public String getFlavorName() {
        // Returns the build flavor held by EgretConfigure.
        return EgretConfigure.getInstance().getFlavor();
    }

    /**
     * 调用系统的震动效果
     */

    @JavascriptInterface
    @JsMethod
    public void vibrate(long duration) {

        // Returns quietly when the activity is gone, no vibrator service exists, or the device has
        // no vibrator hardware.
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Vibrator volVibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (volVibrator == null) {
            return;

        }
        if (!volVibrator.hasVibrator()) {
            return;
        }

        // API 26 and later need a VibrationEffect, here a one-shot at default amplitude; older
        // releases use the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            volVibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            volVibrator.vibrate(duration);
        }

    }

    public void bindWechat() {
    }

    public void bindWechatOnly() {
    }


    /**
     * Stops with a logged-out state and a statistics event when the WeChat app id is empty or no
     * WeChat API can be obtained. With showDialog, the pull-up config decides: when its
     * "wechartLoginWin" flag is true a tip dialog asks first, otherwise, including a null config,
     * authorization starts at once.
     */
    public void commonBindWechat(Activity activity, boolean showDialog) {
        Context context = activity.getApplicationContext();
        String appId = LoginManager.getInstance().getWeChatAppId(context);
        if (TextUtils.isEmpty(appId)) {
            ToastUtils.showShort(context, "请联系客服绑定微信APPId");
            LoginState.getInstance().setLoggedIn(false);
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "绑定微信取消,缺少APPID").send();
            return;
        }
        if (WxApiHolder.getApi(context, appId) == null) {
            LoginState.getInstance().setLoggedIn(false);
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "绑定微信取消,没有微信").send();
            return;
        }
        if (showDialog) {
            PullUpConfigRequest.getInstance().load((JSONObject config) -> {
                if (config != null && config.optBoolean("wechartLoginWin")) {
                    Dialog dialog = new WithdrawTipDialog(activity, (dialog1, which) -> {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirming button
                        // starts authorization; other buttons leave the user unbound.
                        if (-1 == which) {
                            sendWxAuth(context, appId);
                        }
                    });
                    dialog.show();
                } else {
                    sendWxAuth(context, appId);
                }
            });

        } else {
            sendWxAuth(context, appId);
        }
    }

    /**
     * Shows a toast before the authorization request so the user sees that WeChat is opening.
     */
    private void sendWxAuth(Context context, String appId) {
        ToastUtils.showShort(context, "打开微信中");
        WxApiHolder.sendAuth(context, appId);
    }

    /**
     * 获取手机信息
     */

    @JavascriptInterface
    @JsMethod
    public String getDeviceInfo() {
        // Later calls return the cached JSON without querying the display again.
        if (!TextUtils.isEmpty(cachedDeviceInfo)) {
            return cachedDeviceInfo;
        }
        Map<String, Object> diviceMap = new HashMap<>();
        diviceMap.put("manufacturer", Build.MANUFACTURER);
        diviceMap.put("brand", Build.BRAND);
        diviceMap.put("model", Build.MODEL);
        diviceMap.put("device", Build.DEVICE);
        diviceMap.put("supportAbi", Build.SUPPORTED_ABIS);
        diviceMap.put("screenHeight", QfqDensityUtil.getScreenHeight(activityRef.get()));
        diviceMap.put("screenWidth", QfqDensityUtil.getScreenWidth(activityRef.get()));
        // Density comes from getDensity, which also caches the metrics in its field.
        diviceMap.put("density", getDensity());
        diviceMap.put("notchBarHeight", NotchHelper.getInstance().getCutoutHeight(activityRef.get()));
        // Stored before returning so the cache check above short-circuits later calls.
        cachedDeviceInfo = JsonUtils.toJson(diviceMap);
        return cachedDeviceInfo;
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    @JsMethod
    public void logout(String clearStorage) {

        if (isActivityDestory()) {
            return;
        }
        // Only the string "1" requests clearing storage; any other value, null included, logs out
        // while keeping it.
        LoginManager.getInstance().logout(getActivity(), "1".equals(clearStorage));
    }

    /**
     * 加载插屏广告
     */
    @JavascriptInterface
    @JsMethod
    public void loadIntAd(String width, String height, String muted) {
        // Width is parsed to an int, height is passed through as a string, and muted is true only
        // for "true" in any letter case.
        app.ads.AdManager.loadInteraction(getActivity(), Integer.valueOf(width), height, Boolean.valueOf(muted));
    }

    /**
     * 打开页面
     */
    @JavascriptInterface
    @JsMethod
    public void openActivity(String path, String data) {
        // The path is treated as a tab name and routed through switchTab; an empty path does
        // nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        switchTab(path);
    }

    /**
     * 获取广告配置
     */
    @JavascriptInterface
    @JsMethod
    public String getAdConfig() {
        // Returns the platform string from the ad SDK's current ad config.
        return AdManager.getInstance().getAdConfig().getPlatform_str();
    }

    /**
     * 获取用户注册天数
     */
    @JavascriptInterface
    @JsMethod
    public int getUserRegisterDay() {
        // Registration day count as computed by AdUtils, returned directly to the page.
        return AdUtils.getRegisterDays();
    }

    public boolean isActivityDestory() {
        // Both references may be null; a fragment that is removing or detached counts as destroyed
        // even while its activity is still alive.
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment != null && (fragment.isRemoving() || fragment.isDetached())) {
            return true;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }

    /**
     * 获取刘海屏高度
     */
    @JavascriptInterface
    @JsMethod
    public int getNotchBarHeight() {
        // Computed fresh on each call, unlike the notch height stored in the cached device info.
        return NotchHelper.getInstance().getCutoutHeight(activityRef.get());
    }

    public void startActivity(Intent intent) {
        // The fragment is used when it is still referenced, otherwise the activity; when neither
        // reference is live the intent is dropped without error.
        if (fragmentRef != null && fragmentRef.get() != null) {
            fragmentRef.get().startActivity(intent);
        } else if (activityRef != null && activityRef.get() != null) {
            activityRef.get().startActivity(intent);
        }
    }

}
