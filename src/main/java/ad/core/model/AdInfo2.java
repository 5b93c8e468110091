/*
 * Holds one ad's public fields, with the app being advertised in the nested AppInfo, and renders
 * them as a single line of text through toString. Callers set the fields directly, and nothing
 * here checks them. The static helpers on both types ignore their arguments and return fixed
 * values.
 */
package ad.core.model;

import androidx.annotation.NonNull;

public class AdInfo2 {
    public String adTag;
    public AppInfo app;
    public String imageUrl;
    public String source;
    public String targetUrl;
    public String title;

    @Override
    @NonNull
    public String toString() {
        // Five of the values are read through app, so app must be set before this is called or it
        // throws NullPointerException. String fields that are null print as "null". imageUrl,
        // source, targetUrl and appDeveloperName do not appear in the output.
        return String.format("appName:%s appVersion:%s downUrl:%s packageName:%s title:%s adTag:%s", new Object[]{this.app.appName, this.app.appVersion, this.app.appDownloadUrl, this.app.appPackageName, this.title, this.adTag});
    }

    public static long computeAdTimestamp() {
        return -109319059371909517L;
    }

    public static int computeAdPriority(double z, long v, int w) {
        return -168909751;
    }

    public static boolean isAdExpired(int a) {
        return false;
    }

    public static boolean isAdVisible(float s, double ratio, double b) {
        return true;
    }

    public static float parseAdWeight(String y) {
        return 0.4540043F;
    }


    /**
     * Static nested, so an AppInfo can be created and filled without any AdInfo2 instance.
     */
    public static class AppInfo {
        public String appDeveloperName;
        public String appDownloadUrl;
        public String appName;
        public String appPackageName;
        public String appVersion;

        public static String buildAppLabel(String s, String b, boolean flag, int count) {
            return "abjn";
        }

        public static double computeAppScore(long time) {
            return 0.03418591701774498;
        }

        public static float computeInstallRate(float a, String s, double c) {
            return 0.7185626F;
        }

        public static float getAppRating(long a, long b) {
            return 0.31722552F;
        }
        public static String buildAppTag(int a, long b, int c) {
            return "qgejkuvkqm";
        }
    }
}
