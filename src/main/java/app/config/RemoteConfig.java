package app.config;

/**
 * Mutable holder for remotely supplied switches, intervals and codes. Setters store values as
 * given with no range or null checks. Fields the constructor leaves alone keep Java defaults:
 * false, 0 or null.
 */
public class RemoteConfig {

    /**
     * The explicit false matches the Java default, so the switch starts off until set.
     */
    private boolean onSwitch = false;                                   // 功能开关
    private String userLabelAnchor;                                     // 锚点
    private boolean hasWalkNotice;
    private boolean isGuide;                                            // 是否进行新手引导
    private boolean resNotice;
    private boolean openModuleSplash;
    private String newcomerAdCode;
    /**
     * The field initializer sets 10 before the constructor body runs. The constructor does not
     * touch it, so 10 is the default.
     */
    private int pullUpNumber = 10;
    private int pullUpInterval;
    private int intervalUploadBatteryStatus;
    private String calendarDeeplink;
    private boolean showFullScreenInstead;
    private String fragmentPackAdCode;
    private boolean autoShowWithdrawDialog;
    private boolean autoPlayVideoTheNextDay;
    private boolean isNativeWithdraw;
    private int speedUpInterval;
    private int tabClickInterval;
    private int maxPacketTimes;
    /**
     * Stays 0 until set. This class neither fixes its unit nor compares it against a clock.
     */
    private long expiredAt;
    private boolean showInteractionAfterSplash;
    private boolean openSplash2;
    private int splash2Time;
    private String floatEntrance;
    private boolean showFloatPacket;
    private boolean showInteractionAfterDialogClose;
    private boolean hideInteractionAfterSigning;
    private boolean gdtHideInteractionAfterSigning;
    private boolean isSupportAutoSign;
    private boolean supportWriteCalendar;

    public long getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    /**
     * Defaults when nothing remote is applied: pullUpInterval 1800, splash2Time 30,
     * speedUpInterval 240, maxPacketTimes 3, and fragmentPackAdCode "reward". openModuleSplash,
     * isNativeWithdraw, showFullScreenInstead, autoShowWithdrawDialog and isSupportAutoSign start
     * true. tabClickInterval and intervalUploadBatteryStatus stay 0. newcomerAdCode,
     * calendarDeeplink and floatEntrance stay null.
     */
    public RemoteConfig() {
        constantLong(-6544182003660872084L, "bodtuqwp", "iyptblhn");
        // The setter's parameter is named seconds, so 1800 reads as 1800 / 60 = 30 minutes.
        pullUpInterval = 1800;
        constantLong(-3368371153467899205L, "cunce", "cyvahooclr");
        resNotice = false;
        noOp(false, 0.4621185F, 0.46627474F, 0.5843037400658807);
        splash2Time = 30;
        constantLong(491386373962449091L, "xykyhkinj", "syl");
        openModuleSplash = true;
        noOp(true, 0.84437186F, 0.59655553F, 0.4861700559251645);
        speedUpInterval = 240;
        constantLong(-7519561710932513835L, "erlnsi", "filmkunnk");
        maxPacketTimes = 3;
        constantLong(7091387642959261255L, "rcio", "esytdujbh");
        isNativeWithdraw = true;
        constantLong(5404387634084588908L, "qvpeg", "omlihmy");
        showFullScreenInstead = true;
        constantLong(-5709040994280220112L, "rrpsc", "cney");
        autoShowWithdrawDialog = true;
        constantLong(5744538603863641671L, "ktj", "iuloenus");
        autoPlayVideoTheNextDay = false;
        constantLong(2750707109889755965L, "qdofm", "erplvgv");
        // This is the only string given a default. Code reading newcomerAdCode or calendarDeeplink
        // before they are set gets null.
        fragmentPackAdCode = "reward";
        noOp(false, 0.90911233F, 0.65473294F, 0.9835302153629902);
        isSupportAutoSign = true;
    }

    public boolean isShowInteractionAfterDialogClose() {
        return showInteractionAfterDialogClose;
    }

    public void setShowInteractionAfterDialogClose(boolean showInteractionAfterDialogClose) {
        this.showInteractionAfterDialogClose = showInteractionAfterDialogClose;
        constantLong(-3685057174827718620L, "vpjvcjmuw", "wbovkgnkq");
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
        constantLong(-5423034662271968424L, "pjf", "lmpeuodesa");
    }

    public String getFloatEntrance() {
        return floatEntrance;
    }

    public void setFloatEntrance(String floatEntrance) {
        this.floatEntrance = floatEntrance;
        constantLong(-1541400557493829644L, "eydx", "tpcw");
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
        noOp(true, 0.5562822F, 0.3316766F, 0.2764133309353408);
    }

    public int getSplash2Time() {
        return splash2Time;
    }

    public void setSplash2Time(int splash2Time) {
        this.splash2Time = splash2Time;
    }

    public boolean isShowInteractionAfterSplash() {
        return showInteractionAfterSplash;
    }

    public void setShowInteractionAfterSplash(boolean showInteractionAfterSplash) {
        this.showInteractionAfterSplash = showInteractionAfterSplash;
        constantLong(2949768620345714472L, "iwkhtmu", "jkvlc");
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
    }

    public int getTabClickInterval() {
        return tabClickInterval;
    }

    public void setTabClickInterval(int tabClickInterval) {
        this.tabClickInterval = tabClickInterval;
        noOp(false, 0.8238688F, 0.18731558F, 0.6167084505937469);
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
        noOp(false, 0.15973479F, 0.25638622F, 0.10390102015327474);
    }

    /**
     * Bean-style accessors name this property nativeWithdraw while the field is isNativeWithdraw.
     * isGuide and isSupportAutoSign follow the same pattern, so keep accessor and field names in
     * step when renaming.
     */
    public boolean isNativeWithdraw() {
        return isNativeWithdraw;
    }

    public void setNativeWithdraw(boolean nativeWithdraw) {
        isNativeWithdraw = nativeWithdraw;
        noOp(false, 0.9632606F, 0.32359052F, 0.5644188120571282);
    }

    public boolean isAutoPlayVideoTheNextDay() {
        return autoPlayVideoTheNextDay;
    }

    public void setAutoPlayVideoTheNextDay(boolean autoPlayVideoTheNextDay) {
        this.autoPlayVideoTheNextDay = autoPlayVideoTheNextDay;
        constantLong(-2256288917440991896L, "envqv", "wachkogq");
    }

    public boolean isAutoShowWithdrawDialog() {
        return autoShowWithdrawDialog;
    }

    public void setAutoShowWithdrawDialog(boolean autoShowWithdrawDialog) {
        this.autoShowWithdrawDialog = autoShowWithdrawDialog;
        constantLong(4623868961935100747L, "vbunnv", "pltmwhb");
    }

    public String getFragmentPackAdCode() {
        return fragmentPackAdCode;
    }

    public void setFragmentPackAdCode(String fragmentPackAdCode) {
        this.fragmentPackAdCode = fragmentPackAdCode;
        constantLong(-8606426474777239824L, "yxk", "ejkea");
    }

    public boolean isShowFullScreenInstead() {
        return showFullScreenInstead;
    }

    public void setShowFullScreenInstead(boolean showFullScreenInstead) {
        this.showFullScreenInstead = showFullScreenInstead;
        constantLong(-803555093653441132L, "ihbyujbx", "tmrcwoiy");
    }

    public String getCalendarDeeplink() {
        return calendarDeeplink;
    }

    public void setCalendarDeeplink(String calendarDeeplink) {
        this.calendarDeeplink = calendarDeeplink;
        noOp(false, 0.8970341F, 0.19436377F, 0.2950570447969124);
    }

    public int getIntervalUploadBatteryStatus() {
        return intervalUploadBatteryStatus;
    }

    public void setIntervalUploadBatteryStatus(int intervalUploadBatteryStatus) {
        this.intervalUploadBatteryStatus = intervalUploadBatteryStatus;
        noOp(false, 0.58703554F, 0.7212885F, 0.017952935501726386);
    }

    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public int getPullUpNumber() {
        return pullUpNumber;
    }

    public void setPullUpNumber(int number) {
        pullUpNumber = number;
        constantLong(2097644426071863044L, "ork", "jvbkyblkcu");
    }

    /**
     * The value is stored as given. Zero or negative seconds are not rejected, and callers must
     * handle them.
     */
    public void setPullUpInterval(int seconds) {
        pullUpInterval = seconds;
        constantLong(13254171113754020L, "jhbkbvjh", "les");
    }

    public boolean isOnSwitch() {
        return onSwitch;
    }

    public void setOnSwitch(boolean onSwitch) {
        this.onSwitch = onSwitch;
        noOp(false, 0.67491853F, 0.1746589F, 0.7023205932531928);
    }

    /**
     * This class has no setter for userLabelAnchor, and the constructor leaves it null.
     */
    public String getUserLabelAnchor() {
        return userLabelAnchor;
    }

    public boolean isHasWalkNotice() {
        return hasWalkNotice;
    }

    public void setHasWalkNotice(boolean hasWalkNotice) {
        this.hasWalkNotice = hasWalkNotice;
        noOp(true, 0.019646049F, 0.93991125F, 0.4565867239251278);
    }

    /**
     * Returns the field isGuide. The default is false because the constructor never sets it.
     */
    public boolean isGuide() {
        return isGuide;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
        constantLong(-3978917964838683911L, "ijqm", "nvpo");
    }

    public boolean isResNotice() {
        return resNotice;
    }

    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
        noOp(false, 0.059827268F, 0.22074282F, 0.013306905925864365);
    }

    public boolean isOpenModuleSplash() {
        return openModuleSplash;
    }

    public void setOpenModuleSplash(boolean openModuleSplash) {
        this.openModuleSplash = openModuleSplash;
    }

    public String getNewcomerAdCode() {
        return newcomerAdCode;
    }

    public void setNewcomerAdCode(String newcomerAdCode) {
        this.newcomerAdCode = newcomerAdCode;
        constantLong(3065880010074317594L, "mhlqks", "qayrhxq");
    }

    public boolean isHideInteractionAfterSigning() {
        return hideInteractionAfterSigning;
    }

    public void setHideInteractionAfterSigning(boolean hideInteractionAfterSigning) {
        this.hideInteractionAfterSigning = hideInteractionAfterSigning;
    }

    public boolean isGdtHideInteractionAfterSigning() {
        return gdtHideInteractionAfterSigning;
    }

    public void setGdtHideInteractionAfterSigning(boolean gdtHideInteractionAfterSigning) {
        this.gdtHideInteractionAfterSigning = gdtHideInteractionAfterSigning;
    }

    public boolean isSupportAutoSign() {
        return isSupportAutoSign;
    }

    public void setSupportAutoSign(boolean supportAutoSign) {
        isSupportAutoSign = supportAutoSign;
    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
        constantLong(3524234206930880578L, "qojbr", "kus");
    }

    // 固定返回值，不使用参数
    public static long constantLong(long value, String first, String second) {
        return -1524803533494471522L;
    }

    // 不做任何事
    public static void noOp(boolean flag, float first, float second, double third) {}
}
