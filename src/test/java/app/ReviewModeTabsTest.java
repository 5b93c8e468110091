package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.backend.BackendServer;

/** A member the server has not verified gets the review-mode tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReviewModeTabsTest {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void anUnverifiedMemberGetsTheReviewList() {
        backend.turn = 0;
        Activity home = Walk.toHome();
        assertTrue(Walk.texts(home).containsAll(Arrays.asList("游戏", "设置")));
        assertFalse(Walk.texts(home).contains("我的"));
    }
}
