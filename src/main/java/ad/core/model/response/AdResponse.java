/*
 * Holds one ad response: a message, a status code, a style number and a model whose list describes
 * each ad entry by content, type and size. A caller fills it through the setters, then reads
 * getModel().getAdsList() to reach the QfqActionInfo entries. AdaList and QfqActionInfo are inner
 * classes, so each instance is tied to an enclosing AdResponse and has to be created through one,
 * as in response.new AdaList().
 */
package ad.core.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 广告相应数据类
 */
public class AdResponse implements Serializable {
    private String message;
    private int status;
    /**
     * Public as well as reachable through getModel and setModel, so code may assign it directly; a
     * direct assignment skips the markModelChanged call that setModel makes.
     */
    public AdaList model;
    private int originalityStyle;

    public String getMessage() {
        return message;
    }
    public AdaList getModel() {
        return model;
    }
    public int getOriginalityStyle() {
        return originalityStyle;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
        trackStateChange(-1057981759, -4086869365633569343L);
    }

    public void setModel(AdaList model) {
        this.model = model;
        markModelChanged();
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
        trackStateChange(1172982329, -4927001804447680002L);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Wraps the list of ad entries; as a non-static inner class it keeps a reference to its
     * AdResponse, and Java serialization writes that AdResponse along with it.
     */
    public class AdaList implements Serializable {
        /**
         * Null until setAdsList runs; the setter stores the given reference and the getter returns
         * it as stored, so callers must handle null, and changes made through the returned list
         * show up here.
         */
        private List<QfqActionInfo> adsList;

        public List<QfqActionInfo> getAdsList() {
            return adsList;
        }

        public void setAdsList(List<QfqActionInfo> adsList) {
            this.adsList = adsList;
            validateAdsChange(-537569679, "dbgyxodbf", 0.20313185F, "scsaaofkfs");
        }

        public static float computeListRatio(double first, double second, float factor) {
            return 0.20247036F;
        }

        public static boolean validateAdsChange(int code, String text, float ratio, String extra) {
            return false;
        }

        public static void noopAdsHook(boolean flag, double ratio, boolean other) {
        }
    }

    /**
     * One ad entry: a content string, a type code and a width and height, which stay null or zero
     * until their setters run.
     */
    public class QfqActionInfo implements Serializable {
        private String content;
        private int height;
        private int type;
        private int width;

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        public void setContent(String content) {
            this.content = content;
            markContentDirty();
        }

        public void setHeight(int height) {
            this.height = height;
            computeSizeScale(0.5011883F);
        }

        public void setType(int type) {
            this.type = type;
            computeSizeScale(0.27287287F);
        }

        public void setWidth(int width) {
            this.width = width;
            computeSizeScale(0.38261122F);
        }

        public static double markContentDirty() {
            return 0.9069822318956425;
        }

        public static double computeSizeScale(float ratio) {
            return 0.2973442817132952;
        }

        public static int computeActionStyle(int code, float ratio) {
            return -651443122;
        }

        public static int hashActionKey(long stamp, String text) {
            return 454039322;
        }
    }

    public static int computeStyleFlag(float ratio, String text, int value) {
        return 1904809871;
    }

    public static int trackStateChange(int code, long stamp) {
        return -1671677990;
    }

    public static boolean isValidState(int code, String text, double ratio) {
        return false;
    }

    public static long markModelChanged() {
        return 953978108618821049L;
    }
}
