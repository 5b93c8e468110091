/*
 * Reports an Oppo notch when the package manager lists the system feature
 * com.oppo.feature.screen.heteromorphism; any throwable counts as no notch.
 */
package app.notch2;

import android.content.Context;

public class OppoCutoutProvider implements NotchProvider {

    @Override
    public boolean hasNotch(Context context) {
        boolean ret = false;
        try {
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (Throwable e) {
        }
        return ret;
    }

    @Override
    public int getCutoutHeight(Context context) {
        // A fixed value, not read from the device.
        return 80;
    }
}
