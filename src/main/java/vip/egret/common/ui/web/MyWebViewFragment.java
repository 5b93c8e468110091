package vip.egret.common.ui.web;

import android.os.Bundle;
import android.text.TextUtils;

import app.fragment.web.CommonWebFragment;
import app.share.LoginState;
import app.webbridge.WebViewJsBridge;
import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * The web tab of the Egret host: a tab web page with the game's bridge as QFQ2019.
 */
public class MyWebViewFragment extends CommonWebFragment {

    public static MyWebViewFragment newInstance(QfqModuleConfig config) {
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", config.getUrl());
        String ext = QfqStringUtil.toJson(config.getExt());
        if (!TextUtils.isEmpty(ext)) {
            bundle.putString("ext_webView_pageconfig", ext);
        }
        MyWebViewFragment fragment = new MyWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void registerJsBridges() {
        super.registerJsBridges();
        getWebView().addJavascriptInterface(new WebViewJsBridge(this), "QFQ2019");
    }

    public void runJs(String js) {
        getWebView().post(() -> getWebView().evaluateJavascript(js, null));
    }

    /** The page hears the bind result as bindWechat(1) or bindWechat(0). */
    public void onBindWechatStart() {
        LoginState.getInstance().setListener(bound -> runJs("bindWechat(" + (bound ? 1 : 0) + ")"));
    }
}
