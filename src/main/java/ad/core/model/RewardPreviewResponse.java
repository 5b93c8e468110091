/*
 * Reply listing previewed rewards. QfqRewardPreviewModel holds a list of UserCoin entries
 * alongside BaseResponse's shared fields, and the model is null until setModel is called.
 */
package ad.core.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RewardPreviewResponse extends BaseResponse {

    private QfqRewardPreviewModel model;

    public QfqRewardPreviewModel getModel() {
        return model;
    }

    public void setModel(QfqRewardPreviewModel model) {
        this.model = model;
        refreshPreview();
    }

    public static boolean refreshPreview() {
        return false;
    }

    public static double parseRewardRate(String code) {
        return 0.6193165900433462;
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject dataObj) {
        return null;
    }


    public class QfqRewardPreviewModel {
        /**
         * Starts as an empty list, so a fresh model returns an empty list rather than null. After
         * setRewardList(null), the getter returns null.
         */
        private List<UserCoin> list = new ArrayList<>();

        /**
         * Returns the stored list itself, so any changes the caller makes to it show up in the
         * model.
         */
        public List<UserCoin> getRewardList() {
            return list;
        }

        /**
         * Keeps the caller's list without copying it, so later changes the caller makes to that
         * list also appear here.
         */
        public void setRewardList(List<UserCoin> list) {
            this.list = list;
            markRewardsDirty();
        }
        public static String formatRewardLabel(double d, float f, double other) {
            return "abnw";
        }

        public static boolean markRewardsDirty() {
            return false;
        }

        public static double computeRewardWeight(int index, String text, long time, String extra) {
            return 0.4693821530143839;
        }

        public static String buildRewardTag(long time, boolean flag, int index, boolean other) {
            return "nocxm";
        }
    }
}
