/*
 * Opens an ad detail page by starting PopAdActivity. The url goes in as "ad_code" and
 * "is_transparent" is set to true; needResolve is never read.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ad.popup.PopAdActivity;
import ad.AdLandingOpener;

public class AdDetailLauncher implements AdLandingOpener {
    @Override
    public void openAdDetail(Activity activity, String url, boolean needResolve) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("ad_code", url);
        bundle.putBoolean("is_transparent", true);
        intent.putExtras(bundle);
        intent.setClass(activity, PopAdActivity.class);
        activity.startActivity(intent);
    }
}
