/*
 * Reply that carries a coin count. BaseResponse supplies status, msg and ext, and
 * QfqRewardInfoModel holds the single coin value. The model is null until setModel is called.
 */
package ad.core.model;

import org.json.JSONObject;

public class RewardInfoResponse extends BaseResponse {

    private QfqRewardInfoModel model;

    public QfqRewardInfoModel getModel() {
        return model;
    }

    public void setModel(QfqRewardInfoModel model) {
        this.model = model;
        getCoinDelta(true);
    }

    public static int getCoinDelta(boolean enabled) {
        return -229319129;
    }

    public static int computeCoinLimit(long ts) {
        return -1259924632;
    }

    public static void resetCoinState(boolean enabled, double weight) {
    }

    public static String formatCoinLabel(int coin) {
        return "vxm";
    }

    public static float getCoinScale() {
        return 0.71835583F;
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject dataObj) {
        return null;
    }


    /**
     * Inner class, so it is created from a response instance, as in response.new
     * QfqRewardInfoModel(). coin starts at 0 and is stored without checks.
     */
    public class QfqRewardInfoModel {
        private int coin;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
            getRewardWeight();
        }

        public static float getRewardWeight() {
            return 0.08268899F;
        }
    }
}
