package app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


/**
 * The start: the backend replacement comes up, the app boots from its manifest, and a first-time
 * user goes from the launcher through consent and the splash to the home and its tabs. Each
 * screen's visible texts are printed. Run it with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends WithBackend {

    private static void show(String screen, Activity activity) {
        System.out.println("[" + screen + "] " + activity.getClass().getName() + " " + Walk.texts(activity));
    }

    @Test
    public void firstStart() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launcher);
        Walk.taskRunning();
        Activity home = Walk.open(launcher);
        show("home", home);
        Activity splash = Walk.follow(home);
        assertNotNull("the home starts the splash", splash);
        show("splash", splash);
        Activity consent = Walk.follow(splash);
        assertNotNull("a first start asks for consent", consent);
        show("consent", consent);
        consent.findViewById(R.id.tv_positive).performClick();
        Walk.returnResult(consent, splash, 70);
        while (Walk.settleUntil(() -> splash.isFinishing() || Walk.allowPermissions(splash), 5000) && !splash.isFinishing()) {
            show("permissions allowed " + java.util.Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions), splash);
        }
        assertTrue("the splash closes once its ad is done", splash.isFinishing());
        show("home", home);
        for (String tab : new String[]{"我的", "设置", "游戏"}) {
            assertTrue("tab " + tab, Walk.click(home, tab));
            show("home/" + tab, home);
        }
    }
}
