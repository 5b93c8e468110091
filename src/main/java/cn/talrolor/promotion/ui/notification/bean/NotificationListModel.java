/*
 * Gson model of the notification config stored in preferences; the page reads notifyList,
 * backgroundClose and needSplash, and the other fields are only mapped here.
 */
package cn.talrolor.promotion.ui.notification.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListModel {
    // 配置信息
    @SerializedName("OnOff")
    public boolean onOff;
    @SerializedName("Interval")
    public int interval;
    @SerializedName("Count")
    public int count;

    // 老用户开关
    @SerializedName("OldUserOn")
    public boolean oldUserOn;

    // Content
    @SerializedName("NotifyList")
    public List<NotificationModel> notifyList;

    // 点击背景时关闭通知
    @SerializedName("BackgroundClose")
    public boolean backgroundClose;

    // 为false则不显示启动页广告
    @SerializedName("NeedSplash")
    public boolean needSplash;
}
