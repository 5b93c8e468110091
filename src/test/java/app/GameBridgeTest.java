package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.egret.bridge.EgretHost;
import app.home.BaseMainActivity;
import host.app.main.ui.widget.progress.LoadingProgressView;
import standin.backend.BackendServer;

/** The game on the home's first tab calls the host through QFQ2019 and hears the answers. */
public class GameBridgeTest extends WithBackend {

    private static int funIds;

    /** The game calls funName with the arguments and gets the messages the host sends back for it. */
    static List<JSONObject> call(String funName, String... args) throws Exception {
        EgretNativeAndroid player = EgretHost.getInstance().player;
        int before = player.sentToGame.size();
        send(funName, args);
        Walk.settle();
        List<JSONObject> out = new ArrayList<>();
        for (String sent : player.sentToGame.subList(before, player.sentToGame.size())) {
            String body = sent.substring(sent.indexOf(':') + 1);
            JSONObject reply = new JSONObject(new String(Base64.decode(body, Base64.DEFAULT)));
            if (funName.equals(reply.optString("funName"))) {
                reply.put("channel", sent.substring(0, sent.indexOf(':')));
                out.add(reply);
            }
        }
        return out;
    }

    /** The game calls funName with the arguments. */
    static void send(String funName, String... args) throws Exception {
        JSONObject message = new JSONObject().put("nameSpace", "QFQ2019").put("funName", funName).put("funId", "f" + (++funIds));
        for (int i = 0; i < args.length; i++) {
            message.put("arg" + (i + 1), args[i]);
        }
        EgretHost.getInstance().player.callFromGame("qfqSendToNative", Base64.encodeToString(message.toString().getBytes(), Base64.DEFAULT));
    }

    @Test
    public void theGameTalksToTheHostThroughTheBridge() throws Exception {
        Activity home = Walk.toHome();
        assertTrue("the game tab starts the game", Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        assertNotNull(EgretHost.getInstance().player.gameUrl);

        BackendServer.Member member = backend.members.values().iterator().next();
        List<JSONObject> id = call("getMemberId");
        assertEquals(member.id, id.get(0).getString("arg1"));
        assertEquals("qfqActiveSendToJS", id.get(0).getString("channel"));
        assertEquals("registered today: day 1", "1", call("getUserRegisterDay").get(0).getString("arg1"));
        assertEquals(member.token, call("getToken").get(0).getString("arg1"));
        JSONObject signed = new JSONObject(call("sign", "{\"a\":1}").get(0).getString("arg1"));
        assertEquals(1, signed.getInt("a"));
        assertEquals(member.token, signed.getString("_token"));
        assertEquals(32, signed.getString("_sign").length());

        call("httpRequest", new JSONObject().put("method", "GET").put("headers", new JSONObject())
                .put("url", "https://web.service.example/v2/Home/AbTest?testid=3").toString());
        assertTrue("the answer goes back to the game", Walk.settleUntil(() -> sentContains("\"funName\":\"httpRequest\""), 5000));
        assertEquals(3, Integer.parseInt(backend.callsTo("/v2/Home/AbTest").get(0).params.getString("testid")));
        assertTrue("a wrong argument count is not answered", call("getLocationAddress", "extra").isEmpty());
        assertTrue("an unknown call is not answered", call("noSuchCall", "x").isEmpty());

        call("openVideoAd", "game_reward", "1");
        assertTrue("the video's reward is verified", backend.callsTo("eventreport").stream()
                .anyMatch(c -> "onRewardVerify".equals(c.params.optString("methodName"))));
        assertTrue("the reward reaches the game", Walk.settleUntil(() -> sentContains("\"funName\":\"openVideoAd\",\"arg1\":\"1\""), 5000));

        send("showToastWithType", "2", "");
        assertTrue("the loading view ends in its success mark", Walk.settleUntil(() -> home.findViewById(R.id.progress) != null
                && ((LoadingProgressView) home.findViewById(R.id.progress)).getStatus() == LoadingProgressView.Status.LoadSuccess, 3000));
        assertTrue("then the toast leaves the game", Walk.settleUntil(() -> home.findViewById(R.id.progress) == null, 4000));

        ViewGroup root = ((BaseMainActivity) home).mRootView;
        call("showAdvertView", "0|20", "task_feed");
        View floating = root.getChildAt(root.getChildCount() - 1);
        assertTrue("the floating feed shows its ad", Walk.settleUntil(() -> floating.getHeight() > 0, 3000));
        assertEquals("over the game, 20 px above its bottom", root.getHeight() - 20, floating.getBottom());
    }

    static boolean sentContains(String text) {
        for (String sent : EgretHost.getInstance().player.sentToGame) {
            String body = new String(Base64.decode(sent.substring(sent.indexOf(':') + 1), Base64.DEFAULT));
            if (body.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
