package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.sdk.splash.ui.PrivacyActivity;

/** Disagreeing with the consent twice ends the app. */
public class StartExitTest extends WithBackend {

    @Test
    public void disagreeingTwiceExitsTheApp() {
        Activity home = Walk.launch();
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
