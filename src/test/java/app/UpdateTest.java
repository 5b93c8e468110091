package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.download.DownloadService;

/** The app asks for a newer version at the home's start and from the version row, and installs the one it downloads. */
public class UpdateTest extends WithBackend {

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndAnOlderOneDoesNot() {
        backend.latestVersion = "9.0.0";
        backend.mustUpdate = true;
        backend.latestApk = "https://static.service.example/app-9.0.0.apk";
        backend.files.put("/app-9.0.0.apk", new byte[] {'P', 'K', 3, 4});
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 9.0.0", shadowOf(update).getTitle().toString());
        assertFalse("a must-update cannot be put off", shadowOf(update).isCancelable()
                || update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Walk.settle();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        assertTrue("the apk is downloaded", Walk.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("vip.qufenqian.crayfish.fileprovider", install.getData().getAuthority());

        backend.latestVersion = "4.0.0";
        ShadowAlertDialog.reset();
        Walk.click(home, "我的");
        assertTrue(Walk.click(home, "当前版本"));
        assertTrue(Walk.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("当前已是最新版本4.8.4", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
