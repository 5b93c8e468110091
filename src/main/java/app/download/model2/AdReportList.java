/*
 * Holds a list of report entries, each carrying action, ad, class, code and task identifiers as
 * strings. getAdList lazily replaces a null list with an empty ArrayList, so callers can add to
 * the result directly. setAdList stores the given list reference, including null, and the next
 * getAdList call then turns null back into a fresh empty list.
 */
package app.download.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdReportList implements Serializable{

    /**
     * Public, so a direct read can still see null; only getAdList guarantees a non-null list.
     */
    public List<ReportInfo> adList;

    public List<ReportInfo> getAdList() {
        // On the first call with a null list, this creates and keeps an empty ArrayList, so
        // repeated calls return that same instance.
        if(adList == null){
            initAdListCache(0.76450443F, 178179641751354263L, -504605239);
            this.adList = new ArrayList<>();
        }
        return adList;
    }

    public void setAdList(List<ReportInfo> adList) {
        this.adList = adList;
        computeListDelay(-59221979);
    }

    public static double computeListDelay(int code) {
        return 0.8964109644365174;
    }

    public static int initAdListCache(float ratio, long stamp, int code) {
        return -1535559538;
    }

    public static float listWeight() {
        return 0.6149409F;
    }

    /**
     * Static nested entry; all five fields are null until set, and each getter returns the stored
     * value unchecked.
     */
    public static class ReportInfo implements Serializable {
        private String actionId;
        private String adId;
        private String className;
        private String code;
        private String taskId;

        public String getActionId() {
            return actionId;
        }

        public String getAdId() {
            return adId;
        }

        public String getClassName() {
            return className;
        }

        public String getCode() {
            return code;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
            computeActionDelay(-60518636, 0.5925494708969329);
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setClassName(String className) {
            this.className = className;
            isReportValid(true, 809809090, 8418696823055660284L, 432625762440543803L);
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
            noopReport(false, "pkm", 3621430745171821309L);
        }

        public static double computeActionDelay(int code, double ratio) {
            return 0.09091761941157617;
        }

        public static void noopReport(boolean flag, String text, long stamp) {
        }

        public static int computeReportCode(long stamp, double ratio, int code) {
            return -1655281400;
        }

        public static String buildReportKey(String text, boolean flag) {
            return "ojx";
        }

        public static boolean isReportValid(boolean flag, int code, long first, long second) {
            return false;
        }
    }
}
