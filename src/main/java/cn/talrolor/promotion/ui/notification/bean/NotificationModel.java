/*
 * Gson model of one notification entry: its texts and image, the target opened on tap, and the
 * weight used in the random draw.
 */
package cn.talrolor.promotion.ui.notification.bean;

import com.google.gson.annotations.SerializedName;

/**
 * tmpMax has no SerializedName and is filled during the draw with the running probability total,
 * or 0 for an entry without a positive weight.
 */
public class NotificationModel {
    // 标题
    @SerializedName("Title")
    public String title;
    // 内容
    @SerializedName("Msg")
    public String msg;
    // 按钮上显示的文本
    @SerializedName("Button")
    public String button;
    // 图片地址
    @SerializedName("Icon")
    public String icon;
    // 点击后打开的网址
    @SerializedName("Url")
    public String url;
    // 点击后发送的 action
    @SerializedName("Action")
    public String action;
    // 概率
    @SerializedName("Probability")
    public int probability;

    // 概率累计上限，抽取通知时使用
    public int tmpMax;
}
