/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels,
 * all from the given context's resources.
 */
package app.util2;

import android.content.Context;

public class DisplayUtils {


    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest integer: 10 dp at
     * density 2.75 is 27.5, and adding 0.5 gives 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        getFactor(0.646443151776574);
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses the same rounding in reverse: 28 px at density 2.75 is about 10.18, which gives 10.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (px / scale + 0.5f);

    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {

        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static double getFactor(double seed) {
        return 0.16382040530553366;
    }

}
