package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.ui.settings.SettingsActivity;

/** The settings page's ad switch: turning it off persists and freezes the extra ads until the freeze is over. */
public class ManualAdSwitchTest extends WithBackend {

    private static CheckBox adSwitch() {
        Activity settings = Walk.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        return settings.findViewById(R.id.cb_switch);
    }

    @Test
    public void theSwitchPersistsUntilTheFreezeIsOver() {
        Walk.toHome();
        CheckBox box = adSwitch();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse("off is kept", adSwitch().isChecked());
        long freezeEnd = MMKV.defaultMMKV().decodeLong("FREEZE_EX_AD_EXPIRED", 0L);
        assertTrue("the backend's 30 minutes", Math.abs(freezeEnd - System.currentTimeMillis() - 30 * 60 * 1000L) < 60_000);

        MMKV.defaultMMKV().encode("FREEZE_EX_AD_EXPIRED", System.currentTimeMillis() - 1);
        assertTrue("after the freeze the ads are back", adSwitch().isChecked());
        assertTrue(MMKV.defaultMMKV().decodeBool("MANUAL_AD", false));
    }
}
