package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import app.sdk.component.debug.DebugInfoActivity;
import standin.backend.BackendServer;

/** Fifteen quick taps on the user center's coin open the debug screen with the member's id and token. */
public class DebugInfoTest extends WithBackend {

    @Test
    public void theDebugScreenShowsTheMemberIdAndToken() {
        Activity home = Walk.toHome();
        BackendServer.Member member = backend.members.values().iterator().next();
        Walk.click(home, "我的");
        for (int i = 0; i < 15; i++) {
            home.findViewById(R.id.coin_iv).performClick();
        }
        Activity debug = CheckinTest.next(home, DebugInfoActivity.class);
        String info = ((TextView) debug.findViewById(R.id.tv_app_info)).getText().toString();
        assertTrue(info, info.contains("memberId: " + member.id + "\n"));
        assertTrue(info, info.contains("token: " + member.token + "\n"));
    }
}
