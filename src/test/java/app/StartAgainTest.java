package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;


/** The first start asks for permissions once the ad config has come; a later start skips consent and asks nothing. */
public class StartAgainTest extends WithBackend {

    private static boolean showsTabs(Activity home) {
        return Walk.texts(home).contains("我的");
    }

    @Test
    public void theFirstStartAsksForPermissionsAndASecondStartSkipsConsent() {
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        Activity consent = Walk.follow(splash);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        assertTrue("storage is asked", Walk.settleUntil(() -> shadowOf(splash).getLastRequestedPermission() != null, 5000));
        assertFalse("once the ad config has come", backend.callsTo("Jbhuowa").isEmpty());
        assertEquals(64, shadowOf(splash).getLastRequestedPermission().requestCode);
        Walk.allowPermissions(splash);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        assertEquals("no phone prompt above Android P", 64, shadowOf(splash).getLastRequestedPermission().requestCode);
        home.finish();

        Activity again = Walk.launch();
        Activity secondSplash = Walk.follow(again);
        assertNotNull(secondSplash);
        assertNull("no consent screen the second time", Walk.follow(secondSplash));
        assertTrue(Walk.settleUntil(secondSplash::isFinishing, 5000));
        assertNull("no permission asked again", shadowOf(secondSplash).getLastRequestedPermission());
        assertTrue(Walk.settleUntil(() -> showsTabs(again), 3000));
    }
}
