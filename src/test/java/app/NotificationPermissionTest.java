package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vip.egret.common.ui.push.NotificationGuideActivity;
import vip.egret.common.ui.push.NotificationPermissionDialog;

/** With notifications off, the home asks the user to allow them, once a day. */
public class NotificationPermissionTest extends WithBackend {

    @Test
    public void theHomeAsksForNotificationsOnceADay() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        Activity home = Walk.toHome();
        Activity ask = CheckinTest.next(home, NotificationPermissionDialog.class);
        assertTrue(Walk.click(ask, "开启通知"));
        assertEquals("then the guide", NotificationGuideActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(ask).getNextStartedActivity().getAction());
        home.finish();

        Activity again = Walk.launch();
        Activity splash = Walk.follow(again);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        assertNull("not asked twice on one day", Walk.follow(again));
    }
}
