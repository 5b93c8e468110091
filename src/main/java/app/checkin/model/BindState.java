/*
 * Two integer binding flags; each check counts only the value 1 as bound.
 */
package app.checkin.model;

public class BindState {

    public int wechat;

    public int alipay;

    public boolean isBindWechat() {
        return wechat == 1;
    }

    public boolean isBindAliPay() {
        return alipay == 1;
    }
}
