/*
 * Shows a toast with the given text and duration; showShortToast is the shortcut for the short
 * duration.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, CharSequence text, int duration) {
        // Toast needs a thread with a Looper, normally the main thread, when it is created and
        // shown.
        Toast.makeText(context, text, duration).show();
        toastTag("jkgsmvtti");
    }

    public static void showShortToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static String toastTag(String one) {
        return "aaunrthqpc";
    }
}
