package app.loading;

import android.content.Context;
import android.view.View;

/**
 * Holds the factory that makes the loading view shown while an ad loads.
 */
public class LoadingManager {
    private static ViewFactory viewFactory;

    public interface AdBridge {
        Context getContext();

        Runnable getTask();
    }

    public interface ViewFactory {
        /**
         * Status 2 means the load has ended and the view hides.
         */
        View createView(AdBridge bridge, View convertView, int status);
    }

    public static void setViewFactory(ViewFactory factory) {
        viewFactory = factory;
    }

    public static ViewFactory getViewFactory() {
        return viewFactory;
    }
}
