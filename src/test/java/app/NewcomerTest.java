package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.fragment.factory.NewcomerRewardActivity;
import app.fragment.factory.VideoRewardActivity;
import app.home2.UserCenterViewModel;
import app.sdk.component.dialog.RewardResultActivity;
import standin.backend.BackendServer;

/** The newcomer reward from the home's poll: the gift, its video, Home/DoFirst and the result. */
public class NewcomerTest extends WithBackend {

    private static <T> T only(List<Activity> opened, Class<T> cls) {
        return cls.cast(opened.stream().filter(cls::isInstance).findFirst().orElseThrow(() -> new AssertionError(opened.toString())));
    }

    @Test
    public void theNewcomerGiftRunsThroughTheVideoToItsResult() {
        Walk.framesWithTheClock();
        // set before the start: the home's own poll may be the one that offers the gift
        backend.newcomerCloseButton = true;
        Activity home = Walk.toHome();
        BackendServer.Member member = backend.members.values().iterator().next();

        UserCenterViewModel.getInstance().requestPermission(home, 70);
        NewcomerRewardActivity refused = CheckinTest.next(home, NewcomerRewardActivity.class);
        UserCenterViewModel.getInstance().loadingState.setValue(false);
        assertTrue(refused.findViewById(R.id.iv_close).isShown());
        refused.findViewById(R.id.iv_close).performClick();
        Walk.returnResult(refused, home, 70);
        assertTrue("a refusal goes back to the home", UserCenterViewModel.getInstance().loadingState.getValue());
        assertFalse("and claims nothing", member.firstRewardTaken);

        backend.newcomerCloseButton = false;
        UserCenterViewModel.getInstance().repository.lastPopupTime = 0;
        UserCenterViewModel.getInstance().requestPermission(home, 70);
        NewcomerRewardActivity gift = CheckinTest.next(home, NewcomerRewardActivity.class);
        assertTrue(Walk.texts(gift).toString(), Walk.texts(gift).contains("200金币"));
        gift.findViewById(R.id.ll_action).performClick();
        Walk.returnResult(gift, home, 70);
        assertTrue("the video's reward claims the gift", Walk.settleUntil(() -> member.firstRewardTaken, 8000));
        assertEquals(200, member.coin);
        assertTrue("the app has its answer", Walk.settleUntil(() -> !MMKV.defaultMMKV().decodeBool("need_cache_newcommer_feed", true), 5000));
        List<Activity> opened = new ArrayList<>();
        for (Activity a = Walk.follow(home); a != null; a = Walk.follow(home)) {
            opened.add(a);
        }
        VideoRewardActivity shown = only(opened, VideoRewardActivity.class);
        assertTrue(Walk.texts(shown).contains("+200.0金币"));
        RewardResultActivity result = only(opened, RewardResultActivity.class);
        assertTrue(Walk.texts(result).toString(), Walk.texts(result).stream().anyMatch(t -> t.contains("200.0")));

        UserCenterViewModel.getInstance().loadingState.setValue(false);
        assertTrue(Walk.settleUntil(() -> result.findViewById(R.id.iv_close).isShown(), 5000));
        result.findViewById(R.id.iv_close).performClick();
        assertTrue(result.isFinishing());
        assertTrue("the result goes back to the home", UserCenterViewModel.getInstance().loadingState.getValue());

        UserCenterViewModel.getInstance().requestPermission(home, 70);
        Walk.settle();
        assertFalse("no second gift", Walk.follow(home) instanceof NewcomerRewardActivity);
    }
}
