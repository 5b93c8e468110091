package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.client.core.login.LoginManager;
import app.home2.UserCenterViewModel;

/** An invite code on the clipboard is bound for a new member, once; a text that is no code is not sent. */
public class InviteCodeTest extends WithBackend {

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    @Test
    public void aValidCodeIsBoundOnceAndAnInvalidOneIsNotSent() {
        copy("abc-1");
        Walk.toHome();
        Walk.settle();
        assertTrue("no code, nothing sent", backend.callsTo("bindsharecode").isEmpty());

        copy("A1b2C3");
        LoginManager.getInstance().bindShareCode(RuntimeEnvironment.getApplication());
        assertTrue(Walk.settleUntil(() -> "A1b2C3".equals(UserCenterViewModel.getInstance().getNavigator().shareCode), 3000));
        assertEquals("A1b2C3", backend.members.values().iterator().next().boundShareCode);
        LoginManager.getInstance().bindShareCode(RuntimeEnvironment.getApplication());
        Walk.settle();
        assertEquals("bound once", 1, backend.callsTo("bindsharecode").size());
    }
}
