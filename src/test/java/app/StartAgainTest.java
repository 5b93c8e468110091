package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;


/** Once consent is given, a later start goes straight to the splash. */
public class StartAgainTest extends WithBackend {

    private static boolean showsTabs(Activity home) {
        return Walk.texts(home).contains("我的");
    }

    @Test
    public void aSecondStartSkipsConsent() {
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        home.finish();

        Activity again = Walk.launch();
        Activity secondSplash = Walk.follow(again);
        assertNotNull(secondSplash);
        assertNull("no consent screen the second time", Walk.follow(secondSplash));
        assertTrue(Walk.settleUntil(secondSplash::isFinishing, 5000));
        assertTrue(Walk.settleUntil(() -> showsTabs(again), 3000));
    }
}
