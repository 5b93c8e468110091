/*
 * Initializes AdManager with the given Application and does nothing when it is null.
 */
package app.util;

import android.app.Application;

import app.ad.AdManager;

public class AppInitializer2 {

    public static void initialize(Application app) {
        if (app == null) return;
        AdManager.init(app);
    }
}
