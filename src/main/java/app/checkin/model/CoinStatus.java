/*
 * Per-entry coin state: remaining withdrawals, the coin amount, supported withdrawal platforms
 * filled from the JSON key drawtypesupport, and additional check-in data.
 */
package app.checkin.model;

import com.google.gson.annotations.SerializedName;

public class CoinStatus {

    /**
     * 今日剩余提现次数
     */
    public int remain;

    @Deprecated
    public int status;

    /**
     * 金币
     */
    public int coin;

    /**
     * 广告观看是否达到上限
     */
    @Deprecated
    public boolean isMeetViewCount;

    @Deprecated
    public String message;

    @SerializedName("drawtypesupport")
    public WithdrawPlatform withdrawPlatform;

    //追加签到信息
    public CheckinStatus  additional;
}
