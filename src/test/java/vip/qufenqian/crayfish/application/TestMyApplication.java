package vip.qufenqian.crayfish.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PermissionInfo;
import android.content.res.Resources;

/**
 * The app's Application as Robolectric starts it (a Test-named subclass is taken in its place):
 * before the app's own start, the system learns the platform's runtime permissions that the app
 * asks for and that Robolectric's package manager lacks, each with the framework's own label and
 * description, as a phone's system holds them.
 */
public class TestMyApplication extends MyApplication {

    private static final String[][] PLATFORM_PERMISSIONS = {
            {"READ_PHONE_STATE", "readPhoneState"}, {"READ_EXTERNAL_STORAGE", "sdcardRead"},
            {"WRITE_EXTERNAL_STORAGE", "sdcardWrite"}, {"ACCESS_COARSE_LOCATION", "accessCoarseLocation"},
            {"ACCESS_FINE_LOCATION", "accessFineLocation"}};

    @Override
    public void onCreate() {
        Resources system = Resources.getSystem();
        for (String[] permission : PLATFORM_PERMISSIONS) {
            PermissionInfo info = new PermissionInfo();
            info.name = "android.permission." + permission[0];
            info.packageName = "android";
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            // Robolectric's package manager reads no framework text by id: the text is handed over as it stands.
            info.nonLocalizedLabel = system.getText(system.getIdentifier("permlab_" + permission[1], "string", "android"));
            info.nonLocalizedDescription = system.getText(system.getIdentifier("permdesc_" + permission[1], "string", "android"));
            shadowOf(getPackageManager()).addPermissionInfo(info);
        }
        super.onCreate();
    }
}
