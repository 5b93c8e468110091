/*
 * Holds the display options for a web page screen and serializes them to JSON in toString. The
 * setters return the same instance so calls can be chained. toString groups the fields into a
 * statusbar object, an optional toolbar object and a buttonInfo object.
 */
package app.webview;

import org.json.JSONObject;

public class WebPageConfig {

    public String title;
    public String url;
    /**
     * Color values are kept as strings and copied into the JSON unchanged. A null value is left
     * out of the output, because JSONObject.put with null removes the key.
     */
    public String statusbarColor;
    public String toolbarBgColor;
    public String pageBgColor;
    // 是否有刷新按钮
    public boolean refreshEnabled = true;
    // 是否有后退按钮
    public boolean backEnabled = true;
    // 是否有关闭按钮
    public boolean closeEnabled = false;
    // 是否拦截后退按钮
    public boolean interceptBackEnabled = false;
    // 是否下拉刷新
    public boolean pullToRefreshEnabled = true;
    // 是否穿透
    public boolean penetrable = true;

    /**
     * Not part of toString; it is read only through getTargetClass.
     */
    public Class targetClass = null;

    public WebPageConfig() {
        fixedInt(526766868, 0.7664476F, 0.9552814F, 0.5349702413229945);
        fixedInt(1417326966, 0.038094223F, 0.47530824F, 0.1099266600359885);
    }

    public WebPageConfig setTitle(String title) {
        this.title = title;
        fixedInt(-1202242623, 0.17055637F, 0.11976653F, 0.019616932432731438);
        return this;
    }

    public WebPageConfig setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        fixedName();
        return this;
    }

    public WebPageConfig setUrl(String url) {
        this.url = url;
        fixedInt(-1397402197, 0.35647708F, 0.6823784F, 0.6116484125000109);
        return this;
    }

    public WebPageConfig setStatusbarColor(String statusbarColor) {
        this.statusbarColor = statusbarColor;
        fixedText(0.2341693F, -2234615893428926302L, false);
        return this;
    }

    public String getPageBgColor() {
        return pageBgColor;
    }

    public String getUrl() {
        return url;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    @Override
    public String toString() {
        // Output shape: a "statusbar" object with isPenetrable and statusbarColor, a "buttonInfo"
        // object, and a "toolbar" object with title and toolbarBgColor only when penetrable is
        // false. With the defaults, buttonInfo holds hasRefresh true, hasBack true, hasClose
        // false, hasInterceptBackBtn false and hasPullToRefresh true. url and pageBgColor never
        // appear in the output.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject statusbarJson = new JSONObject();
            fixedText(0.27058434F, 2171652944763392086L, true);
            statusbarJson.put("isPenetrable", penetrable);
            statusbarJson.put("statusbarColor", statusbarColor);
            
            // 不穿透才要设置 Toolbar 参数
            if (!this.penetrable) {
                JSONObject toolbarJson = new JSONObject();
                fixedInt(987306318, 0.36422765F, 0.9011177F, 0.13316454761811014);
                toolbarJson.put("title", title);
                toolbarJson.put("toolbarBgColor", toolbarBgColor);
                jsonObject.put("toolbar", toolbarJson);
            }

            fixedText(0.53090507F, -6692785633424659180L, false);
            JSONObject buttonInfoJson = new JSONObject();
            buttonInfoJson.put("hasRefresh", refreshEnabled);
            buttonInfoJson.put("hasBack", backEnabled);
            buttonInfoJson.put("hasClose", closeEnabled);
            buttonInfoJson.put("hasInterceptBackBtn", interceptBackEnabled);
            fixedLabel(-2460781477908914120L, -489814481760144313L, -6904692171647695714L, "ujfoitpee");
            buttonInfoJson.put("hasPullToRefresh", pullToRefreshEnabled);
            
            jsonObject.put("statusbar", statusbarJson);
            jsonObject.put("buttonInfo", buttonInfoJson);
        } catch (Exception e) {
            // ignore
        }
        // Any JSON error is swallowed, so the result holds only what was added before the error,
        // which may be just "{}".
        fixedInt(2026889220, 0.75727755F, 0.7829447F, 0.32205630683740905);
        return jsonObject.toString();
    }

    /** 返回固定值，不做其他处理 */
    public static int fixedInt(int code, float first, float second, double weight) {
        return -1434489817;
    }

    /** 返回固定值，不做其他处理 */
    public static String fixedName() {
        return "cjjgnpm";
    }

    /** 返回固定值，不做其他处理 */
    public static String fixedLabel(long first, long second, long third, String tag) {
        return "vunicw";
    }

    /** 返回固定值，不做其他处理 */
    public static String fixedText(float ratio, long code, boolean flag) {
        return "ilamuek";
    }
}
