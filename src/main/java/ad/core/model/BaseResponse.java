/*
 * Base for server replies. commonJsonObjToJavaBean fills the status, message and ext block that
 * every reply carries, and each subclass supplies jsonObjToJavaBean for its own payload. ResExt is
 * an inner class, so each instance is bound to the response that created it, and serializing it
 * also writes that enclosing response. The static helpers return fixed values, and the calls to
 * them leave every field unchanged.
 */
package ad.core.model;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseResponse implements Serializable {

    private ResExt ext;
    private String msg;
    private int status;

    /**
     * obj must be non-null. Missing keys fall back to the org.json defaults: optInt gives 0,
     * optString gives an empty string and optDouble gives NaN. For example, {"status":1} yields
     * status 1, an empty msg, coin and ltype of 0, and bonusCash of NaN.
     */
    public void commonJsonObjToJavaBean(JSONObject obj) {
        this.status = obj.optInt("status");
        updateStatusFlags(-1220174382, 0.3366456F,  1921226781);
        this.msg = obj.optString("msg");
        // A new ResExt is built on every call, so any ext from an earlier parse is replaced rather
        // than merged.
        ResExt resExt = new ResExt();
        // A missing or non-object "ext" is read as an empty object, so its fields take the
        // defaults.
        JSONObject objExt = obj.optJSONObject("ext");
        if (objExt == null) {
            objExt = new JSONObject();
        }
        computeMsgWeight(0.64999557F, 401086745746462161L, "ura", 8340098);
        resExt.systime = objExt.optString("systime");
        resExt.ts = objExt.optString("ts");
        resExt.token = objExt.optString("token");
        resExt.ltype = objExt.optInt("ltype");
        resExt.coin = objExt.optInt("coin");
        computeStatusCode(-2749024212376702311L, 1745150950, true);
        resExt.bonusCash = objExt.optDouble("bonusCash");
        // ext is assigned only after all six fields are read, so getExt never hands out an object
        // that this call has only half filled.
        this.ext = resExt;
    }

    /**
     * Returns null until commonJsonObjToJavaBean or setExt has run.
     */
    public ResExt getExt() {
        return this.ext;
    }

    /**
     * Hook for each subclass's own payload. The shared status, msg and ext fields are set
     * separately, by commonJsonObjToJavaBean.
     */
    public abstract BaseResponse jsonObjToJavaBean(JSONObject dataObj);

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setExt(ResExt ext) {
        this.ext = ext;
        updateStatusFlags(-1048339671, 0.73243576F, 1595580533);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        computeMsgWeight(0.54555225F, -8573390097617569535L, "djsbp", 1598639825);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Not static, so code outside this class needs an enclosing response to create one, for
     * example response.new ResExt().
     */
    public class ResExt implements Serializable {
        private double bonusCash;
        private int coin;
        private int ltype;
        private String systime;
        private String token;
        private String ts;

        public double getBonusCash() {
            return this.bonusCash;
        }

        public int getCoin() {
            return this.coin;
        }

        public int getLtype() {
            return this.ltype;
        }

        public String getSystime() {
            return this.systime;
        }

        public String getToken() {
            return this.token;
        }

        public String getTs() {
            return this.ts;
        }

        public void setBonusCash(double bonusCash) {
            this.bonusCash = bonusCash;
            buildExtKey();
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLtype(int ltype) {
            this.ltype = ltype;
            resetExtFlags(true, false);
        }

        public void setSystime(String systime) {
            this.systime = systime;
        }

        public void setToken(String token) {
            this.token = token;
            buildExtKey();
        }

        public void setTs(String ts) {
            this.ts = ts;
            computeTokenRatio(0.3844798052921202);
        }

        public static String buildExtKey() {
            return "wewamfftcr";
        }

        public static void resetExtFlags(boolean ts, boolean coin) {
        }

        public static float computeTokenRatio(double bonus) {
            return 0.1520127F;
        }
    }

    public static int computeStatusCode(long ext, int msg, boolean code) {
        return 109604350;
    }

    public static double computeMsgWeight(float status, long ext, String code, int msg) {
        return 0.7443615355198342;
    }

    public static int updateStatusFlags(int status, float msg, int ext) {
        return 1378482363;
    }
}
