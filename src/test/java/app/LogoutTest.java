package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import app.egret.bridge.EgretHost;
import app.sdk.splash.ui.SplashActivity;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** The game's logout("1") forgets the WeChat account, closes it for login and goes back to the splash. */
public class LogoutTest extends WithBackend {

    @Test
    public void logoutClearsTheAccountAndReturnsToTheSplash() throws Exception {
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        QfqPreferencesUtil.putString(home, "login_wx_openid", "o1234");

        GameBridgeTest.call("logout", "1");
        assertEquals("", QfqPreferencesUtil.getString(home, "login_wx_openid"));
        assertTrue(QfqPreferencesUtil.getBoolean(home, "logout_close_account", false));
        assertTrue("the splash starts again", Walk.follow(home) instanceof SplashActivity);
    }
}
