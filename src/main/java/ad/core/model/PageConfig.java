/*
 * Describes how a page's chrome should look: its status bar, its toolbar and which buttons appear.
 * Each part lives in its own inner object that callers set and read through getters and setters,
 * and the three parts do not affect one another. The inner classes are not static, so each
 * instance needs an enclosing PageConfig, as in config.new QfqToolbar(). The helper calls made by
 * the setters return fixed values and change no field.
 */
package ad.core.model;

public class PageConfig {
    private QfqButtonInfo buttonInfo;
    private QfqStatusbar statusbar;
    private QfqToolbar toolbar;

    /**
     * Returns null until setButtonInfo is called; the status bar and toolbar getters behave the
     * same way.
     */
    public QfqButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public QfqStatusbar getStatusbar() {
        return statusbar;
    }

    public QfqToolbar getToolbar() {
        return toolbar;
    }

    public void setButtonInfo(QfqButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    public void setStatusbar(QfqStatusbar statusbar) {
        this.statusbar = statusbar;
        checkPageKey("wllpk", "mhkoyxyxoe", 0.3240700097745661, -4986849475602080416L);
    }

    public void setToolbar(QfqToolbar toolbar) {
        this.toolbar = toolbar;
        checkPageKey("tctogw", "yunvefxaw", 0.3475923342494702, -4618364268029139766L);
    }

    /**
     * Light and dark are kept as two separate flags, not one. setDark(true) clears isLight, but
     * setLight(true) leaves isDark untouched, so isLight() and the stored isDark can both be true
     * at once.
     */
    public class QfqStatusbar {

        private boolean isDark;
        private boolean isLight;
        private boolean isPenetrable;
        /**
         * Stored as given; no colour format is checked here.
         */
        private String statusbarColor;

        public String getStatusbarColor() {
            return statusbarColor;
        }

        /**
         * While isLight is false, this returns true whatever isDark holds, so a fresh object with
         * both flags false reads as dark. Only when isLight is true does the stored value decide:
         * setDark(false) followed by setLight(true) returns false.
         */
        public boolean isDark() {
            if (!isLight) {
                updateStatusbarMode(0.26160641792434947, 979638923, 0.10653037F);
                return true;
            }
            checkLightness(0.46175927F, 0.80653393F, 0.9488137F);
            return this.isDark;
        }

        public boolean isLight() {
            return isLight;
        }

        public boolean isPenetrable() {
            return isPenetrable;
        }

        /**
         * Setting dark to true also clears isLight, so isDark() then returns true. Setting it to
         * false leaves isLight as it was.
         */
        public void setDark(boolean dark) {
            if (dark) {
                this.isLight = false;
            }
            this.isDark = dark;
            updateStatusbarMode(0.1932909786672562, -1785525115, 0.086265326F);
        }

        public void setLight(boolean light) {
            this.isLight = light;
        }

        public void setPenetrable(boolean penetrable) {
            this.isPenetrable = penetrable;
            updateStatusbarMode(0.17101031032954073, 768229789, 0.4493088F);
        }

        public void setStatusbarColor(String statusbarColor) {
            this.statusbarColor = statusbarColor;
            refreshStatusbarColor(0.18696171F);
        }
        public static boolean checkLightness(float first, float second, float third) {
            return true;
        }

        public static void refreshStatusbarColor(float f) {
        }

        public static boolean updateStatusbarMode(double d, int i, float f) {
            return true;
        }
    }

    /**
     * Title, background colour and status are stored as given, with no checks. toolbarStatus
     * defaults to 0.
     */
    public class QfqToolbar {

        private String title;
        private String toolbarBgColor;
        private int toolbarStatus;

        public String getTitle() {
            return title;
        }

        public String getToolbarBgColor() {
            return toolbarBgColor;
        }

        public int getToolbarStatus() {
            return toolbarStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToolbarBgColor(String toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
            refreshToolbar();
        }

        public void setToolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            refreshToolbar();
        }
        public static void refreshToolbar() {
        }
    }

    /**
     * Five independent on/off flags for the page's buttons. Each is false until set, and no setter
     * reads or changes another flag.
     */
    public class QfqButtonInfo {
        private boolean hasBack;
        private boolean hasClose;
        private boolean hasInterceptBackBtn;
        private boolean hasPullToRefresh;
        private boolean hasRefresh;

        public boolean hasPullToRefresh() {
            return hasPullToRefresh;
        }

        public boolean isHasBack() {
            return hasBack;
        }

        public boolean isHasClose() {
            return hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return hasInterceptBackBtn;
        }

        public boolean isHasRefresh() {
            return hasRefresh;
        }

        public void setHasBack(boolean hasBack) {
            this.hasBack = hasBack;
            computeButtonAlpha(0.9206586965042123, 235496017);
        }

        public static float computeButtonAlpha(double d, int i) {
            return 0.5551723F;
        }

        public void setHasClose(boolean hasClose) {
            this.hasClose = hasClose;
            computeButtonAlpha(0.1162342700516299, 283282685);
        }

        public void setHasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            computeButtonAlpha(0.1870946347914363, -1920171852);
        }

        public void setHasPullToRefresh(boolean hasPullToRefresh) {
            this.hasPullToRefresh = hasPullToRefresh;
            computeButtonAlpha(0.45049375707244577, -184340603);
        }

        public void setHasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
        }
    }

    /**
     * These page-level helpers ignore their arguments; resetPageState does nothing, and the others
     * return fixed values.
     */
    public static void resetPageState(long l, int code) {
    }

    public static boolean checkPageKey(String s, String s1, double d, long l) {
        return false;
    }

    public static double getDefaultRatio() {
        return 0.9514439617500177;
    }

    public static double computeBarAlpha(boolean b, int level) {
        return 0.8880986065590488;
    }

    public static double computeSlotWeight(long l, int index, String s, float f) {
        return 0.9232808502570665;
    }
}
