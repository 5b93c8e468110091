package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import app.egret.bridge.EgretHost;
import app.sdk.splash.ui.SplashActivity;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** The game's logout("0") logs in anew through the splash; logout("1") forgets the WeChat account and closes it for login. */
public class LogoutTest extends WithBackend {

    @Test
    public void logoutLogsInAnewAndCloseAccountForgetsTheAccount() throws Exception {
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        int logins = backend.callsTo("binduser").size();

        GameBridgeTest.call("logout", "0");
        SplashActivity splash = CheckinTest.next(home, SplashActivity.class);
        assertTrue("the splash ends: " + Walk.texts(splash), Walk.settleUntil(splash::isFinishing, 8000));
        assertEquals("a new login", logins + 1, backend.callsTo("binduser").size());
        assertTrue("back on the home", Walk.texts(home).contains("我的"));

        QfqPreferencesUtil.putString(home, "login_wx_openid", "o1234");
        GameBridgeTest.call("logout", "1");
        assertEquals("", QfqPreferencesUtil.getString(home, "login_wx_openid"));
        assertTrue(QfqPreferencesUtil.getBoolean(home, "logout_close_account", false));
        CheckinTest.next(home, SplashActivity.class);
    }
}
