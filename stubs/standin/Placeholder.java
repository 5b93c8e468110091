package standin;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Support for the ad SDK stand-ins in stubs/: a plain placeholder view where an SDK would show its
 * creative, and the main-thread queue that fires the callbacks in the order the SDK would.
 * No network, no real ads.
 */
public final class Placeholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Set by a test's own call: the ads then never answer, as with no network. */
    public static volatile boolean silent;

    private Placeholder() {
    }

    /** Runs an SDK's own start on the main thread; it answers even when the ads are silent. */
    public static void init(Runnable step) {
        MAIN.post(step);
    }

    /** Runs each step on the main thread, one after another. */
    public static void post(Runnable... steps) {
        if (silent) {
            return;
        }
        for (Runnable step : steps) {
            if (step != null) {
                MAIN.post(step);
            }
        }
    }

    /** A grey box with a word, as an ad creative. */
    public static TextView view(android.content.Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setTag("ad_placeholder");
        return view;
    }

    /** Shows a placeholder in the container, replacing what was in it. */
    public static View showIn(ViewGroup container, String word) {
        if (container == null) {
            return null;
        }
        TextView view = view(container.getContext(), word);
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Covers the activity's content with a placeholder, as a full-screen ad does. */
    public static View cover(Activity activity, String word) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return null;
        }
        TextView view = view(activity, word);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Takes a placeholder off the screen again. */
    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
