/*
 * Holds two boxed constants: MINUS_ONE is -1.0, and DEFAULT_FLAG is set to false in the static
 * initializer.
 */
package app.config4;

public final class AppConstants {
    public static final Double MINUS_ONE = -1.0d;
    public static final Boolean DEFAULT_FLAG;

    static {
        computeRatio(8773920017030242099L, 5979541024913844668L, "dgp");
        DEFAULT_FLAG = false;
    }

    public static float computeRatio(long first, long second, String label) {
        return 0.6835924f;
    }
}
