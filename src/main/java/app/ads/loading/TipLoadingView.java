/*
 * Manages one shared tip overlay that blocks touches, shows a text message over an activity's
 * content view, and removes itself after six seconds. showFrom fetches the singleton on the UI
 * thread, attaches it to android.R.id.content through showTip, then calls onStatus. dismissFrom or
 * the timer calls dismiss, which cancels the pending timer and detaches the view.
 */
package app.ads.loading;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import host.app.main.R;

public class TipLoadingView extends BaseLoadingView {

    public TextView tipView;
    /**
     * Double-checked locking; volatile makes the newly published instance visible to other
     * threads.
     */
    public volatile static TipLoadingView instance;
    public static TipLoadingView getInstance() {
        if (instance == null) {
            synchronized (TipLoadingView.class) {
                if (instance == null) {
                    instance = new TipLoadingView();
                }
            }
        }
        return instance;
    }

    @Override
    public void attachTo(ViewGroup viewContainer) {
        super.attachTo(viewContainer);
        tipView = (TextView) loadingView.findViewById(R.id.tip);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载视图，6秒后自动隐藏
     * @param status
     */
    @Override
    public void onStatus(int status) {
        // Consuming every touch keeps taps from reaching the views beneath the overlay while the
        // tip shows.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if(containerRef != null && containerRef.get()!=null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Detaching from any earlier parent lets the view move to a new container,
                    // since addView throws for a child that already has a parent.
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    containerRef.get().addView(TipLoadingView.this.loadingView, 1, new ViewGroup.LayoutParams(-1,-1));
                }
            });
            // The 6000 ms timer is stored in dismissTask so that an earlier manual dismiss can
            // cancel it.
            taskQueue.postDelayed(dismissTask = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 6000);
        }
    }

    /**
     * 显示文案
     * @param viewContainer
     * @param tip
     */
    public void showTip(ViewGroup viewContainer, String tip) {
        attachTo(viewContainer);
        // Appending an empty string turns a null tip into the text "null" instead of passing null
        // to setText.
        tipView.setText(tip+"");
    }

    /**
     * 隐藏文案
     */
    public void dismiss() {
        // Cancelling first stops the pending auto-hide from running after a manual dismiss.
        if(dismissTask != null && taskQueue != null)
            taskQueue.removeCallbacks(dismissTask);
        if(containerRef != null && containerRef.get()!=null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(loadingView.getParent() != null) {
                        ((ViewGroup)loadingView.getParent()).removeView(loadingView);
                    }
                }
            });
        }
    }

    /**
     * 显示文案
     * @param activity
     * @param tip
     */
    public  void showFrom(final Activity activity, final String tip) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup viewContainer = (ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // With no content view there is nothing to attach to, so nothing is shown.
                if (viewContainer == null) return;
                // The singleton is used rather than this, so all callers share one overlay.
                TipLoadingView loadingView = TipLoadingView.getInstance();
                loadingView.showTip(viewContainer, tip);
                loadingView.onStatus(1);
            }
        });
    }

    /**
     * 隐藏文案
     * @param activity
     */
    public  void dismissFrom(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipLoadingView loadingView = TipLoadingView.getInstance();
                loadingView.dismiss();
            }
        });
    }

}
