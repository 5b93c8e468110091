/*
 * Shows a progress overlay whose final state is set a quarter second after onStatus. Status 2
 * switches the progress view to success, status 3 to failure, and other values only add the
 * overlay. attachTo must run before onStatus, because onStatus uses the view and the references
 * that attachTo stores.
 */
package app.ads.loading;

import android.view.ViewGroup;

import host.app.main.R;
import host.app.main.ui.widget.progress.LoadingProgressView;

public class ProgressLoadingView extends BaseLoadingView{

    public LoadingProgressView progressBar;

    @Override
    public void attachTo(ViewGroup viewContainer) {
        super.attachTo(viewContainer);
        progressBar = (LoadingProgressView) loadingView.findViewById(R.id.progress);
    }

    @Override
    public void onStatus(final int status) {
        // Each call replaces dismissTask, and the status captured from the parameter decides which
        // branch the delayed runnable takes.
        dismissTask = new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case 2:
                        // View changes go through runOnUiThread, which Android requires for
                        // touching views.
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The status check keeps a repeated success call from calling
                                // showSuccess again.
                                if (progressBar.getStatus() != LoadingProgressView.Status.LoadSuccess) {
                                    progressBar.setStatus(LoadingProgressView.Status.LoadSuccess);
                                    progressBar.showSuccess();
                                }
                            }
                        });
                        break;
                    case 3:
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(progressBar.getStatus() != LoadingProgressView.Status.LoadFail) {
                                    progressBar.setStatus(LoadingProgressView.Status.LoadFail);
                                    progressBar.showFail();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        taskQueue.postDelayed(dismissTask, 250);
        // The overlay is added at child index 1 with match-parent size (-1, -1), and only when it
        // has no parent yet, so repeated calls don't add it twice.
        if (containerRef != null && containerRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingView.getParent() == null) {
                        containerRef.get().addView(loadingView, 1, new ViewGroup.LayoutParams(-1,-1));
                    }
                }
            });
        }
    }
}
