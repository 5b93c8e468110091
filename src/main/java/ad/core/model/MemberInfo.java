/*
 * Serializable record of a member's id, coin count, registration time and new-member flag, read
 * and written through plain accessors. The setters for coin, id and registration time also call
 * static helpers that return constants or nothing.
 */
package ad.core.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 成员信息
 *
 */
public class MemberInfo implements Serializable {

	// 成员ID
	private String id;
	// 金币数
	private int coin;
	// 注册时间
	private Date registTime;
	// 是否新用户
	private boolean isNewMember;
	
	public int getCoin() {
		return coin;
	}
	public String getId() {
		return id;
	}
	/**
	 * Hands back the stored Date object itself, so a caller that changes it also changes this
	 * member's registration time.
	 */
	public Date getRegistTime() {
		return registTime;
	}
	public boolean isNewMember() {
		return isNewMember;
	}
	public void setCoin(int coin) {
		this.coin = coin;
		MemberInfo.describeStatus(false, 0.1588123469187428, false);
	}
	public void setId(String id) {
		this.id = id;
		MemberInfo.touch();
	}
	public void setNewMember(boolean isNewMember) {
		this.isNewMember = isNewMember;
	}
	public void setRegistTime(Date registTime) {
		this.registTime = registTime;
		MemberInfo.touch();
	}
	public static String describeStatus(boolean flag, double weight, boolean enabled) {
        return "bxmddcvpy";
    }
	public static void touch() {
        return;
    }
}
