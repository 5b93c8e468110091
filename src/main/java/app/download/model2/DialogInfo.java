/*
 * Holds the contents of an ad dialog: a title, three text lines, an ad code, a source URL and
 * optional top and close buttons. jsonToObject fills the scalar fields when their keys exist and
 * builds TopButtonInfo and CloseButton only when the matching key maps to a JSON object. fromUrl
 * is set only by direct assignment. The nested types share names with those in AdInfo2 but are
 * distinct classes.
 */
package app.download.model2;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 广告数据类
 */
public class DialogInfo implements Serializable{
    public String title;
    public String text1;
    public String text2;
    public String text3;
    public TopButtonInfo topButtonInfo;
    public String adCode;
    public CloseButton closeButton;
    public String fromUrl;

    /**
     * The object must not be null. Keys are copied only when present, so a second call keeps
     * earlier values for any key it lacks.
     */
    public void jsonToObject(JSONObject object){
        if (object.has("title")){
            refreshTitleState();
            this.title = object.optString("title");
        }
        if (object.has("text1")){
            this.text1 = object.optString("text1");
        }
        refreshTitleState();
        if (object.has("text2")){
            this.text2 = object.optString("text2");
        }
        refreshTitleState();
        if (object.has("text3")){
            this.text3 = object.optString("text3");
        }
        if (object.has("adCode")){
            touchLayoutRatio(0.21515036F, 0.69387454F, 0.3461943774537254, 0.77991843F);
            this.adCode = object.optString("adCode");
        }
        if (object.has("topButtonInfo")){
            touchLayoutRatio(0.092919886F, 0.7866801F, 0.3294218583467904, 0.35702336F);
            JSONObject top = object.optJSONObject("topButtonInfo");
            // A non-object topButtonInfo value yields null here and leaves topButtonInfo
            // unchanged.
            if (top != null){
                topButtonInfo = new TopButtonInfo();
                touchLayoutRatio(0.7146165F, 0.073467076F, 0.7744590379761349, 0.64791614F);
                if (top.has("data")){
                    topButtonInfo.data = top.optString("data");
                }
                if (top.has("text")){
                    topButtonInfo.text = top.optString("text");
                }
                refreshTitleState();
                // able exists only in this TopButtonInfo; it is 0 when the key is absent or its
                // value is not numeric.
                if (top.has("able")){
                    topButtonInfo.able = top.optInt("able");
                }
                if (top.has("isVideo")){
                    touchLayoutRatio(0.1973176F, 0.4775365F, 0.08590401698013506, 0.92798185F);
                    topButtonInfo.isVideo = top.optInt("isVideo");
                }
            }
        }
        refreshTitleState();
        if (object.has("closeButton")){
            JSONObject close = object.optJSONObject("closeButton");
            if (close != null){
                // A new CloseButton on each call resets visible and time to 0 and data to null
                // before the present keys are copied.
                closeButton = new CloseButton();
                if (close.has("visible")){
                    touchLayoutRatio(0.54243374F, 0.36894065F, 0.2792707729644647, 0.6355248F);
                    closeButton.visible = close.optInt("visible");
                }
                if (close.has("time")){
                    closeButton.time = close.optInt("time");
                }
                touchLayoutRatio(0.68027496F, 0.6786183F, 0.6804604841876678, 0.3439461F);
                if (close.has("data")){
                    closeButton.data = close.optString("data");
                }
            }
        }
    }

    public static float touchLayoutRatio(float first, float second, double ratio, float third) {
        return 0.42988372F;
    }

    public static int refreshTitleState() {
        return 879997943;
    }

    /**
     * Static nested; it has the same three fields as AdInfo2.CloseButton but is a separate type,
     * so neither can be assigned to the other.
     */
    public static class CloseButton implements Serializable {
        public int visible;
        public int time;
        public String data;

        public static boolean isCloseTextEmpty(String text) {
            return false;
        }

        public static int computeCloseCode(int code, long stamp, double first, double second) {
            return -1202920413;
        }

        public static float closeAlphaRatio(long stamp, int code, String text) {
            return 0.4538738F;
        }
    }

    /**
     * Static nested; compared with AdInfo2.TopButtonInfo it has able instead of multipleCount.
     */
    public static class TopButtonInfo implements Serializable {
        public String text;
        public String data;
        public int able;
        public int isVideo;

        public static float badgeScale() {
            return 0.19765651F;
        }

        public static void logTopStep(double ratio, long stamp, float first, float second) {
        }

        public static long hashTopText(String text) {
            return -541834354081848304L;
        }

        public static double sumTopWeight(boolean flag, long stamp, float ratio) {
            return 0.5924149482677316;
        }

        public static float pickTopAlpha(boolean flag, double ratio, int code) {
            return 0.35648823F;
        }
    }
}
