package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import vip.qqf.common.utils.QfqPreferencesUtil;
import app.home2.UserCenterViewModel;
import app.wxapi.WXEntryActivity;
import standin.backend.BackendServer;

/** WeChat hands its login answer to WXEntryActivity, and the member logs in with the WeChat account. */
public class WechatLoginTest extends WithBackend {

    /** WeChat, installed with the certificate that the WeChat SDK checks it by. */
    static void installWechat() throws Exception {
        String sdk;
        try (InputStream in = WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class")) {
            sdk = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        int start = sdk.indexOf("308202eb");
        int end = start;
        while (Character.digit(sdk.charAt(end), 16) >= 0) {
            end++;
        }
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature(sdk.substring(start, end))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The intent WeChat sends back after the user answered its login page. */
    static Intent fromWechat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"));
        return intent;
    }

    @Test
    public void anAuthCodeLogsInWithWechatAndAnUnansweredOneStoresNothing() throws Exception {
        Activity home = Walk.toHome();
        installWechat();
        BackendServer.Member member = backend.members.values().iterator().next();

        Activity entry = Walk.open(fromWechat(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(entry.isFinishing());
        assertEquals("登陆取消", ShadowToast.getTextOfLatestToast());
        Walk.open(fromWechat(BaseResp.ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("登陆被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("/WeiXin/GetUserInfo").isEmpty());
        assertNull(QfqPreferencesUtil.getString(home, "login_wx_openid"));

        Walk.open(fromWechat(BaseResp.ErrCode.ERR_OK, "c0de"));
        assertTrue("the member logs in with the WeChat account", Walk.settleUntil(() -> member.openId != null, 5000));
        assertEquals(member.openId, QfqPreferencesUtil.getString(home, "login_wx_openid"));
        assertTrue("the user info is fetched again", Walk.settleUntil(() -> UserCenterViewModel.getInstance().getNavigator() != null
                && UserCenterViewModel.getInstance().getNavigator().isWechatBound(), 3000));
        assertEquals(member.nickname, UserCenterViewModel.getInstance().getNavigator().nickname);
    }
}
