package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.webkit.WebView;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ad.core.model.AdInfo3;
import ad.mediation.core.AdDetailLauncher;
import app.ad.popup.PageAdActivity;
import app.ad.popup.PopAdActivity;
import app.ad.popup.RewardVideoActivity;
import app.ad.reward.AdUtils;
import app.ads.webview.AdEventHolder;
import app.ads.webview.AdEventListener;
import app.videodialog.AdInteractionActivity;

/** The screens that show one ad: the pop ad, the interstitial page and the house reward video. */
public class AdScreensTest extends WithBackend {

    @Test
    public void eachAdScreenShowsItsAdAndCloses() throws Exception {
        Activity home = Walk.toHome();

        new AdDetailLauncher().openAdDetail(home, "task_popad", false);
        PopAdActivity pop = Walk.follow(home);
        assertTrue(Walk.settleUntil(() -> pop.adShown, 3000));
        assertTrue("the close shows once the countdown ends", Walk.settleUntil(() -> pop.closeRl.isEnabled(), 5000));
        pop.closeRl.performClick();
        Walk.settle();
        assertTrue(pop.isFinishing());

        PageAdActivity pageAd = (PageAdActivity) Walk.open(new Intent(home, PageAdActivity.class).putExtra("codeId", "task_pagead"));
        assertTrue("the page's get button pulses", ((AnimationDrawable) pageAd.adGetIv.getDrawable()).isRunning());

        AdUtils.startAdActivity(home, 1, "task_interaction");
        AdInteractionActivity interaction = Walk.follow(home);
        assertTrue("the interstitial closes its page", Walk.settleUntil(interaction::isFinishing, 5000));

        List<String> events = new ArrayList<>();
        AdEventHolder.listener = new AdEventListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClicked() {
                events.add("click");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onVideoComplete() {
                events.add("complete");
            }

            public void onError(int code, String msg) {
                events.add("error " + msg);
            }

            public void onAdEvent(String data) {
            }

            public void onAdLog(String msg) {
            }
        };
        RewardVideoActivity house = (RewardVideoActivity) Walk.open(new Intent(home, RewardVideoActivity.class)
                .putExtra("code", "task_house").putExtra("adInfo", new AdInfo3("official_reward", "official", 1)));
        WebView web = house.findViewById(R.id.qfq_self_video_webView);
        assertTrue(Walk.settleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue("the page is the server's content", shadowOf(web).getLastLoadDataWithBaseURL().data.contains("official_reward"));
        assertEquals("official_reward", backend.callsTo("/Ads/List").get(0).params.getString("codeId"));

        Object qfqAd = shadowOf(web).getJavascriptInterface("QFQAd");
        Method info = qfqAd.getClass().getMethod("onAdVideoInfo", String.class);
        info.invoke(qfqAd, "{\"time\":2}");
        qfqAd.getClass().getMethod("onAdShow").invoke(qfqAd);
        Walk.settle();
        assertTrue(events.contains("show"));
        assertTrue("the video plays to its end", Walk.settleUntil(() -> events.contains("complete"), 5000));
        house.closeLayout.performClick();
        Walk.settle();
        assertTrue(events.contains("close"));
        assertTrue(house.isFinishing());
    }
}
