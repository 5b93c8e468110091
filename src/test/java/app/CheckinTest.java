package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import app.fragment.factory.CheckInActivity;
import app.home2.UserCenterViewModel;
import app.sdk.component.dialog.RewardResultActivity;
import standin.backend.BackendServer;

/** The daily check-in from the home's poll, its doubled reward, a second try the same day, and the red packet's check-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckinTest extends WithBackend {

    /** The next page the activity opens that is of the class, skipping others. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        for (int i = 0; i < 5; i++) {
            Activity a = Walk.follow(from);
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
            if (a == null) {
                Walk.settle();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void aCheckinAddsTheDaysCoinsAndTheVideoDoublesThem() {
        Walk.framesWithTheClock();
        Activity home = Walk.toHome();
        BackendServer.Member member = backend.members.values().iterator().next();
        member.firstRewardTaken = true;

        UserCenterViewModel.getInstance().requestPermission(home, 70);
        CheckInActivity checkin = next(home, CheckInActivity.class);
        checkin.normalBtn.performClick();
        assertTrue(Walk.settleUntil(() -> member.coin > 0, 5000));
        assertEquals(BackendServer.CHECKIN_COIN, member.coin);
        RewardResultActivity result = next(checkin, RewardResultActivity.class);
        assertTrue("the result shows the coins: " + Walk.texts(result),
                Walk.texts(result).stream().anyMatch(t -> t.contains(String.valueOf(BackendServer.CHECKIN_COIN))));

        result.findViewById(R.id.btn_positive).performClick();
        assertTrue("the video's reward doubles the coins", Walk.settleUntil(() -> member.coin == 2 * BackendServer.CHECKIN_COIN, 5000));

        UserCenterViewModel.getInstance().requestPermission(home, 70);
        Walk.settle();
        assertEquals("no second check-in the same day", 1, backend.callsTo("/Home/Checkin").size());
        assertEquals(2 * BackendServer.CHECKIN_COIN, member.coin);
    }

    @Test
    public void theRedPacketChecksInThroughTheVideo() {
        Walk.framesWithTheClock();
        Activity home = Walk.toHome();
        BackendServer.Member member = backend.members.values().iterator().next();
        member.firstRewardTaken = true;
        member.checkinDays.clear();
        UserCenterViewModel.getInstance().requestPermission(home, 70);
        CheckInActivity checkin = next(home, CheckInActivity.class);
        checkin.redPacketBtn.performClick();
        assertFalse("the page waits for the video", checkin.isFinishing());
        assertTrue(Walk.settleUntil(() -> backend.callsTo("/Home/Checkin").stream()
                .anyMatch(c -> c.params.optInt("checkinType") == 1), 8000));
        assertTrue(checkin.isFinishing());
    }
}
