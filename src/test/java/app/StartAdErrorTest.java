package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;


/** A splash ad that cannot load still lets the user reach the home. */
public class StartAdErrorTest extends WithBackend {

    @After
    public void defaultAds() {
        backend.adChannel = "csj";
    }

    private static boolean showsTabs(Activity home) {
        return Walk.texts(home).contains("我的");
    }

    @Test
    public void aSplashAdErrorStillReachesTheHome() {
        backend.adChannel = "none";
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        assertTrue(Walk.settleUntil(() -> showsTabs(home), 3000));
    }
}
