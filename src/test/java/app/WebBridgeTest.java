package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import app.ad.popup.ExtWebActivity;
import app.ad.popup.WebViewActivity;
import app.ads.jsbridge.JsBridge;
import app.util.PageNavigator;

/** A web page calls the app through QFQ and hears back; a failed load shows the error view and reload retries. */
public class WebBridgeTest extends WithBackend {

    @Test
    public void thePageCallsTheAppAndGetsItsCallbacks() {
        Activity home = Walk.toHome();
        PageNavigator.openCashout(home);
        WebViewActivity page = (WebViewActivity) Walk.follow(home);
        WebView web = page.getWebView();
        JsBridge qfq = (JsBridge) shadowOf(web).getJavascriptInterface("QFQ");

        assertTrue("getConfig hands over the ad config", JsBridge.getConfig().contains("\"platform\""));
        qfq.setupWebPageConfig("{\"toolbar\":{\"title\":\"我的提现\",\"toolbarBgColor\":\"#ee4235\"}}");
        Walk.settle();
        assertTrue(Walk.texts(page).toString(), Walk.texts(page).contains("我的提现"));

        qfq.trackStrict("cashout_view", "{\"from\":\"tab\"}");
        assertTrue("the page's event and its data reach the backend", Walk.settleUntil(() -> backend.callsTo("/SensorsData/Track").stream()
                .anyMatch(c -> "cashout_view".equals(c.params.optString("eventName")) && new String(android.util.Base64.decode(
                        c.params.optString("_sensorData"), android.util.Base64.DEFAULT)).contains("\"from\":\"tab\"")), 3000));

        qfq.showVideoAdWithType(4, "game_reward", "{}");
        assertTrue("the page hears the video close", Walk.settleUntil(
                () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:QFQ.onVideoAdClose("), 8000));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://ads.other.example/landing");
        assertNull("another site gets no bridge", shadowOf(web).getJavascriptInterface("QFQ"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.service.example/page/account/cashout");
        assertEquals(qfq, shadowOf(web).getJavascriptInterface("QFQ"));

        qfq.openWebModuleWithType(1, "https://h5.service.example/page/help/protocol");
        Activity ext = CheckinTest.next(page, ExtWebActivity.class);
        assertEquals("https://h5.service.example/page/help/protocol", shadowOf(WebPagesTest.webView(ext)).getLastLoadedUrl());

        int reloads = shadowOf(web).getReloadInvocations();
        qfq.pullToRefreshNative(false);
        Walk.settle();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());

        shadowOf(web).getWebViewClient().onReceivedError(web, -6, "connect", web.getOriginalUrl());
        View error = page.findViewById(R.id.netErrorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(Walk.texts(page).contains("数据加载失败了~"));
        assertTrue(Walk.click(page, "重新加载"));
        assertEquals("reload retries", reloads + 2, shadowOf(web).getReloadInvocations());
    }
}
