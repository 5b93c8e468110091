/*
 * Holds the state shared by loading overlays: the inflated view, weak references to its container
 * and activity, and a delayed-task runner. Subclasses call attachTo first, then onStatus to show
 * the overlay.
 */
package app.ads.loading;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import host.app.main.R;

import ad.rewardvideo.AdReporter;

public abstract class BaseLoadingView {
    public View loadingView;
    public WeakReference<ViewGroup> containerRef = null;
    public Runnable dismissTask;
    public AdReporter taskQueue = new AdReporter();
    public WeakReference<Activity> activityRef = null;

    public void attachTo(ViewGroup viewContainer) {
        containerRef = new WeakReference<>(viewContainer);
        // The container's context is cast to Activity, so the container must belong to an
        // activity.
        activityRef = new WeakReference<>((Activity) containerRef.get().getContext());
        if (loadingView == null) {
            // Inflated only once, then reused by later attachTo calls.
            loadingView = LayoutInflater.from(containerRef.get().getContext()).inflate(R.layout.qfq_view_loading, null);
        }
    }

    public abstract void onStatus(int status);
}
