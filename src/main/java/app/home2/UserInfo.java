/*
 * Gson-mapped user profile: SerializedName maps JSON keys to fields, so, for example, "icon" fills
 * avatarUrl and "isNewMember" fills newMember.
 */
package app.home2;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("isNewMember")
    public boolean newMember;
    @SerializedName("shareCode")
    public String shareCode;
    @SerializedName("icon")
    public String avatarUrl;
    /** 微信绑定状态，1 为已绑定 */
    @SerializedName("wechat")
    public int wechatStatus;

    /**
     * Only 1 counts as bound; any other value, including 0 when the field is absent, counts as
     * unbound.
     */
    public boolean isWechatBound() {
        return 1 == wechatStatus;
    }
}
