package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;

import app.ad.popup.WebViewActivity;
import app.util.PageNavigator;

/** The server decides whether the home may be captured; web views hide their nodes from accessibility services. */
public class ScreenGuardTest extends WithBackend {

    @Test
    public void theHomeIsSecuredUnlessTheServerAllowsCaptureAndWebNodesAreHidden() {
        backend.screenCapture = true;
        Activity open = Walk.toHome();
        assertTrue(backend.callsTo("/channel/screen-status").size() > 0);
        assertEquals("capture allowed", 0, open.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        open.finish();

        backend.screenCapture = false;
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        assertTrue(Walk.settleUntil(splash::isFinishing, 5000));
        assertTrue("secured", Walk.settleUntil(() -> (home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0, 3000));

        PageNavigator.openPrivacyPolicy(home);
        Activity page = CheckinTest.next(home, WebViewActivity.class);
        assertNotNull(WebPagesTest.webView(page).getAccessibilityNodeProvider());
    }
}
