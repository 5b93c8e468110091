package ad;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import ad.mediation.core.RewardAdLoader;

/**
 * One ad loader per activity, kept while the activity lives.
 */
public class AdLoaderManager {
    private static final AdLoaderManager INSTANCE = new AdLoaderManager();
    private final Map<Activity, AdLoader> loaders = new WeakHashMap<>();

    public static AdLoaderManager getInstance() {
        return INSTANCE;
    }

    public synchronized AdLoader getAdLoader(Activity activity) {
        if (activity == null) {
            return null;
        }
        AdLoader loader = loaders.get(activity);
        if (loader == null) {
            loader = new RewardAdLoader(activity);
            loaders.put(activity, loader);
        }
        return loader;
    }
}
