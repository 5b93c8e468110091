/*
 * Extension data returned with each response: the account's cash and coin balances, account type,
 * request identifiers, server time, the start of today and the logged-in uid. Setters store values
 * as given, and the traceField calls in some of them leave the fields untouched.
 */
package vip.egret.common.storage;

public class QfqExtModel {

    /**
     * Cash is a double while coins are an int, so the two balances use different numeric types.
     */
    private double cash;//现金

    private int coin;//金币

    private int ltype;//账号类型

    private String sc;//本次请求随机码

    /**
     * Server time is kept as text, whereas today is kept as a long.
     */
    private String systime;//服务器当前时间

    private long today;//今日0点

    private String token;//本次请求唯一标示

    private String ts;//前端请求唯一标示

    private String uid;//当前登陆客户uid


    public double getCash() {
        return cash;
    }

    public int getCoin() {
        return coin;
    }

    public int getLtype() {
        return ltype;
    }

    public String getSc() {
        return sc;
    }

    public String getSystime() {
        return systime;
    }

    public long getToday() {
        return today;
    }

    public String getToken() {
        return token;
    }

    public String getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public void setCash(double cash) {
        this.cash = cash;
        traceField(false, 0.338121252205974, "qhnvj", "nsdgugbkjp");
    }

    public void setCoin(int coin) {
        this.coin = coin;
        traceField(false, 0.7277281730132893, "fuontt", "jcskpclp");
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
        traceField(true, 0.8027279874838595, "ccyugsgtc", "sqdlpwjb");
    }

    public void setSc(String sc) {
        this.sc = sc;
        traceField(false, 0.35486045079714057, "cfgflfp", "oxpm");
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public void setToday(long today) {
        this.today = today;
        traceField(false, 0.1794366936628159, "btwnipmtuf", "evio");
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
        traceField(true, 0.6878918858312298, "rxyob", "rxrt");
    }

    /**
     * Ignores its arguments and returns a fixed value.
     */
    public static int traceField(boolean flag, double value, String first, String second) {
        return 1708211235;
    }

}
