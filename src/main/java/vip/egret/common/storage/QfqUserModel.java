/*
 * Plain mutable holder for one user record: twelve private fields, each read and assigned directly
 * by its own getter and setter, with no validation, copying or derived values.
 */
package vip.egret.common.storage;

public class QfqUserModel {

    /**
     * String fields stay null and numeric fields stay zero until their setter runs, so readers
     * must expect null from any String getter.
     */
    private String id;
    private String openid;
    private String name;
    private String nickname;
    /**
     * Kept as an int, like iscard and ismobile; the class puts no range on these, so any int
     * passed to the setter is stored unchanged.
     */
    private int wechat;
    private String mobile;
    private String icon;
    /**
     * A double with no bounds or rounding; negative values are stored as given.
     */
    private double hours;
    private int iscard;
    private String qrurl;
    private String shareurl;
    private int ismobile;


    public double getHours() {
        return hours;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIscard() {
        return iscard;
    }

    public int getIsmobile() {
        return ismobile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getQrurl() {
        return qrurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getWechat() {
        return wechat;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIscard(int iscard) {
        this.iscard = iscard;
    }

    public void setIsmobile(int ismobile) {
        this.ismobile = ismobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setQrurl(String qrurl) {
        this.qrurl = qrurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }
}
