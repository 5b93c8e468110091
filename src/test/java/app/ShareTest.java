package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.client.core.login.LoginManager;
import app.home2.UserCenterViewModel;
import app.jsbridge.JsBridge;
import vip.egret.common.ui.web.MyWebViewActivity;
import vip.egret.common.share.ShareBoardActivityV2;

/** A web page opens the share board; the chosen kind goes to WeChat and the share is reported with the stats. */
public class ShareTest extends WithBackend {

    @Test
    public void theBoardSharesToTheChosenPlaceAndReportsTheStats() throws Exception {
        Activity home = Walk.toHome();
        WechatLoginTest.installWechat();
        Walk.open(WechatLoginTest.fromWechat(0, "c0de"));
        assertTrue(Walk.settleUntil(() -> UserCenterViewModel.getInstance().getNavigator() != null
                && UserCenterViewModel.getInstance().getNavigator().isWechatBound(), 5000));
        assertTrue(Walk.settleUntil(() -> app.egret.bridge.EgretHost.getInstance().isReady(), 3000));

        GameBridgeTest.call("openWebModuleWithType", "0", "https://h5.service.example/page/invite", "{}");
        Activity page = CheckinTest.next(home, MyWebViewActivity.class);
        JsBridge qfq2019 = (JsBridge) shadowOf(WebPagesTest.webView(page)).getJavascriptInterface("QFQ2019");
        qfq2019.share("board", "分享", "一起玩", "https://h5.service.example/d", "", "", "");
        Activity board = CheckinTest.next(page, ShareBoardActivityV2.class);
        assertTrue(Walk.texts(board).contains("Hi，我是" + UserCenterViewModel.getInstance().getNavigator().nickname + "，快来和我一起玩游戏，新用户注册即可提现"));
        assertTrue(Walk.click(board, "朋友圈"));
        assertTrue(Walk.click(board, "确定"));
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals("the picture goes to the timeline", SendMessageToWX.Req.WXSceneTimeline, toWechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("com.tencent.mm.sdk.openapi.WXImageObject", toWechat.getStringExtra("_wxobject_identifier_"));

        qfq2019.share("wechat", "分享", "一起玩", "https://h5.service.example/d", "", "", "");
        Intent toChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a chat", SendMessageToWX.Req.WXSceneSession, toChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        String appId = LoginManager.getInstance().getWeChatAppId(home);
        assertTrue(appId, !appId.isEmpty() && toChat.getStringExtra("_mmessage_content").endsWith("appid=" + appId));

        assertTrue(Walk.settleUntil(() -> tracked("shareEvent") != null, 3000));
        JSONObject share = tracked("shareEvent");
        assertEquals("分享成功", share.getString("share_event"));
        assertEquals("the member's own invitees: none yet", 0, share.getInt("activited_number"));
        assertEquals(0, share.getInt("login_number"));
    }

    /** The properties of the event that reached SensorsData/Track under this name, or null. */
    static JSONObject tracked(String eventName) {
        for (JSONObject report : backend.reports.toArray(new JSONObject[0])) {
            JSONObject body = report.optJSONObject("body");
            if ("Track".equals(report.optString("event")) && eventName.equals(body.optString("eventName"))) {
                try {
                    return new JSONObject(new String(Base64.decode(body.optString("_sensorData"), Base64.DEFAULT), StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }
}
