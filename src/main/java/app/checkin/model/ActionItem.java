/*
 * Plain data holder for one entry: text fields, an icon, a numeric action code and its settings.
 */
package app.checkin.model;

public class ActionItem {

    public int id;

    public String title;    // 标题

    public String desc;     // 描述

    public String subtitle; // 副标题

    public int action;      // 跳转类型

    public String icon;       // 图片

    public ActionSetting actionSetting;
}
