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

    public static void init(Context context) {
        AppInitializer.getInstance(context).initializeComponent(ProcessLifecycleInitializer.class);
    }

    public static LifecycleOwner getInstance() {
        return ProcessLifecycleOwner.get();
    }
}
