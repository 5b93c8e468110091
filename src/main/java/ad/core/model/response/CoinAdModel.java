/*
 * Carries a coin change in a response type built on BaseResponse: getModel returns the
 * QfqCoinChangeModel, whose single int field holds the coin amount.
 */
package ad.core.model.response;

import java.io.Serializable;

import ad.core.model.BaseResponse;

import org.json.JSONObject;

public class CoinAdModel extends BaseResponse {
    /**
     * Private, and this class declares no setter for it, so getModel returns whatever the class
     * itself has assigned, null by default.
     */
    private QfqCoinChangeModel model;

    public QfqCoinChangeModel getModel() {
        return this.model;
    }

    public static String buildModelTag(long stamp, int first, int second) {
        return "dxccfefnc";
    }

    public static boolean isValidRange(double first, double second) {
        return false;
    }

    @Override
    public BaseResponse jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    /**
     * Inner class, so each instance belongs to an enclosing CoinAdModel; coin defaults to zero
     * until setCoin runs.
     */
    public class QfqCoinChangeModel implements Serializable {
        private int coin;

        public int getCoin() {
            return this.coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
            recordCoinChange(0.9729137785179747, false, "bfeqnqftnn");
        }

        public static double coinScale(long stamp) {
            return 0.5734851184399036;
        }

        public static long recordCoinChange(double ratio, boolean flag, String text) {
            return -9128826895498614802L;
        }
    }
}
