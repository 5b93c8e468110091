package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.splash.ui.PrivacyActivity;
import standin.backend.BackendServer;

/** Disagreeing with the consent twice ends the app. */
@RunWith(RobolectricTestRunner.class)
public class StartExitTest {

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

    @Test
    public void disagreeingTwiceExitsTheApp() {
        Activity home = launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        assertTrue(consent instanceof PrivacyActivity);
        consent.findViewById(R.id.tv_negative).performClick();
        Walk.settle();
        assertTrue("the first no shows the second prompt", Walk.texts(consent).contains("不同意，退出APP"));
        Walk.click(consent, "不同意，退出APP");
        Walk.returnResult(consent, splash, 70);
        assertTrue(splash.isFinishing());
        assertTrue("EXIT_APP closes the home", Walk.settleUntil(home::isFinishing, 3000));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "EXIT_APP".equals(i.getAction())));
    }
}
