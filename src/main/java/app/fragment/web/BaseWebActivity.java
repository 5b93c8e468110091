/*
 * Web-page activity that, once the parent has built its web view, attaches a KeyboardResizeHelper,
 * fixes the page text zoom, passes the view to AccessibilityHelper.blockAccessibility, exposes a
 * WebBridge to page scripts as "DRQFQ", and releases the helper on destroy.
 */
package app.fragment.web;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.util.AccessibilityHelper;
import app.util.KeyboardResizeHelper;
import app.web.WebBridge;

import app.ad.popup.WebViewActivity;

public class BaseWebActivity extends WebViewActivity {

    public KeyboardResizeHelper webEngine;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webEngine = KeyboardResizeHelper.attach(this);
        WebView webView = getWebView();
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setTextZoom(100); //补充设置强制覆盖系统字体大小
            AccessibilityHelper.blockAccessibility(webView);
        }
    }

    @Override
    public void addJsInterfaces() {
        super.addJsInterfaces();
        // 注册 JSBridge
        getWebView().addJavascriptInterface(new WebBridge(this), "DRQFQ");
    }

    @Override
    public void onDestroy() {
        // webEngine is assigned only in onCreate, so the null check covers destroy paths where
        // that assignment never ran; release runs before super.onDestroy.
        if (webEngine != null) {
            webEngine.release();
        }
        super.onDestroy();
    }
}
