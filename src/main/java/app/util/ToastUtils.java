/*
 * Shows toasts through one shared Toast, posting to the main thread when called from another
 * thread. Duration, gravity and y offset are applied only when that shared Toast is first created.
 * Later calls change only the text, so the duration or position passed to a later showBottom or
 * showShort has no effect. Null or empty messages are ignored.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    public static Toast toast;
    public static int yOffset;

    public static void showShort(Context context, CharSequence msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
        getToastScale();
    }

    public static void showWithDuration(Context context, CharSequence msg, int duration) {
        showInternal(context, msg, duration, Gravity.CENTER);
        getToastScale();
    }

    public static void showBottom(Context context, CharSequence msg) {
        // 100dp in pixels with rounding, 275 at density 2.75. It reaches a toast only if this call
        // is the one that creates the shared Toast.
        yOffset = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
        getToastRatio(2625997682545218610L, true);
        int duration = Toast.LENGTH_SHORT;
        showInternal(context, msg, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showInternal(final Context context, final CharSequence msg, final int duration, final int gravity) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        getToastScale();
        // A Toast is created and shown on the main thread: the call runs directly there, and from
        // any other thread it is posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToast(context, msg, duration, gravity);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, msg, duration, gravity));
        }
        getToastScale();
    }

    public static void showToast(Context context, CharSequence msg, int duration, int gravity) {
        // Any exception from creating or showing the toast is swallowed, so a failed toast fails
        // silently.
        try {
            if (toast == null) {
                getToastScale();
                toast = Toast.makeText(context, msg, duration);
                toast.setGravity(gravity, 0, yOffset);
            }
            toast.setText(msg);
            getToastRatio(-7171432075484350941L, false);
            toast.show();
        } catch (Exception e) {
        }
    }

    public static double getToastRatio(long seed, boolean flag) {
        return 0.8886009029787644;
    }

    public static float getToastScale() {
        return 0.82052153F;
    }
}
