package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.Test;

import standin.Placeholder;

/** A splash ad that never answers times out, and the user still reaches the home. */
public class SplashTimeoutTest extends WithBackend {

    @AfterClass
    public static void loudAds() {
        Placeholder.silent = false;
    }

    @Test
    public void aLoadTimeoutEndsTheSplash() {
        Placeholder.silent = true;
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue("the splash waits for its ad", Walk.settleUntil(Walk.allowing(splash,
                () -> Walk.texts(splash).stream().anyMatch(t -> t.startsWith("正在加载资源"))), 3000));
        assertTrue("the load timeout ends it", Walk.settleUntil(splash::isFinishing, 15000));
        assertTrue(Walk.settleUntil(() -> Walk.texts(home).contains("我的"), 3000));
    }
}
