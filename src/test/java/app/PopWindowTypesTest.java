package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;

import app.egret.bridge.EgretHost;
import app.popwindow.packreward.PackRewardActivity;
import app.popwindow.packreward.PopWindowActivity;
import app.reward.sdk.feature.popwindow.packreward.PackRewardActivity1;
import app.reward.sdk.feature.popwindow.packreward.PackRewardActivity3;

/** The game's pop windows: each dialog type opens its screen, and its close hands the action back. */
public class PopWindowTypesTest extends WithBackend {

    private static final Class<?>[] SCREENS = {PopWindowActivity.class, PopWindowActivity.class, PackRewardActivity.class,
            PackRewardActivity1.class, PackRewardActivity3.class, PackRewardActivity3.class};

    @Test
    public void eachTypeOpensItsScreenAndItsCloseActionRuns() throws Exception {
        Walk.framesWithTheClock();
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        for (int type = 0; type < SCREENS.length; type++) {
            String from = "pop" + type;
            JSONObject button = new JSONObject().put("text", "领取").put("data", "triggerad").put("able", 1).put("isVideo", 0);
            JSONObject config = new JSONObject().put("dialogType", type).put("fromUrl", from).put("title", "恭喜获得 8")
                    .put("hasReward", 1).put("rewardCount", "8").put("rewardUnit", "金币").put("text1", "8金币").put("text2", "翻倍").put("text3", "明日再来")
                    .put("adCode", "pop_feed").put("topButtonInfo", button)
                    .put("closeButton", new JSONObject().put("visible", 1).put("time", 1).put("data", "close"));
            GameBridgeTest.call("openPopV3Window", config.toString());
            Activity pop = Walk.follow(home);
            assertEquals("type " + type, SCREENS[type], pop.getClass());

            int close = type < 2 ? R.id.qfq_popwindow_close_rl : R.id.packRewardCloseIv;
            assertTrue("type " + type, Walk.settleUntil(() -> pop.findViewById(close).isShown(), 3000));
            pop.findViewById(close).performClick();
            Walk.settle();
            assertTrue("type " + type + " closes", pop.isFinishing());
            assertTrue("type " + type + " tells the game", GameBridgeTest.sentContains("\"funName\":\"popWindowClose\",\"funId\":\"\",\"arg1\":\"\",\"arg2\":\"" + from + "\""));
        }
    }
}
