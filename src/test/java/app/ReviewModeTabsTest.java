package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.Arrays;


/** A member the server has not verified gets the review-mode tabs. */
public class ReviewModeTabsTest extends WithBackend {

    @Test
    public void anUnverifiedMemberGetsTheReviewList() {
        backend.turn = 0;
        Activity home = Walk.toHome();
        assertTrue(Walk.texts(home).containsAll(Arrays.asList("游戏", "设置")));
        assertFalse(Walk.texts(home).contains("我的"));
    }
}
