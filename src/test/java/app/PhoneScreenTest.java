package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.ui.settings.PermissionActivity;
import app.ui.settings.SettingsActivity;

/**
 * On a phone of 360 by 740 dp, the screens a user reaches by touch from the start show each
 * control and text with a size, on the screen, and a touch at a control reaches it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends WithBackend {

    @Test
    public void theScreensFromTheStartFitThePhoneAndTakeTouches() {
        Activity home = Walk.launch();
        Activity splash = Walk.follow(home);
        fits(splash);
        Activity consent = Walk.follow(splash);
        fits(consent);
        touch(consent, "同意并继续");
        Walk.returnResult(consent, splash, 70);
        assertTrue(Walk.settleUntil(Walk.allowing(splash, () -> splash.isFinishing() && Walk.texts(home).size() > 1), 8000));
        fits(home);
        touch(home, "我的");
        fits(home);
        touch(home, "功能设置");
        Activity settings = Walk.follow(home);
        assertEquals(SettingsActivity.class, settings.getClass());
        fits(settings);
        touch(home, "设置");
        fits(home);
        touch(home, "隐私权限管理");
        Activity permissions = Walk.follow(home);
        assertEquals(PermissionActivity.class, permissions.getClass());
        fits(permissions);
    }

    /** A tap at the middle of the shown view that reads the text, as a finger gives it. */
    private static void touch(Activity activity, String text) {
        View view = Walk.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        Walk.settle();
    }

    /** Every shown control and text of the screen has a size, lies on the screen, and takes the touch at its middle. */
    private static void fits(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        check(activity.getClass().getSimpleName(), root, root, false);
    }

    private static void check(String screen, View root, View view, boolean scrolled) {
        // Robolectric's WebView does not measure itself: the page's own size is the host's.
        if (view.getVisibility() != View.VISIBLE || view instanceof WebView) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text) {
            String name = screen + " " + describe(view);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name + " is off the screen", scrolled || at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= root.getRootView().getWidth() && at[1] + view.getHeight() <= root.getRootView().getHeight());
            // A control that is scrolled out of sight is reached once it is scrolled in.
            if (view.isClickable() && at[1] + view.getHeight() / 2 < root.getRootView().getHeight()) {
                View hit = hit(root.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                assertTrue(name + " is under " + (hit == null ? null : describe(hit)), hit != null && (within(hit, view) || within(view, hit)));
            }
        }
        boolean scrolls = scrolled || view.canScrollVertically(1) || view.canScrollVertically(-1)
                || view instanceof androidx.core.widget.NestedScrollView || view instanceof androidx.recyclerview.widget.RecyclerView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, root, ((ViewGroup) view).getChildAt(i), scrolls);
        }
    }

    /** The view that a touch at the point goes to: the last drawn clickable one there. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
            if (hit != null) {
                return hit;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        return view.getClass().getSimpleName() + " " + id + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
