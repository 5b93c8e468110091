package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ad.nativebinding.AdListenerAdapter;
import app.ad.InterstitialAd;
import ad.view.BannerAdView;
import app.ads.AdManager;
import vip.qqf.common.loader.QfqAdLoader;

/**
 * Each kind of ad, from the call the app makes through the chosen channel's stand-in to the
 * callback the caller waits for.
 */
public class AdKindsTest extends WithBackend {

    /** The ad config is fetched again, as the 30-minute refresh does, with the server's channel. */
    private static void useChannel(String channel) {
        backend.adChannel = channel;
        app.ad.sdk.core.manager.AdManager.getInstance().requestConfigWithOaid(null);
        Walk.settleUntil(() -> channel.equals(app.ad.sdk.core.manager.AdManager.getInstance().getAdConfig().getPlatform_str()), 3000);
    }

    private static List<String> reward(Activity home, boolean fullScreen, String code) {
        List<String> results = new ArrayList<>();
        if (fullScreen) {
            AdManager.loadFullScreenVideoSimple(home, code, true, (ok, id) -> results.add(ok + ":" + id));
        } else {
            AdManager.loadRewardedVideoWithCallback(home, code, true, (ok, id) -> results.add(ok + ":" + id));
        }
        Walk.settleUntil(() -> !results.isEmpty(), 3000);
        return results;
    }

    /** The backend heard of an ad of this id, so the app asked the platform for it. */
    private static boolean reported(String adId) {
        return Walk.settleUntil(() -> backend.callsTo("/eventreport").stream().anyMatch(c -> adId.equals(c.params.optString("codeId"))), 3000);
    }

    @Test
    public void everyKindReachesItsCaller() {
        Activity home = Walk.toHome();
        assertTrue("the splash loads the splash id", reported("csj_splash"));

        for (String channel : new String[]{"csj", "csj_un", "top_un"}) {
            useChannel(channel);
            List<String> got = reward(home, false, "task_reward");
            assertEquals(channel + " reward", 1, got.size());
            assertTrue(channel + " reward: " + got, got.get(0).startsWith("true:"));
        }
        assertTrue("the reward video loads the reward id", reported("csj_reward"));
        useChannel("csj");
        assertTrue(reward(home, true, "task_fullscreen").get(0).startsWith("true"));

        List<String> interstitial = new ArrayList<>();
        AdManager.loadInteractionAd(home, 1, "task_interaction", false, new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                interstitial.add("show");
            }

            @Override
            public void onDismiss() {
                interstitial.add("dismiss");
            }

            @Override
            public void onError(int code, String msg) {
                interstitial.add("error " + code + " " + msg);
            }
        });
        assertTrue(interstitial.toString(), Walk.settleUntil(() -> interstitial.contains("show"), 3000));
        assertTrue("the interstitial loads the interaction id", reported("csj_interaction"));

        FrameLayout container = new FrameLayout(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(container);
        List<String> feed = new ArrayList<>();
        AdManager.loadDefaultFeed(home, container, "task_feed", new AdListenerAdapter() {
            @Override
            public void onAdShow() {
                feed.add("show");
            }
        });
        assertTrue(Walk.settleUntil(() -> feed.contains("show"), 3000));
        assertTrue("the feed ad is in its container", container.getChildCount() > 0);

        List<Boolean> banner = new ArrayList<>();
        BannerAdView bannerView = new BannerAdView(home, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qfq_banner_ad_code, "task_banner").build());
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(bannerView);
        bannerView.setCallback(banner::add);
        bannerView.loadAd();
        assertTrue("the banner shows", Walk.settleUntil(() -> banner.contains(true), 3000));

        FrameLayout cpuContainer = new FrameLayout(home);
        List<String> cpu = new ArrayList<>();
        AdManager.loadCpuAd(home, cpuContainer, "task_cpu", new QfqAdLoader.QfqCpuAdCallback() {
            @Override
            public void onAdShow() {
                cpu.add("show");
            }

            @Override
            public void onAdError(int code, String msg) {
                cpu.add("error " + msg);
            }
        });
        assertTrue("the content feed shows: " + cpu, Walk.settleUntil(() -> cpu.contains("show"), 3000));

        useChannel("none");
        List<String> failed = reward(home, false, "task_reward");
        assertEquals("a channel with no ad reaches the error path", "false:null", failed.get(0));
    }
}
