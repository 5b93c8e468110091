package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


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
        assertTrue("the opener's title shows", Walk.texts(task).contains("任务"));
        task.findViewById(R.id.back_iv).performClick();
        assertTrue("a page that cannot go back closes from its back icon", task.isFinishing());

        PageNavigator.openPrivacyPolicy(home);
        Activity revoke = CheckinTest.next(home, RevokeConsentActivity.class);
        WebBridge drqfq = (WebBridge) shadowOf(webView(revoke)).getJavascriptInterface("DRQFQ");
        drqfq.openInnerWeb(H5 + "page/inner", "{}");
        assertEquals(H5 + "page/inner", loaded(CheckinTest.next(revoke, BaseWebActivity.class)));

        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        GameBridgeTest.call("openWebModuleWithType", "0", H5 + "page/game", "{}");
        assertEquals(H5 + "page/game", loaded(CheckinTest.next(home, MyWebViewActivity.class)));
    }

    @Test
    public void aSubPageKeepsItsSettingsAndGivesItsBridgesToItsOwnSiteOnly() {
        Activity home = Walk.toHome();
        AppRouter.openSubPage(home, H5 + "page/sub", "{\"title\":\"子页\",\"hasBack\":true}", "{}");
        WebPageActivity sub = CheckinTest.next(home, WebPageActivity.class);
        assertTrue("the opener's title shows", Walk.texts(sub).contains("子页"));
        WebView web = (WebView) sub.webView.getView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        shadowOf(web).pushEntryToHistory(H5 + "page/sub");
        client.shouldOverrideUrlLoading(web, "https://ads.other.example/landing");
        shadowOf(web).pushEntryToHistory("https://ads.other.example/landing");
        assertNull("another site gets no bridge", shadowOf(web).getJavascriptInterface("QFQ"));
        client.shouldOverrideUrlLoading(web, H5 + "page/sub2");
        shadowOf(web).pushEntryToHistory(H5 + "page/sub2");
        assertNotNull(shadowOf(web).getJavascriptInterface("QFQ2019"));
        sub.findViewById(R.id.back_iv).performClick();
        assertNull("a step back to the other site", shadowOf(web).getJavascriptInterface("QFQ"));
        sub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull("back at the start page", shadowOf(web).getJavascriptInterface("QFQ"));


        AppRouter.openSubPage(home, H5 + "page/game", "{\"hasInterceptBackBtn\":true}", "{}");
        ActivityController<WebPageActivity> game = Robolectric.buildActivity(WebPageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        WebView gameWeb = (WebView) game.get().webView.getView();
        assertFalse("a volume key is the system's", game.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(H5 + "page/game", shadowOf(gameWeb).getLastLoadedUrl());
        assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("the page handles its back key", "javascript:onBack()", shadowOf(gameWeb).getLastLoadedUrl());

        game.get().onVideoDialog(1, "{\"adConfig\":{\"adType\":4,\"adCode\":\"game_reward\",\"time\":1}}");
        int reports = backend.callsTo("/eventreport").size();
        game.pause().stop().destroy();
        assertFalse("the video waits on a page that is gone", Walk.settleUntil(() -> backend.callsTo("/eventreport")
                .subList(reports, backend.callsTo("/eventreport").size()).stream().anyMatch(c -> "game_reward".equals(c.params.optString("code"))), 5000));
    }
}
