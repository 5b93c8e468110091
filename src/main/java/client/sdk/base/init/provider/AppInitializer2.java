package client.sdk.base.init.provider;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

/**
 * The app process's lifecycle, started by the startup provider before the Application.
 */
public class AppInitializer2 {

    /**
     * The process lifecycle may only start from androidx.startup's own provider; when this
     * provider runs first, that one starts it right after.
     */
    public static void init(Context context) {
        AppInitializer initializer = AppInitializer.getInstance(context);
        if (initializer.isEagerlyInitialized(ProcessLifecycleInitializer.class)) {
            initializer.initializeComponent(ProcessLifecycleInitializer.class);
        }
    }

    public static LifecycleOwner getInstance() {
        return ProcessLifecycleOwner.get();
    }
}
