package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import app.notch.NotchManager;
import app.notch.impl.ConfigCutoutNotch;
import app.notch.impl.FtFeatureNotch;
import app.notch.impl.HuaweiNotch;
import app.notch.impl.LegacyNotch;
import app.notch.impl.OppoNotch;
import app.notch.util.DisplayUtil;
import app.notch2.HuaweiCutoutProvider;
import app.notch2.MeizuCutoutProvider;
import app.notch2.NotchHelper;
import app.notch2.OppoCutoutProvider;
import app.notch2.VivoCutoutProvider;
import app.notch2.XiaomiCutoutProvider;

/** Each vendor's notch check reads that vendor's own signal; the test's vendor classes stand for a notched phone. */
@RunWith(RobolectricTestRunner.class)
public class NotchTest {

    private static NotchHelper helperOn(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
        return new NotchHelper();
    }

    @Test
    public void eachVendorProviderAnswersForItsDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Window window = activity.getWindow();
        int statusBar = DisplayUtil.getStatusBarHeight(activity);

        NotchHelper huawei = helperOn("HUAWEI");
        assertTrue(huawei.provider instanceof HuaweiCutoutProvider);
        assertEquals("the height from getNotchSize", 90, huawei.getCutoutHeight(activity));
        assertTrue(new HuaweiNotch().hasNotch(window));
        assertEquals(90, new HuaweiNotch().getNotchHeight(window));

        NotchHelper vivo = helperOn("vivo");
        assertTrue(vivo.provider instanceof VivoCutoutProvider);
        assertTrue(vivo.hasCutout(activity));
        assertEquals(activity.getResources().getDisplayMetrics().density * 27, vivo.getCutoutHeight(activity), 1);
        assertEquals(statusBar, new FtFeatureNotch().getNotchHeight(window));

        NotchHelper oppo = helperOn("realme");
        assertTrue(oppo.provider instanceof OppoCutoutProvider);
        assertFalse("no oppo feature, no notch", oppo.hasCutout(activity));
        assertFalse(new OppoNotch().hasNotch(window));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals(80, helperOn("OPPO").getCutoutHeight(activity));
        assertEquals(statusBar, new OppoNotch().getNotchHeight(window));

        NotchHelper xiaomi = helperOn("Xiaomi");
        assertTrue(xiaomi.provider instanceof XiaomiCutoutProvider);
        assertFalse(xiaomi.hasCutout(activity));
        ShadowSystemProperties.override("ro.miui.notch", "1");
        assertEquals(statusBar, helperOn("Xiaomi").getCutoutHeight(activity));
        assertFalse("no cutout in the display config", new ConfigCutoutNotch().hasNotch(window));

        NotchHelper meizu = helperOn("Meizu");
        assertTrue(meizu.provider instanceof MeizuCutoutProvider);
        assertTrue(meizu.hasCutout(activity));
        assertTrue(new LegacyNotch().hasNotch(window));
        Settings.Global.putInt(activity.getContentResolver(), "mz_fringe_hide", 1);
        assertFalse("the user hid the fringe", helperOn("Meizu").hasCutout(activity));
        assertFalse(new LegacyNotch().hasNotch(window));

        NotchHelper other = helperOn("samsung");
        assertEquals(null, other.provider);
        assertFalse(other.hasCutout(activity));
        assertFalse("no display cutout", NotchManager.getInstance().hasNotch(window));
    }
}
