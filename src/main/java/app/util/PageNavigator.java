/*
 * Opens the app's web pages and its privacy policy screen. Most openers build a page config map
 * with toolbar, status bar and button sections and serialize it to JSON with QfqStringUtil. They
 * pass it with a relative path to openWebPage, which prefixes the web base URL from UrlConfig and
 * hands both to AdUtils.handleAdClick. Query strings carrying app version, channel and app id come
 * from buildAppParams or, with a clock value added, from buildTimestampParams. The WebPageConfig
 * overload instead launches a given activity class through ActivityLauncher, falling back to
 * handleAdClick when no class is set.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import app.fragment.web.RevokeConsentActivity;
import app.client.core.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import app.ad.sdk.core.manager.AdManager;
import app.ad.reward.AdUtils;
import app.home2.UrlConfig;
import app.webview.WebPageConfig;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 页面跳转工具类
 */
public class PageNavigator {

    /**
     * Returns a query string that starts with '?', so callers append it directly to a path that
     * has no query of its own.
     */
    public static String buildAppParams(Context context) {
        String av = AppEnvUtils.getVersionName(context);
        return "?_av=" + av +
                "&_ch=" + LoginManager.getInstance().getConfig().resolveFallbackName() +
                "&_appid=" + LoginManager.getInstance().getConfig().resolveAppId();
    }

    public static String buildTimestampParams(Context context) {
        // The current time in milliseconds goes first as r, so the URL varies with the clock from
        // one call to the next.
        long r = System.currentTimeMillis();
        String av = AppEnvUtils.getVersionName(context);
        return "?r=" + r +
                "&_av=" + av +
                "&_ch=" + LoginManager.getInstance().getConfig().resolveFallbackName() +
                "&_appid=" + LoginManager.getInstance().getConfig().resolveAppId();
    }

    /**
     * Replaces any earlier toolbar entry in the map. Serialized, it becomes for example
     * "toolbar":{"toolbarBgColor":"#ee4235","title":"提现"}.
     */
    public static void putToolbarConfig(Map<String, Object> map, String bgColor, String title) {
        Map<String, Object> tb = new HashMap<>();
        tb.put("toolbarBgColor", bgColor);
        tb.put("title", title);
        map.put("toolbar", tb);
    }

    public static void putStatusBarConfig(Map<String, Object> map, boolean isPenetrable) {
        Map<String, Object> sb = new HashMap<>();
        sb.put("isPenetrable", isPenetrable);
        map.put("statusbar", sb);
    }

    /**
     * The five flags are stored under their own names inside a buttonInfo entry. Every opener in
     * this class passes refresh, back and close as on, and back interception and pull-to-refresh
     * as off.
     */
    public static void putButtonConfig(Map<String, Object> map, boolean hasRefresh, boolean hasBack, boolean hasClose, boolean hasInterceptBackBtn, boolean hasPullToRefresh) {
        Map<String, Object> bi = new HashMap<>();
        bi.put("hasRefresh", hasRefresh);
        bi.put("hasBack", hasBack);
        bi.put("hasClose", hasClose);
        bi.put("hasInterceptBackBtn", hasInterceptBackBtn);
        bi.put("hasPullToRefresh", hasPullToRefresh);
        map.put("buttonInfo", bi);
    }

    public static void openWebPage(Activity activity, int adType, String url, String params) {
        if (activity == null || TextUtils.isEmpty(url)) return;
        // A url beginning with http, including https, is used as given. Anything else is treated
        // as a path under the web base URL, so 'page/help/protocol?r=…' becomes the base followed
        // by that path.
        String targetUrl = url.startsWith("http") ? url : UrlConfig.getNbWebUrl() + url;
        AdUtils.handleAdClick(adType, targetUrl, params, activity);
    }

    /**
     * 提现
     */
    public static void openCashout(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        putToolbarConfig(map, "#ee4235", "提现");
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        // Of the config-map openers, only this one appends the version, channel and app id query.
        // The feedback, cashout list and profile openers send bare paths.
        String urlParams = "page/account/cashout" + buildAppParams(activity);
        String params = QfqStringUtil.toJson(map);

        openWebPage(activity, 0, urlParams, params);
    }

    /**
     * 反馈列表
     */
    public static void openFeedback(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        putToolbarConfig(map, "#ee4235", "联系客服");
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        String urlParams = "page/help/feedbacklist";
        String params = QfqStringUtil.toJson(map);

        openWebPage(activity, 0, urlParams, params);
    }

    public static void openCashoutList(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        putToolbarConfig(map, "#ee4235", "提现明细");
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        String urlParams = "page/account/cashoutlist";
        String params = QfqStringUtil.toJson(map);

        openWebPage(activity, 0, urlParams, params);
    }


    /**
     * 隐私政策
     */
    public static void openPrivacyPolicy(Activity activity) {
        // Starts RevokeConsentActivity directly instead of going through handleAdClick, passing
        // the URL and page config as intent extras. Because the path is never empty, the check
        // below can only stop a null activity.
        String url = "page/help/privacy_protocol" + buildTimestampParams(activity);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Same prefixing rule as openWebPage.
        if (url.startsWith("http") == false) {
            url = UrlConfig.getNbWebUrl() + url;
        }

        Map<String, Object> map = new HashMap<>();
        putToolbarConfig(map, "#ee4235", "隐私政策");
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        Intent intent = new Intent();
        intent.putExtra("ext_webView_from_url", url);
        intent.putExtra("ext_webView_pageconfig", QfqStringUtil.toJson(map));

        intent.setClass(activity, RevokeConsentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 用户协议
     */
    public static void openUserAgreement(Activity activity) {
        String urlParams = "page/help/protocol" + buildTimestampParams(activity);
        // Passes ad type 1 and no page config, whereas the config-map openers pass 0 along with
        // their JSON.
        openWebPage(activity, 1, urlParams, null);
    }

    /**
     * 隐私协议
     */
    public static void openPrivacyAgreement(Activity activity) {
        String urlParams = "page/help/privacy_protocol" + buildTimestampParams(activity);
        openWebPage(activity, 1, urlParams, null);
    }

    /**
     * 调试面板
     */
    public static void openDebugPage(Activity activity) {
        if (activity == null) return;

        StringBuilder builder = new StringBuilder(buildTimestampParams(activity));
        builder.append("&_component=4.8.4");

        // Reports _has_daemon=1 only if that class can be loaded. The ClassNotFoundException from
        // a missing class is caught and turns into 0.
        try {
            Class.forName("androidx.tool.kit.cp");
            builder.append("&_has_daemon=1");
        } catch (Exception ignored) {
            builder.append("&_has_daemon=0");
        }

        builder.append("&_gmMediationAdSdk=" + GMMediationAdSdk.getSdkVersion())
                .append("&_oaid=" + AdManager.getInstance().getOaid());

        // The base URL is already prepended here, so openWebPage leaves the URL alone whenever
        // that base starts with http.
        String url = UrlConfig.getNbWebUrl() + "page/help/debug" + builder.toString();
        openWebPage(activity, 0, url, null);
    }

    /**
     * 账户信息
     */
    public static void openProfile(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        putToolbarConfig(map, "#ee4235", "个人资料");
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        String urlParams = "page/member/bind";
        String params = QfqStringUtil.toJson(map);

        openWebPage(activity, 0, urlParams, params);
    }

    public static void openWebPage(Context context, WebPageConfig config) {
        // With no target class, the context must be an Activity or the cast throws
        // ClassCastException. The config's toString serves as the page config string.
        if (config.getTargetClass() == null) {
            AdUtils.handleAdClick(0, config.getUrl(), config.toString(), (Activity) context);
            return;
        }
        // 正常跳转逻辑
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", config.getUrl());
        bundle.putString("ext_webView_pageconfig", config.toString());
        if (TextUtils.isEmpty(config.getPageBgColor()) == false) {
            bundle.putString("bottomTabName", config.getPageBgColor());
        }
        Intent intent = new Intent(context, config.getTargetClass());
        intent.putExtras(bundle);
        // Routed through ActivityLauncher so that a non-Activity context gets
        // FLAG_ACTIVITY_NEW_TASK added.
        ActivityLauncher.startActivity(context, intent);
    }

    public static void openWebPageWithTitle(Activity activity, String url, String title) {
        Map<String, Object> map = new HashMap<>();

        // A title that QfqStringUtil reports as empty is stored as an empty string in the toolbar
        // config. The url then follows openWebPage's prefixing rule.
        title = QfqStringUtil.isStringEmpty(title) ? "" : title;
        putToolbarConfig(map, "#ee4235", title);
        putStatusBarConfig(map, false);
        putButtonConfig(map, true, true, true, false, false);

        String params = QfqStringUtil.toJson(map);
        openWebPage(activity, 0, url, params);
    }
}
