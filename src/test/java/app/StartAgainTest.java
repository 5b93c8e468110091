package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Once consent is given, a later start goes straight to the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartAgainTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Activity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Walk.taskRunning();
        return Walk.open(launcher);
    }

    private static boolean showsTabs(Activity home) {
        return Walk.texts(home).contains("我的");
    }

    @Test
    public void aSecondStartSkipsConsent() {
        Activity home = launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        home.finish();

        Activity again = launch();
        Activity secondSplash = Walk.follow(again);
        assertNotNull(secondSplash);
        assertNull("no consent screen the second time", Walk.follow(secondSplash));
        assertTrue(Walk.settleUntil(secondSplash::isFinishing, 5000));
        assertTrue(Walk.settleUntil(() -> showsTabs(again), 3000));
    }
}
