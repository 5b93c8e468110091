package ad.core.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 广告配置信息
 */
public class AdTemplate implements Serializable {

    /**
     * These three flags are held as String, not boolean, and are returned unparsed. They are null
     * when never set, so callers must handle null and compare the text themselves.
     */
    private String requirePrivacyAgreement;// 是否需要开启隐私协议
    private String isWifiWarn;// 是否wifi情况下开启防误触
    private String isChargeWarn;// 是否在充电情况下开启防误触

    private LockScreen lockScreen;// 锁屏视频

    private Desktop desktop;// 桌面广告

    private Download download;// 是否开启下载弹窗

    private TimingEject timingEject;// 是否开启定时弹出

    private String xiQuAppID;

    private String weChatAppID;

    private String ksDownloadGuide;

    private PowerWarn powerWarn;

    private RiskIndicator riskIndicator;// 风控指标

    private MasterControl masterControl;// 主控开关配置

    private String umengAppkey;// 友盟appkey

    /**
     * The setter keeps the caller's array and the getter returns that same array, so writing to it
     * changes this config. Nothing here checks its length or what each slot holds.
     */
    private int[] liveStateInterval;// 直播状态查询时间

    private String umengMessageSecret;// 友盟推送密钥

    private BottomNavigationList bottomNavigationList;

    /**
     * The verify and channel variants reuse the BottomNavigationList type. channelNavigationList
     * may hold several entries and is null when unset.
     */
    private BottomNavigationList verifyBottomNavigationList;

    private List<BottomNavigationList> channelNavigationList;

    public BottomNavigationList getBottomNavigationList() {
        return bottomNavigationList;
    }

    public List<BottomNavigationList> getChannelNavigationList() {
        return channelNavigationList;
    }

    public Desktop getDesktop() {
        return desktop;
    }

    public Download getDownload() {
        return download;
    }

    public String getIsChargeWarn() {
        return isChargeWarn;
    }

    public String getIsWifiWarn() {
        return isWifiWarn;
    }

    public String getKsDownloadGuide() {
        return ksDownloadGuide;
    }

    public int[] getLiveStateInterval() {
        return liveStateInterval;
    }

    public LockScreen getLockScreen() {
        return lockScreen;
    }

    public MasterControl getMasterControl() {
        return masterControl;
    }

    public PowerWarn getPowerWarn() {
        return powerWarn;
    }

    public String getRequirePrivacyAgreement() {
        return requirePrivacyAgreement;
    }

    public RiskIndicator getRiskIndicator() {
        return riskIndicator;
    }

    public TimingEject getTimingEject() {
        return timingEject;
    }

    public String getUmengAppkey() {
        return umengAppkey;
    }

    public String getUmengMessageSecret() {
        return umengMessageSecret;
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return verifyBottomNavigationList;
    }

    public String getWeChatAppID() {
        return weChatAppID;
    }

    public String getXiQuAppID() {
        return xiQuAppID;
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
    }

    public void setChannelNavigationList(List<BottomNavigationList> channelNavigationList) {
        this.channelNavigationList = channelNavigationList;
    }

    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
    }

    public void setDownload(Download download) {
        this.download = download;
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
    }

    public void setKsDownloadGuide(String ksDownloadGuide) {
        this.ksDownloadGuide = ksDownloadGuide;
    }

    public void setLiveStateInterval(int[] liveStateInterval) {
        this.liveStateInterval = liveStateInterval;
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
    }

    public void setRiskIndicator(RiskIndicator riskIndicator) {
        this.riskIndicator = riskIndicator;
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
    }

    //锁屏广告其中的子参数
    public class LockScreen implements Serializable {
        /**
         * This is a non-static inner class, so an instance can only be created through an
         * enclosing AdTemplate and keeps a reference to it. Unset fields read as false, 0 and 0.0,
         * so an absent block means off, with zero count, zero interval and zero ratio.
         */
        private boolean onoff;// 是否开启
        private boolean isAutoPullApp;// 是否自动拉活广告app
        private int ejectCount;// 弹出次数
        /**
         * The field is named isAutoAdOn, but its accessors follow bean naming for autoAdOn. A
         * mapper that works on fields and one that works on accessors therefore see different
         * keys.
         */
        private boolean isAutoAdOn;
        private int interval;// 每次间隔
        private double videoRatio;// 视频宽高比限制

        public int getEjectCount() {
            return ejectCount;
        }

        public int getInterval() {
            return interval;
        }

        /**
         * This block exposes onoff as getOnoff, while Desktop and Download use isOnoff.
         */
        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public boolean isAutoAdOn() {
            return isAutoAdOn;
        }

        public boolean isAutoPullApp() {
            return isAutoPullApp;
        }

        public void setAutoAdOn(boolean isAutoAdOn) {
            this.isAutoAdOn = isAutoAdOn;
        }

        public void setAutoPullApp(boolean isAutoPullApp) {
            this.isAutoPullApp = isAutoPullApp;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }

    // 配置参数
    public class Desktop implements Serializable {
        /**
         * This is a non-static inner class, like LockScreen. With onoff false and ejectCount 0 by
         * default, an absent block reads as disabled.
         */
        private boolean onoff;
        private boolean autoPlay;
        private int ejectInterval;
        private int ejectCount;

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isOnoff() {
            return onoff;
        }

        /**
         * The parameter is named isAutoPlay but writes the field autoPlay.
         */
        public void setAutoPlay(boolean isAutoPlay) {
            this.autoPlay = isAutoPlay;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }
    }

    // 参数配置
    public class Download implements Serializable {
        private boolean onoff;
        private int interval;// 下载弹窗间隔
        private int ejectCount;// 下载弹窗每次次数
        private int autoTime;

        public int getAutoTime() {
            return autoTime;
        }

        public int getEjectCount() {
            return ejectCount;
        }

        /**
         * The list is declared here among the accessors. It is null when unset and is returned by
         * reference.
         */
        private List<GuideInfo> list;

        public int getInterval() {
            return interval;
        }

        public List<GuideInfo> getList() {
            return list;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public void setList(List<GuideInfo> list) {
            this.list = list;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }
    }

    /**
     * This is a non-static inner class, so it is built only through an AdTemplate instance. Nothing
     * here checks that packageName and url are present or match each other.
     */
    public class GuideInfo implements Serializable {
        private String packageName;
        private String url;

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    // 配置参数
    public class TimingEject implements Serializable {
        /**
         * This is a non-static inner class. If unset, onoff, isOffOpen and isSplash read false,
         * ejectInterval and ejectCount read 0, and videoRatio reads 0.0.
         */
        private boolean onoff;
        private int ejectInterval;
        private boolean autoPlay;
        private int ejectCount;
        private boolean isOffOpen;// 是否请求关闭定时弹出
        private boolean isSplash;// 是否启动页
        private double videoRatio;// 视频宽高比限制

        public int getEjectCount() {
            return ejectCount;
        }

        public int getEjectInterval() {
            return ejectInterval;
        }

        /**
         * Both getOnoff and isOnoff return this same field, so the two always agree.
         */
        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public boolean isAutoPlay() {
            return autoPlay;
        }

        public boolean isOffOpen() {
            return isOffOpen;
        }

        public boolean isOnoff() {
            return onoff;
        }

        public boolean isSplash() {
            return isSplash;
        }

        public void setAutoPlay(boolean isAutoPlay) {
            this.autoPlay = isAutoPlay;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
        }

        public void setOffOpen(boolean isOffOpen) {
            this.isOffOpen = isOffOpen;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setSplash(boolean isSplash) {
            this.isSplash = isSplash;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }

    /**
     * 风控指标
     */
    public static class RiskIndicator implements Serializable {

        /**
         * Unlike the other nested blocks, this class is static, so it can be created without an
         * AdTemplate. Every threshold is an int that reads 0 when unset.
         */
        private int limit;
        private boolean showExitNow;
        private int ecpm;// ecpm分界
        private int ecpmCount;
        private int ecpmDuration;
        private int splashLimit;
        private int displayCount;
        /**
         * ctr is an int, so a fractional rate cannot be held directly, and nothing here defines
         * its scale.
         */
        private int ctr;
        private int ctrDisplayCount;
        private int feedLimit;
        private int multiAdCount;
        private int multiClickCount;

        public int getCtr() {
            return ctr;
        }

        public int getCtrDisplayCount() {
            return ctrDisplayCount;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getEcpm() {
            return ecpm;
        }

        public int getEcpmCount() {
            return ecpmCount;
        }

        public int getEcpmDuration() {
            return ecpmDuration;
        }

        public int getFeedLimit() {
            return feedLimit;
        }

        public int getLimit() {
            return limit;
        }

        public int getMultiAdCount() {
            return multiAdCount;
        }

        public int getMultiClickCount() {
            return multiClickCount;
        }

        public int getSplashLimit() {
            return splashLimit;
        }

        public boolean isShowExitNow() {
            return showExitNow;
        }

        public void setCtr(int ctr) {
            this.ctr = ctr;
        }

        public void setCtrDisplayCount(int ctrDisplayCount) {
            this.ctrDisplayCount = ctrDisplayCount;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setEcpm(int ecpm) {
            this.ecpm = ecpm;
        }

        public void setEcpmCount(int ecpmCount) {
            this.ecpmCount = ecpmCount;
        }

        public void setEcpmDuration(int ecpmDuration) {
            this.ecpmDuration = ecpmDuration;
        }

        public void setFeedLimit(int feedLimit) {
            this.feedLimit = feedLimit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setMultiAdCount(int multiAdCount) {
            this.multiAdCount = multiAdCount;
        }

        public void setMultiClickCount(int multiClickCount) {
            this.multiClickCount = multiClickCount;
        }

        public void setShowExitNow(boolean showExitNow) {
            this.showExitNow = showExitNow;
        }

        public void setSplashLimit(int splashLimit) {
            this.splashLimit = splashLimit;
        }
    }

    public class PowerWarn implements Serializable {
        private boolean onoff;
        private boolean autoPlay;
        /**
         * The coefficient is an int, so a fractional factor such as 0.5 cannot be stored here.
         */
        private int fallCoefficient;// 下降系数
        private int fallCount;// 下降数量
        private double videoRatio;// 视频宽高比限制

        public boolean getAutoPlay() {
            return autoPlay;
        }

        public int getFallCoefficient() {
            return fallCoefficient;
        }

        public int getFallCount() {
            return fallCount;
        }

        public boolean getOnoff() {
            return onoff;
        }

        public double getVideoRatio() {
            return videoRatio;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
        }
    }


    /**
     * 主体开关
     */
    public class MasterControl implements Serializable {
        /**
         * This is a non-static inner class. isManualAdOpen reads false and both minute values read
         * 0 when the block is unset.
         */
        private boolean isManualAdOpen;// 点击广告开关
        private int installActiveMin;// 是否开启检测据安装激活的时间间隔
        private int freezeExAdMin;

        public int getFreezeExAdMin() {
            return freezeExAdMin;
        }

        public int getInstallActiveMin() {
            return installActiveMin;
        }

        public boolean isManualAdOpen() {
            return isManualAdOpen;
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier.
         */
        public void setManualAdOpen(boolean manualAdOpen) {
            isManualAdOpen = manualAdOpen;
        }
    }


    public class BottomNavigationList implements Serializable {
        /**
         * Nothing here checks defaultIndex or defaultIndexV2 against the size of list, so either
         * index may fall outside it.
         */
        private int defaultIndex;
        private int defaultIndexV2;
        /**
         * Entries are untyped maps, so value types per key are not enforced here and callers must
         * cast.
         */
        private List<Map<String, Object>> list;
        private List<String> channel;

        public List<String> getChannel() {
            return channel;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public int getDefaultIndexV2() {
            return defaultIndexV2;
        }

        public List<Map<String, Object>> getList() {
            return list;
        }

        public void setChannel(List<String> channel) {
            this.channel = channel;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
        }
    }

}
