/*
 * Common RelativeLayout base for the banner and express ad containers, each built from a Context
 * alone.
 */
package app.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseAdView extends RelativeLayout {
    public BaseAdView(Context context) {
        super(context);
        sendAdResult(4816519097200913330L, -1618591050, true);
    }

    public static float sendAdResult(long j, int i, boolean z) {
        return 0.10226625F;
    }
}
