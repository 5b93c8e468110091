package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.loader.impl.AdLoaderImpl;
import app.videodialog.VideoDialog1Activity;
import app.videodialog.VideoDialog2Activity;

/** A video dialog shows its text, closes after its countdown and leads to the video and its reward. */
public class VideoDialogTest extends WithBackend {

    @Test
    public void eachVideoDialogLeadsToItsVideoAndTheReward() {
        Walk.framesWithTheClock();
        Activity home = Walk.toHome();
        List<Boolean> finished = new ArrayList<>();

        new AdLoaderImpl().loadVideoWithDialog(home, 4, "game_reward", "再得", 100, "金币", finished::add);
        VideoDialog1Activity dialog1 = CheckinTest.next(home, VideoDialog1Activity.class);
        assertTrue(Walk.texts(dialog1).toString(), Walk.texts(dialog1).contains("再得100金币"));
        assertTrue("the dialog closes after its countdown", Walk.settleUntil(dialog1::isFinishing, 5000));
        assertTrue("the video's reward follows", Walk.settleUntil(() -> !finished.isEmpty(), 8000));
        assertEquals(true, finished.get(0));
        assertTrue(backend.callsTo("eventreport").stream().anyMatch(c -> "onRewardVerify".equals(c.params.optString("methodName"))));

        new AdLoaderImpl().loadVideoWithDialog(home, 5, "game_full", "看完视频", "领取奖励", finished::add);
        VideoDialog2Activity dialog2 = CheckinTest.next(home, VideoDialog2Activity.class);
        assertTrue(Walk.texts(dialog2).toString(), Walk.texts(dialog2).containsAll(java.util.Arrays.asList("看完视频", "领取奖励")));
        assertTrue(Walk.settleUntil(dialog2::isFinishing, 5000));
        assertTrue("the full-screen video follows", Walk.settleUntil(() -> finished.size() == 2, 8000));
        assertEquals(true, finished.get(1));
    }
}
