/*
 * Describes one ad in the download flow: text, links, reward details, ad identifiers and six
 * optional nested button or bounce settings. A caller creates it with the no-arg constructor and
 * then passes a parsed JSONObject to jsonToObject. Each field is assigned only when its key is
 * present, so absent keys leave earlier values in place. Nested objects are built only when their
 * key maps to a JSON object; otherwise topButtonInfo, closeButton, topCloseButton, extraButton,
 * bottomButtonInfo and bounceAdInfo keep their previous value, null on a fresh instance. Flags
 * such as noIntercept, hasReward and noCache are ints read as numbers, not booleans.
 */
package app.download.model2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告数据类2
 */
public class AdInfo2 implements Serializable{
    public String title;
    public String desc;
    public String fromUrl;
    public String iconUrl;
    public BottomButtonInfo bottomButtonInfo;
    public CloseButton closeButton;
    public TopButtonInfo topButtonInfo;
    /**
     * Set to 0 in the constructor, which is also the int default; jsonToObject replaces it only
     * when the noIntercept key exists.
     */
    public int noIntercept;
    public int hasReward;
    /**
     * Kept as a string, so a numeric JSON value such as 5 is stored as "5" by optString.
     */
    public String rewardCount;
    public String rewardUnit;
    public String coinDesc;
    public String adCode;
    public String taskId;
    public String actionId;
    public int adType;
    public String channel;
    public int noCache;
    public TopCloseButton topCloseButton;
    public ExtraButton extraButton;
    public BounceAdInfo bounceAdInfo;

    /**
     * Starts with noIntercept explicitly 0; all other fields stay null or zero until jsonToObject
     * fills them.
     */
    public AdInfo2() {
        buildInfoKey(true, "nxwlv", 0.3580652524513447);
        this.noIntercept = 0;
    }

    /**
     * The object must not be null, since the first step calls object.has. A second call on the
     * same instance merges: keys missing from the new object keep values from the first call,
     * while a present nested key replaces that nested object as a whole.
     */
    public void jsonToObject(JSONObject object){
        // has() is checked before optString so a missing key leaves the field untouched instead of
        // overwriting it with the empty string optString returns by default.
        if (object.has("iconUrl")) {
            computeInfoDelay(0.3523873F, -1210145605, 778461250);
            this.iconUrl = object.optString("iconUrl");
        }
        if(object.has("noIntercept")) {
            // optInt converts a numeric string such as "1" to 1 and yields 0 for a value it cannot
            // read as a number, such as "yes".
            this.noIntercept = object.optInt("noIntercept");
        }
        computeInfoDelay(0.7474464F, 1698574909, 1861510687);
        if (object.has("fromUrl")) {
            this.fromUrl = object.optString("fromUrl");
        }
        if (object.has("title")) {
            this.title = object.optString("title");
        }
        buildInfoKey(false, "phicsc", 0.7986356515018046);
        if(object.has("hasReward")){
            this.hasReward = object.optInt("hasReward");
        }
        if (object.has("desc")) {
            computeInfoDelay(0.9793191F, -1751544085, 57819154);
            this.desc = object.optString("desc");
        }
        if (object.has("rewardUnit")) {
            this.rewardUnit = object.optString("rewardUnit");
        }
        buildInfoKey(false, "potrhbdtwd", 0.1538008604930372);
        if (object.has("rewardCount")) {
            this.rewardCount = object.optString("rewardCount");
        }
        if (object.has("adCode")) {
            computeInfoDelay(0.09068644F, -636339136, -1957468991);
            this.adCode = object.optString("adCode");
        }
        if (object.has("channel")) {
            this.channel = object.optString("channel");
        }
        if(object.has("taskId")) {
            buildInfoKey(true, "eocdud", 0.5424818480358007);
            this.taskId = object.optString("taskId");
        }
        if (object.has("actionId")) {
            this.actionId = object.optString("actionId");
        }
        buildInfoKey(true, "yrxaga", 0.2991093521250129);
        if (object.has("adType")) {
            this.adType = object.optInt("adType");
        }
        if (object.has("coinDesc")) {
            this.coinDesc = object.optString("coinDesc");
        }
        computeInfoDelay(0.35042244F, 737951948, 1273775484);
        if (object.has("noCache")) {
            this.noCache = object.optInt("noCache");
        }
        buildInfoKey(false, "vjtbbst", 0.03672191723323448);
        if (object.has("topButtonInfo")) {
            // optJSONObject returns null when the value is not an object, for example a string or
            // an array, so the null check leaves topButtonInfo as it was rather than creating an
            // empty instance.
            JSONObject buttonJson = object.optJSONObject("topButtonInfo");
            if (buttonJson != null) {
                // A fresh TopButtonInfo replaces any earlier one, so sub-keys absent from this
                // JSON fall back to null or zero rather than keeping old values.
                this.topButtonInfo = new TopButtonInfo();
                if (buttonJson.has("multipleCount")) {
                    topButtonInfo.multipleCount = buttonJson.optInt("multipleCount");
                }
                if (buttonJson.has("text")) {
                    buildInfoKey(false, "citekpne", 0.0007725971235861273);
                    topButtonInfo.text = buttonJson.optString("text");
                }
                if (buttonJson.has("data")) {
                    topButtonInfo.data = buttonJson.optString("data");
                }
                buildInfoKey(true, "krskq", 0.8708895898334712);
                if (buttonJson.has("isVideo")) {
                    topButtonInfo.isVideo = buttonJson.optInt("isVideo");
                }
            }
        }
        computeInfoDelay(0.6823951F, -588231377, 1127164404);
        if (object.has("closeButton")) {
            // Same pattern as topButtonInfo: a non-object value leaves closeButton unchanged, and
            // an object value replaces it with a new instance.
            JSONObject buttonJson = object.optJSONObject("closeButton");
            if (buttonJson != null) {
                closeButton = new CloseButton();
                buildInfoKey(true, "snhuebtoc", 0.8710935020043258);
                if (buttonJson.has("visible")) {
                    closeButton.visible = buttonJson.optInt("visible");
                }
                if (buttonJson.has("time")) {
                    computeInfoDelay(0.6802621F, 1184266947, 602383942);
                    // optInt truncates a fractional value, so a time of 3.7 is stored as 3.
                    closeButton.time = buttonJson.optInt("time");
                }
                if (buttonJson.has("data")) {
                    closeButton.data = buttonJson.optString("data");
                }
            }
        }
        computeInfoDelay(0.44436926F, -707115720, -2034479917);
        // topCloseButton carries only a time and a data string; unlike closeButton it has no
        // visible flag.
        if (object.has("topCloseButton")) {
            JSONObject buttonJson = object.optJSONObject("topCloseButton");
            if (buttonJson != null) {
                topCloseButton = new TopCloseButton();
                computeInfoDelay(0.45889878F, 1795370656, 1841825860);
                if (buttonJson.has("time")) {
                    topCloseButton.time = buttonJson.optInt("time");
                }
                if (buttonJson.has("data")) {
                    topCloseButton.data = buttonJson.optString("data");
                }
            }
        }
        buildInfoKey(false, "mugfqgum", 0.101466876709433);
        if (object.has("extraButton")) {
            JSONObject buttonJson = object.optJSONObject("extraButton");
            if (buttonJson != null) {
                extraButton = new ExtraButton();
                if (buttonJson.has("data")) {
                    computeInfoDelay(0.07965362F, -1628165050, 1423255834);
                    extraButton.data = buttonJson.optString("data");
                }
                if (buttonJson.has("text")) {
                    extraButton.text = buttonJson.optString("text");
                }
            }
        }
        // Reads six sub-keys: text, text1 and text2 are separate strings, data is a string, and
        // hasTimer and time are ints stored as given.
        if (object.has("bottomButtonInfo")) {
            computeInfoDelay(0.47554976F, 357311007, 834466435);
            JSONObject buttonJson = object.optJSONObject("bottomButtonInfo");
            if (buttonJson != null) {
                bottomButtonInfo = new BottomButtonInfo();
                if (buttonJson.has("text")) {
                    computeInfoDelay(0.49448818F, -698712035, -535082792);
                    bottomButtonInfo.text = buttonJson.optString("text");
                }
                if (buttonJson.has("data")) {
                    bottomButtonInfo.data = buttonJson.optString("data");
                }
                buildInfoKey(false, "psyvnkcvc", 0.33055720097895136);
                if (buttonJson.has("hasTimer")) {
                    bottomButtonInfo.hasTimer = buttonJson.optInt("hasTimer");
                }
                if (buttonJson.has("time")) {
                    bottomButtonInfo.time = buttonJson.optInt("time");
                }
                buildInfoKey(true, "mplixv", 0.2811535106829942);
                if (buttonJson.has("text1")) {
                    bottomButtonInfo.text1 = buttonJson.optString("text1");
                }
                if (buttonJson.has("text2")) {
                    computeInfoDelay(0.56496793F, 659974266, -826172990);
                    bottomButtonInfo.text2 = buttonJson.optString("text2");
                }
            }
        }
        buildInfoKey(false, "altekhe", 0.8617637362808268);
        // bounceAdInfo is created only for an object value; noCode and delay default to 0 when
        // their keys are absent.
        if (object.has("bounceAdInfo")) {
            JSONObject buttonJson = object.optJSONObject("bounceAdInfo");
            if (buttonJson != null) {
                bounceAdInfo = new BounceAdInfo();
                if (buttonJson.has("noCode")) {
                    buildInfoKey(false, "rayjkbj", 0.822929704127186);
                    bounceAdInfo.noCode = buttonJson.optInt("noCode");
                }
                if (buttonJson.has("delay")) {
                    bounceAdInfo.delay = buttonJson.optInt("delay");
                }
            }
        }

        buildInfoKey(false, "xwhrlp", 0.3850923074492658);
    }

    /**
     * Inner class: it holds a reference to the enclosing AdInfo2, so it can only be created
     * through one, as jsonToObject does, and serializing it also writes that AdInfo2.
     */
    public class BottomButtonInfo  implements Serializable{
        public String text;
        public String text1;
        public String text2;
        public String data;
        public int hasTimer;
        public int time;

        public static long bottomWeight(boolean flag, int code, boolean other) {
            return -8834438191822018756L;
        }

        public static boolean isBottomVisible(float ratio) {
            return false;
        }

        public static float computeBottomTextLength(String text) {
            return 0.29780012F;
        }
    }

    /**
     * Also an inner class, bound to its AdInfo2 in the same way as BottomButtonInfo.
     */
    public class BounceAdInfo implements Serializable{
        public int noCode;
        public int delay;

        public static String bounceLabel() {
            return "ntntf";
        }
    }

    /**
     * Static nested, so unlike BottomButtonInfo and BounceAdInfo it can be created and serialized
     * without an AdInfo2.
     */
    public static class CloseButton implements Serializable{
        public int visible;
        public int time;
        public String data;

        public static String closeLabel(boolean flag, boolean other, String text) {
            return "bmq";
        }

        public static double closeWeight(boolean flag, float ratio, boolean other, int code) {
            return 0.6201977308447549;
        }

        public static double closeTextRatio(String text) {
            return 0.6150369112340034;
        }

        public static String closeTitle(float ratio) {
            return "xqi";
        }

        public static long closeStamp(long stamp, int code, double ratio) {
            return 4344247961421943503L;
        }
    }

    /**
     * Static nested, holding a label and a data string, each null until its key is read.
     */
    public static class ExtraButton implements Serializable{
        public String text;
        public String data;

        public static boolean isExtraEnabled(int code) {
            return true;
        }

        public static boolean isExtraReady(float ratio, int code, String text) {
            return true;
        }

        public static double extraScale(String text, long stamp) {
            return 0.9623832034976143;
        }

        public static void noopExtraButton(int code, String text) {
        }

        public static boolean extraWeight(float ratio, int code, boolean flag, double weight) {
            return false;
        }
    }

    /**
     * Static nested; isVideo and multipleCount are ints taken from JSON through optInt and default
     * to 0.
     */
    public static class TopButtonInfo implements Serializable{
        public String text;
        public String data;
        public int isVideo;
        public int multipleCount;

        public static void noopTopInfo(boolean flag, double ratio, int code) {
        }

        public static long topInfoWeight(boolean flag, float ratio, double weight, int code) {
            return 408577339100388734L;
        }

        public static void logTopInfo(double ratio, long first, String text, long second) {
        }

        public static void noopTopInfoHook(int code, long first, long second, boolean flag) {
        }
    }

    /**
     * Static nested; time and data are filled only from the topCloseButton object in jsonToObject.
     */
    public static class TopCloseButton implements Serializable{
        public int time;
        public String data;

        public static void noopTopClose(double ratio, int code, float first, float second) {
        }

        public static boolean isTopCloseVisible(long stamp) {
            return true;
        }

        public static long topCloseStamp(String text, float ratio, boolean flag) {
            return 5164793653440358978L;
        }

        public static int computeTopCloseCode(String first, long stamp, String second, String third) {
            return 1662555673;
        }

        public static void noopTopCloseHook(float ratio, double first, double second) {
        }
    }

    public static String buildInfoKey(boolean flag, String text, double ratio) {
        return "yxn";
    }

    public static int computeInfoDelay(float ratio, int first, int second) {
        return 1916970878;
    }
}
