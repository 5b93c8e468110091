package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import app.sdk.splash.ui.SplashActivity;
import app.sdk.splash.ui.SplashManager;

/** Back after a stay in the background longer than the splash's limit (here 2 s), the app shows its splash again. */
public class BackgroundSplashTest extends WithBackend {

    /** The splash that the app started since the last look, if any; the other screens it opened are left. */
    private static Intent startedSplash(ShadowApplication app) {
        Intent splash = null;
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            if (next.getComponent() != null && SplashActivity.class.getName().equals(next.getComponent().getClassName())) {
                splash = next;
            }
        }
        return splash;
    }

    @Test
    public void aLongStayAwayShowsTheSplashAgainInTurnAndAShortOneDoesNot() throws Exception {
        Activity home = Walk.toHome();
        SplashManager.getInstance().getConfig().setMaxTimeout(2000);
        ShadowApplication shadowApp = shadowOf(home.getApplication());
        startedSplash(shadowApp);

        Walk.leaveAndReturn(home, Duration.ofMillis(800));
        assertNull("a short stay", startedSplash(shadowApp));

        Walk.leaveAndReturn(home, Duration.ofMillis(2500));
        Intent first = startedSplash(shadowApp);
        assertEquals("splash2", first.getStringExtra("code"));
        Activity splash = Walk.open(first);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));

        Walk.leaveAndReturn(home, Duration.ofMillis(2500));
        assertEquals("splash2_backup", startedSplash(shadowApp).getStringExtra("code"));
    }
}
