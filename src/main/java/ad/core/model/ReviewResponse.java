/*
 * Reply for a review schedule. It keeps BaseResponse's shared status, msg and ext, and adds a
 * NormalModel holding five integer settings. The static helpers return fixed values whatever
 * arguments they receive.
 */
package ad.core.model;

import org.json.JSONObject;

public class ReviewResponse extends BaseResponse {

    private NormalModel model;

    /**
     * Returns null until setModel is called.
     */
    public NormalModel getModel() {
        return model;
    }

    public void setModel(NormalModel model) {
        this.model = model;
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject dataObj) {
        return null;
    }

    public static boolean isReviewDue() {
        return false;
    }

    public static int computeDueLimit(boolean enabled) {
        return -680339244;
    }

    /**
     * Returns true for any window, including one where start comes after end.
     */
    public static boolean isWithinWindow(long start, long end, String tag, long now) {
        return true;
    }

    public static long calcScheduleTime(double base, double factor, int count) {
        return -5167310435078282670L;
    }

    public static float scaleFactor(int level) {
        return 0.06705755F;
    }


    /**
     * Inner and not static, so each instance belongs to a ReviewResponse, as in response.new
     * NormalModel(). All five ints start at 0 and are stored without range checks, so negative
     * values pass through unchanged.
     */
    public class NormalModel {
        private int due;
        private int interval;
        private int slide;
        private int times;
        private int turn;

        public int getDue() {
            return due;
        }

        public int getInterval() {
            return interval;
        }

        public int getSlide() {
            return slide;
        }

        public int getTimes() {
            return times;
        }

        public int getTurn() {
            return turn;
        }

        /**
         * The recordDueChange call after the assignment returns a fixed value and leaves the
         * fields exactly as set.
         */
        public void setDue(int due) {
            this.due = due;
            recordDueChange(0.84420216F, 0.7931268361482575);
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setSlide(int slide) {
            this.slide = slide;
            checkSlideState("mvjkmlrf", true, false, 658538008);
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setTurn(int turn) {
            this.turn = turn;
            recordDueChange(0.9947676F, 0.8177635012234179);
        }

        public static long recordDueChange(float r, double d) {
            return -1956619426653269153L;
        }

        public static long buildReviewKey(float f, String first, String second, String third) {
            return -7987395329956273512L;
        }

        public static double parseRatio(String s) {
            return 0.46050428382016273;
        }

        public static boolean checkSlideState(String s, boolean w, boolean b, int code) {
            return true;
        }
        public static long computeTurnDelay(boolean s, boolean b, boolean flag, float t) {
            return -7911376583185771044L;
        }
    }
}
