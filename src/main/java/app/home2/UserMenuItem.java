/*
 * Plain holder for one user center menu entry, which loadMenu builds with a title, key, icon
 * resource and subtitle; only the version entry has a non-empty subtitle.
 */
package app.home2;

public class UserMenuItem {

    public String title;
    public String key;
    public String subtitle;
    public int iconRes;
    public UserMenuItem(String title, String key, int iconRes, String subtitle) {
        this.title = title;
        this.key = key;
        this.iconRes = iconRes;
        isEnabled(-1314699679,"lbean", 0.533061F, true);

        this.subtitle = subtitle;
    }

    //只返回固定值，调用方不使用返回值
    public static boolean isEnabled(int code, String tag, float ratio, boolean flag) {
        return false;
    }

}
