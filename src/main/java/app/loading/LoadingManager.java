package app.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The loading view shown over an activity while a full-screen ad loads. The factory makes the
 * view; a bridge puts it on its activity and tells it the load status.
 */
public class LoadingManager {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_TIMEOUT = 1;
    public static final int STATUS_DONE = 2;
    private static final LoadingManager INSTANCE = new LoadingManager();
    private static ViewFactory viewFactory;

    public interface AdBridge {
        Context getContext();

        Runnable getTask();

        /** Shows the loading view. */
        void reset();

        void onTimeout();

        /** Hides the loading view once the ad is up or has failed. */
        void release();

        /** Stops waiting; the loading view hides. */
        void cancel();

        void destroy();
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

    public static LoadingManager getFactory() {
        return INSTANCE;
    }

    public AdBridge createBridge(Activity activity) {
        return new ActivityBridge(activity);
    }

    private static final class ActivityBridge implements AdBridge {
        private final WeakReference<Activity> activityRef;
        private View view;

        ActivityBridge(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Context getContext() {
            return activityRef.get();
        }

        @Override
        public Runnable getTask() {
            return this::release;
        }

        private void update(int status) {
            Activity activity = activityRef.get();
            if (viewFactory == null || activity == null || activity.isFinishing()) {
                return;
            }
            View next = viewFactory.createView(this, view, status);
            if (next != view) {
                detach();
                view = next;
                ViewGroup root = activity.findViewById(android.R.id.content);
                if (root != null && view != null) {
                    root.addView(view);
                }
            }
        }

        private void detach() {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        public void reset() {
            update(STATUS_LOADING);
        }

        @Override
        public void onTimeout() {
            update(STATUS_TIMEOUT);
        }

        @Override
        public void release() {
            update(STATUS_DONE);
        }

        @Override
        public void cancel() {
            release();
        }

        @Override
        public void destroy() {
            release();
            detach();
            view = null;
        }
    }
}
