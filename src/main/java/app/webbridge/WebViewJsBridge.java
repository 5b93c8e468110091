/*
 * Exposes @JavascriptInterface calls to web pages hosted by MyWebViewActivity or by
 * MyWebViewFragment, with one constructor for each host. WeChat binding notifies whichever host
 * references are set, and then calls commonBindWechat. A/B test results are turned into a JS call
 * that runs in the host page. sendToEgret forwards values to the Egret channel through EgretHost.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import app.ad.reward.AdUtils;

import app.jsbridge.JsBridge;
import app.util.ActivityLauncher;
import app.egret.bridge.EgretHost;
import app.loader.impl.ConfigInterfaceLoader;

import vip.egret.common.ui.web.MyWebViewActivity;
import vip.egret.common.ui.web.MyWebViewFragment;

public class WebViewJsBridge extends JsBridge {
    public WebViewJsBridge(MyWebViewActivity activity) {
        super(activity);
    }
    public WebViewJsBridge(MyWebViewFragment fragment) {
        super(fragment.getActivity(), fragment);
    }
    /**
     * Runs on the activity supplied by invokeWithActivity. Unlike the Egret bridge, the type here
     * is already an int, so no parsing step can fail.
     */
    @Override
    @JavascriptInterface
    public void openWebModuleWithType(final int type, final String url, final String pageConfig) {
        invokeWithActivity(activity -> openWebModuleInternal(type, url, pageConfig, activity));
    }
    private void openWebModuleInternal(final int type, final String url,
           final String pageConfig, final Activity activity) {
        if (type == 0) {
            Intent intent = new Intent(getContext(), MyWebViewActivity.class);
            intent.putExtra("ext_webView_from_url", url);
            if (!TextUtils.isEmpty(pageConfig)) {
                intent.putExtra("ext_webView_pageconfig", pageConfig);
            }
            // Pages opened from this bridge carry "fromweb" set to true, which the Egret bridge's
            // version does not add.
            intent.putExtra("fromweb",true);
            ActivityLauncher.startActivity(getActivity(), intent);
        } else {
            AdUtils.handleAdClick(type, url, pageConfig, getActivity());
        }
    }
    @Override
    @JavascriptInterface
    public void bindWechatOnly() {
        invokeWithActivity(this::bindWechatOnlyInWebView);
    }
    private void bindWechatOnlyInWebView(Activity activity) {
        // Both host checks run one after the other, so the activity and the fragment are each
        // notified when both references are set.
        if (null != activityRef && null != activityRef.get() && activityRef.get() instanceof MyWebViewActivity) {
            ((MyWebViewActivity) activityRef.get()).onBindWechatStart();
        }
        if (null != fragmentRef && null != fragmentRef.get() && fragmentRef.get() instanceof MyWebViewFragment) {
            ((MyWebViewFragment) fragmentRef.get()).onBindWechatStart();
        }
        // bindWechatOnly passes false here, while bindWechat passes true. Otherwise the two paths
        // are the same.
        commonBindWechat(activity, false);
    }

    @Override
    @JavascriptInterface
    public void bindWechat() {
        invokeWithActivity(this::bindWechatInWebView);
    }
    private void bindWechatInWebView(Activity activity) {
        if (null != activityRef && null != activityRef.get() && activityRef.get() instanceof MyWebViewActivity) {
            ((MyWebViewActivity) activityRef.get()).onBindWechatStart();
        }
        if (null != fragmentRef && null != fragmentRef.get() && fragmentRef.get() instanceof MyWebViewFragment) {
            ((MyWebViewFragment) fragmentRef.get()).onBindWechatStart();
        }
        commonBindWechat(activity, true);
    }


    @JavascriptInterface
    public void fetchAbTest(final String id) {
        // Ids that are empty or not all digits are dropped silently, and no JS call is made.
        if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
            ConfigInterfaceLoader.abTestManager.loadAbTest(Integer.valueOf(id), (data) -> sendAbTestResult(id, data));
        }
    }

    /**
     * Missing data or a missing field gives "".
     */
    private void sendAbTestResult(final String id, final JSONObject data) {
        String parameters = data != null ? data.optString("parameters", "") : "";

        // parameters 作为 JS 字符串字面量转义后再拼接
        String js = String.format("fetchAbTest(\"%s\",%s)", id, JSONObject.quote(parameters));
        // The same script runs in every matching host, so a page whose activity and fragment are
        // both set runs it twice.
        if (null != activityRef && null != activityRef.get() && activityRef.get() instanceof MyWebViewActivity) {
            ((MyWebViewActivity) activityRef.get()).runJs(js);
        }
        if (null != fragmentRef && null != fragmentRef.get() && fragmentRef.get() instanceof MyWebViewFragment) {
            ((MyWebViewFragment) fragmentRef.get()).runJs(js);
        }
    }

    @JavascriptInterface
    public void sendToEgret(String key, String value, String valueType) {

        // Forwards the values unchanged, with no check for a destroyed activity.
        EgretHost.getInstance().sendActiveToJs("qfqPassiveSendToJS", "QFQ2019", key, value, valueType);
    }
}
