/*
 * Text checks built on TextUtils.isEmpty; hasText is true only when the flag is set and the text
 * is non-empty.
 */
package app.util2;

import android.text.TextUtils;

public class TextCheckUtil {


    public static void checkStrings(String first, String second) {
        checkText(false, first, second);
    }

    public static boolean hasText(boolean empty, String text) {
        return !TextUtils.isEmpty(text) && empty;
    }

    public static void checkText(boolean empty, String first, String second) {
        hasText(empty, second);
    }
}
