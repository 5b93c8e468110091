/*
 * Holds the current user's account state: login token, user id, ad watch time, withdrawal type,
 * server timestamp and time, coin and cash balances, and a server-supplied marker. Every field is
 * private, with a matching getter and setter that read and write it unchanged, so the class does
 * no validation or conversion. The types differ by field: cash is a double, today is a long, coin
 * and ltype are ints, and the time values are kept as strings.
 */
package app.checkin.model;

public class UserInfo {

    //用户登录的token
    private String token;

    //用户UID
    private String uid;

    //广告已观看时长
    private long today;

    //提现类型
    private int ltype;

    //服务器时间戳
    private String ts;

    //服务器时间
    private String systime;

    //当前用户账户金币数
    private int coin;

    //当前用户账户现金数
    private double cash;

    //服务端返回的标识
    private String sc;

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
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public void setSystime(String systime) {
        this.systime = systime;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
