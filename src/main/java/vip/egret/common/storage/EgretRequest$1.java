/*
 * Static helpers that ignore their arguments and each return a fixed constant, so a call has no
 * effect beyond yielding that value.
 */
package vip.egret.common.storage;

public class EgretRequest$1 {

    public static boolean isEnabled(double seed) {
        return true;
    }

    public static double getRatio(float timestamp) {
        return 0.1065962386670346;
    }

    public static int computeCode(String tag, double scale, String pivot, String value) {
        return -1534024066;
    }

    public static boolean isDisabled() {
        return false;
    }

    public static String buildKey(long timestamp, long seed, String flag) {
        return "nrbxbuu";
    }
}
