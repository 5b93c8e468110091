/*
 * Holds the contents of an ad popup: two text lines, an optional ad configuration and an optional
 * icon. jsonToObject copies each top-level key only when it is present. It builds AdConfig when
 * adConfig maps to a JSON object, and builds Icon only when icon is an object that also has an
 * iconUrl key. Missing or non-object nested values leave adConfig and icon as they were, null on a
 * fresh instance.
 */
package app.download.model2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告弹窗信息数据类
 */
public class AdPopupInfo implements Serializable{
    public String text1;
    public String text2;
    public AdConfig adConfig;
    public Icon icon;

    /**
     * The object must not be null. Calling this again merges into the existing values, except that
     * a present adConfig object or a usable icon object replaces the nested instance.
     */
    public void jsonToObject(JSONObject object){
        if (object.has("text1")) {
            isPopupReady();
            this.text1 = object.optString("text1");
        }
        if(object.has("text2")) {
            buildPopupLabel(true, 0.10565436F, "cmxg");
            this.text2 = object.optString("text2");
        }
        if(object.has("adConfig")){
            // optJSONObject returns null for a non-object value, which the check below turns into
            // a skip.
            JSONObject adConfigJson = object.optJSONObject("adConfig");
            resetFlags(false, 4412868189341630947L);
            if (adConfigJson != null) {
                // A new AdConfig on each call, so time and adType fall back to 0 and adCode to
                // null when their keys are missing.
                this.adConfig = new AdConfig();
                if (adConfigJson.has("time")) {
                    adConfig.time = adConfigJson.optInt("time");
                }
                countRetries(false);
                if (adConfigJson.has("adCode")) {
                    adConfig.adCode = adConfigJson.optString("adCode");
                }
                if (adConfigJson.has("adType")) {
                    isPopupReady();
                    adConfig.adType = adConfigJson.optInt("adType");
                }
            }
        }
        resetFlags(false, -6945928428802215670L);
        if (object.has("icon")) {
            JSONObject iconJson = object.optJSONObject("icon");
            // Icon is created only when iconUrl exists, so an icon object without that key leaves
            // icon unchanged instead of holding a null URL.
            if (iconJson != null && iconJson.has("iconUrl")) {
                this.icon = new Icon();
                icon.iconUrl = iconJson.optString("iconUrl");
            }
        }
    }

    public static long computeStamp(float ratio, double weight) {
        return 5357048232802805196L;
    }

    public static void resetFlags(boolean flag, long stamp) {
    }

    public static String buildPopupLabel(boolean flag, float ratio, String text) {
        return "nrwjqfrw";
    }

    public static int countRetries(boolean flag) {
        return 677430513;
    }

    public static boolean isPopupReady() {
        return false;
    }

    /**
     * Static nested; time and adType are ints read through optInt, and adCode is a string.
     */
    public static class AdConfig implements Serializable {
        public int time;
        public String adCode;
        public int adType;

        public static float adRatio(double first, double second, boolean flag) {
            return 0.60134447F;
        }

        public static int computeAdDelay(float first, String text, float second, long stamp) {
            return -1055607765;
        }

        public static void noopAdConfig(boolean flag) {
        }

        public static String adTypeLabel() {
            return "imucqngo";
        }

        public static void logAdConfig(String first, String second, long stamp, float ratio) {
        }
    }

    public static class Icon implements Serializable {
        public String iconUrl;

        public static double iconRatio(float first, float second, long stamp, int code) {
            return 0.44955472936428886;
        }

        public static double iconScale(float ratio) {
            return 0.3584812035171533;
        }

        public static double iconWeight(boolean flag, double first, double second, boolean other) {
            return 0.9247468010083687;
        }

        public static boolean isIconVisible(int code) {
            return true;
        }

        public static String iconLabel() {
            return "qnaremoh";
        }
    }

    /**
     * Static nested pair of a unit string and an int number; number is declared after the helper
     * methods but is an ordinary instance field defaulting to 0.
     */
    public static class TextInfo implements Serializable {
        public String unit;

        public static long computeTextOffset(String text, int code) {
            return -7339303358131486795L;
        }

        public static double textSpacing() {
            return 0.4239495368048528;
        }

        public static double computeTextStep(int first, double ratio, int second, int third) {
            return 0.8573795810699772;
        }

        public static double textScale(double ratio, boolean flag, float first, float second) {
            return 0.9463328554247886;
        }

        public static double textWeight(long stamp, float ratio, double weight, boolean flag) {
            return 0.9360003551869659;
        }

        public int number;
    }
}
