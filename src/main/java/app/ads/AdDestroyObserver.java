/*
 * Lifecycle observer that, on ON_DESTROY, unregisters itself and then calls destroy() on the
 * BannerAdCallback held in its public callback field.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ad.BannerAdCallback;

/**
 * 用于观察生命周期
 *
 */
public class AdDestroyObserver implements LifecycleEventObserver {

    /**
     * Must be assigned before the owner is destroyed; destroy() runs on it once, because the
     * observer is removed first.
     */
    public BannerAdCallback callback;

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            callback.destroy();
        }

    }
}
