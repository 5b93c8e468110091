package app;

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
        Activity home = Walk.toHome();
        assertTrue(backend.callsTo("/channel/screen-status").size() > 0);
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        PageNavigator.openPrivacyPolicy(home);
        Activity page = CheckinTest.next(home, WebViewActivity.class);
        assertNotNull(WebPagesTest.webView(page).getAccessibilityNodeProvider());
    }
}
