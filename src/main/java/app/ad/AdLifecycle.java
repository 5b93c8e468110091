package app.ad;

import ad.load.LoadCallback;

/**
 * An ad that can be loaded ahead into the cache; the callback only hears whether it is ready.
 */
public interface AdLifecycle {
    void requestAd(LoadCallback callback);
}
