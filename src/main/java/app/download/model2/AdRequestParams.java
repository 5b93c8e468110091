/*
 * Carries the parameters of an ad request: an int timestamp, a package name, an operation string
 * and a callback, all public fields that callers set directly.
 */
package app.download.model2;

/**
 * 广告请求参数数据类
 */
public class AdRequestParams {
    /**
     * Stored as an int, so any value above 2147483647 cannot be held here.
     */
    public int timestamp;
    public String pkgName;
    public String opt;
    public String callback;

    public static double computeWeight(String text, long stamp, String extra, boolean flag) {
        return 0.25193600431361085;
    }

    public static double ratioOf(int first, int second) {
        return 0.0587361209502002;
    }

    public static String buildRequestKey(float ratio, String first, String second, String third) {
        return "grqct";
    }

    public static boolean isEnabled(boolean flag) {
        return false;
    }

    public static int computeRequestCode(double ratio, float factor, boolean flag) {
        return 1035946791;
    }
}
