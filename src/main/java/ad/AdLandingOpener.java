package ad;

import android.app.Activity;

/**
 * Opens an ad's landing page.
 */
public interface AdLandingOpener {
    void openAdDetail(Activity activity, String url, boolean needResolve);
}
