package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.fragment.web.RevokeConsentActivity;
import app.sdk.splash.ui.PrivacyActivity;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** The privacy row lets the user take the consent back, which ends the app. */
public class RevokeConsentTest extends WithBackend {

    @Test
    public void revokingTheConsentClearsItAndExitsTheApp() {
        Activity home = Walk.toHome();
        assertTrue(QfqPreferencesUtil.getBoolean(home, "HAS_SHOW_PRIVACY"));
        Walk.click(home, "我的");
        Walk.click(home, "隐私政策");
        Activity revoke = CheckinTest.next(home, RevokeConsentActivity.class);
        assertTrue(Walk.click(revoke, "删除同意政策"));
        PrivacyActivity privacy = CheckinTest.next(revoke, PrivacyActivity.class);
        assertTrue(Walk.texts(privacy).toString(), Walk.click(privacy, "不同意，退出APP"));
        Walk.returnResult(privacy, revoke, 70);

        assertTrue(revoke.isFinishing());
        assertFalse(QfqPreferencesUtil.getBoolean(home, "HAS_SHOW_PRIVACY"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "EXIT_APP".equals(i.getAction())));
        assertTrue("the home closes", Walk.settleUntil(home::isFinishing, 3000));
    }
}
