package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;

import app.ad.popup.ExtWebActivity;
import app.ad.popup.WebViewActivity;
import app.ad.sdk.core.popup.WebPageActivity;
import app.ads.webview.WebViewLauncher;
import app.egret.bridge.EgretHost;
import app.fragment.web.BaseWebActivity;
import app.fragment.web.RevokeConsentActivity;
import app.util.PageNavigator;
import app.util2.AppRouter;
import app.web.WebBridge;
import vip.egret.common.ui.web.MyWebViewActivity;

/** Each web opener starts its page with the URL the code builds. */
public class WebPagesTest extends WithBackend {

    static final String H5 = "https://h5.service.example/";

    static WebView webView(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    static WebView find(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static String loaded(Activity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    @Test
    public void eachOpenerStartsItsPage() throws Exception {
        Activity home = Walk.toHome();
        PageNavigator.openCashout(home);
        Activity cashout = CheckinTest.next(home, WebViewActivity.class);
        assertTrue(loaded(cashout), loaded(cashout).startsWith(H5 + "page/account/cashout?_av="));

        PageNavigator.openUserAgreement(home);
        assertTrue(loaded(CheckinTest.next(home, ExtWebActivity.class)).startsWith(H5 + "page/help/protocol?r="));
        PageNavigator.openPrivacyAgreement(home);
        assertTrue(loaded(CheckinTest.next(home, ExtWebActivity.class)).startsWith(H5 + "page/help/privacy_protocol?r="));

        AppRouter.openWebViewByType(-1, H5 + "page/x5", null, home);
        WebPageActivity x5 = CheckinTest.next(home, WebPageActivity.class);
        assertEquals("X5 runs on the system WebView", H5 + "page/x5", x5.webView.getUrl());

        WebViewLauncher.openWebPage(home, H5 + "page/task", "{\"title\":\"任务\"}", null);
        Activity task = CheckinTest.next(home, WebViewActivity.class);
        assertEquals(H5 + "page/task", loaded(task));
        task.findViewById(R.id.back_iv).performClick();
        assertTrue("a page with no page config closes from its back icon", task.isFinishing());

        PageNavigator.openPrivacyPolicy(home);
        Activity revoke = CheckinTest.next(home, RevokeConsentActivity.class);
        WebBridge drqfq = (WebBridge) shadowOf(webView(revoke)).getJavascriptInterface("DRQFQ");
        drqfq.openInnerWeb(H5 + "page/inner", "{}");
        assertEquals(H5 + "page/inner", loaded(CheckinTest.next(revoke, BaseWebActivity.class)));

        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        GameBridgeTest.call("openWebModuleWithType", "0", H5 + "page/game", "{}");
        assertEquals(H5 + "page/game", loaded(CheckinTest.next(home, MyWebViewActivity.class)));
    }
}
