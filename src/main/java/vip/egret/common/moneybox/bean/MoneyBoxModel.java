/*
 * Gson-mapped money box state: the remaining countdown, whether an award can be claimed now, and
 * the accumulated gold coins.
 */
package vip.egret.common.moneybox.bean;

import com.google.gson.annotations.SerializedName;

public class MoneyBoxModel {

    @SerializedName("countDownTime")
    public long countDownTime;
    @SerializedName("isCanAward")
    public boolean isCanAward;
    @SerializedName("savingPot")
    public int savingPot;  //累积金币
}
