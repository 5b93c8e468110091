package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import app.egret.bridge.EgretHost;
import app.popwindow.packreward.PopWindowActivity;
import standin.backend.BackendServer;
import vip.egret.common.moneybox.MoneyBoxActivity;

/** The game's money box tab: its savings and countdown, then the award once the countdown is over. */
public class MoneyBoxTest extends WithBackend {

    @Test
    public void theMoneyBoxCountsDownAndThenAwardsItsSavings() throws Exception {
        Walk.framesWithTheClock();
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        BackendServer.Member member = backend.members.values().iterator().next();
        long coins = member.coin;

        GameBridgeTest.call("switchTab", "moneybox");
        MoneyBoxActivity box = CheckinTest.next(home, MoneyBoxActivity.class);
        assertTrue(Walk.texts(box).toString(), Walk.texts(box).containsAll(Arrays.asList("50", "明天可领")));
        assertTrue(Walk.texts(box).stream().anyMatch(t -> t.matches("00:0[01]:\\d\\d")));
        box.findViewById(R.id.get_redpacket_pnl).performClick();
        Walk.settle();
        assertEquals("明天才能领哦!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.callsTo("/SavingPot/Award").isEmpty());

        member.potStart -= BackendServer.MONEY_BOX_SECONDS * 1000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(BackendServer.MONEY_BOX_SECONDS));
        assertTrue("the countdown's end makes it claimable", Walk.texts(box).contains("红包可领"));
        box.findViewById(R.id.get_redpacket_pnl).performClick();
        assertTrue(Walk.settleUntil(() -> member.coin == coins + 50, 5000));
        assertTrue("the game refreshes its money box", Walk.settleUntil(() -> GameBridgeTest.sentContains("refreshMoneyBox"), 3000));
        Activity pop = CheckinTest.next(box, PopWindowActivity.class);
        assertTrue(Walk.texts(pop).contains("50 金币"));
        assertTrue(Walk.settleUntil(() -> pop.findViewById(R.id.qfq_popwindow_close_rl).isShown(), 6000));
        pop.findViewById(R.id.qfq_popwindow_close_rl).performClick();
        assertTrue("closing the result closes the money box", Walk.settleUntil(box::isFinishing, 3000));
    }
}
