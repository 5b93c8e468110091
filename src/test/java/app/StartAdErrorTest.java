package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import app.client.core.login.LoginManager;
import com.sdk.core.splash.ui.SplashActivity;


/** A start whose first load fails retries on a tap, and a splash ad that cannot load still lets the user reach the home. */
public class StartAdErrorTest extends WithBackend {

    @After
    public void defaultAds() {
        backend.adChannel = "csj";
    }

    private static boolean showsTabs(Activity home) {
        return Walk.texts(home).contains("我的");
    }

    @Test
    public void aLoadErrorRetriesOnATapAndASplashAdErrorStillReachesTheHome() {
        backend.failStatus = 503;
        backend.adChannel = "none";
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue("the load fails: " + Walk.texts(splash),
                Walk.settleUntil(Walk.allowing(splash, () -> Walk.texts(splash).contains("加载失败，点击重试")), 30000));

        backend.failStatus = 0;
        assertTrue(Walk.click(splash, "加载失败，点击重试"));
        assertTrue(Walk.settleUntil(Walk.allowing(splash, splash::isFinishing), 5000));
        assertTrue(Walk.settleUntil(() -> showsTabs(home), 3000));
    }

    @Test
    public void aSplashClosedAfterAFailedLoadHearsNoLaterLogin() throws InterruptedException {
        backend.failStatus = 503;
        Activity home = Walk.launch();
        SplashActivity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue(Walk.settleUntil(Walk.allowing(splash, () -> Walk.texts(splash).contains("加载失败，点击重试")), 30000));
        splash.finish();
        Walk.leaveAndReturn(home, Duration.ofMillis(10));

        backend.failStatus = 0;
        LoginManager.getInstance().reinitSdk(home.getApplication());
        assertTrue(Walk.settleUntil(() -> LoginManager.getInstance().isSdkInitialized(), 5000));
        assertFalse("the closed splash is not called back", splash.loginSucceeded);
    }
}
