package vip.egret.common.ui.web;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.ad.popup.WebViewActivity;
import app.ads.AdManager;
import app.share.LoginState;
import app.webbridge.WebViewJsBridge;
import vip.egret.common.event.ShowAdvertViewEvent;

/**
 * The Egret host's web page: the web page of the app with the game's bridge as QFQ2019, a
 * floating feed ad, and the result of a WeChat bind handed to the page.
 */
public class MyWebViewActivity extends WebViewActivity {

    private final Map<String, FrameLayout> advertViews = new HashMap<>();

    @Override
    public void addJsInterfaces() {
        super.addJsInterfaces();
        webView.addJavascriptInterface(new WebViewJsBridge(this), "QFQ2019");
    }

    public void runJs(String js) {
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }

    /** The page hears the bind result as bindWechat(1) or bindWechat(0). */
    public void onBindWechatStart() {
        LoginState.getInstance().setListener(bound -> runJs("bindWechat(" + (bound ? 1 : 0) + ")"));
    }

    public void showAdvert(ShowAdvertViewEvent event) {
        closeAdvert(event.adType);
        if (event.closeAdert) {
            return;
        }
        FrameLayout container = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = event.posY;
        ((ViewGroup) findViewById(android.R.id.content)).addView(container, params);
        advertViews.put(event.adType, container);
        AdManager.loadDefaultFeed(this, container, event.adCode, null);
        if (event.posX > 0) {
            handler.postDelayed(() -> closeAdvert(event.adType), event.posX * 1000L);
        }
    }

    public void closeAdvert(String cacheKey) {
        FrameLayout container = advertViews.remove(cacheKey);
        if (container != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
