/*
 * Holds reward and check-in configuration: ad countdowns, a first-time reward amount and text,
 * check-in switches and progress, a notice list and new-user video settings. Most values are
 * private fields with plain getters and setters. A few derived checks turn numeric codes into
 * booleans: checkVideoType drives the check-in video checks and npVideoType the new-user ones.
 * getCountdown is the only getter with fallback logic. checkVideoType and isNpCloseBtn are public
 * and can be written directly.
 */
package app.checkin.model;

import java.util.List;

public class RewardConfig {
    /**
     * This is the first choice in getCountdown; a value of zero or less falls through to
     * npCountdown.
     */
    private int countdown; // 广告播放时长 秒
    public int checkVideoType; // 签到视频样式 (2-全屏视频 -1-不播放)
    private int firstReward; // 新手每日首次额外奖励金币
    private String firstTitle; //首次文案
    private int firstCountdown; //首次广告播放时长
    private boolean ischeckin; //是否开启签到功能
    private boolean isautocheckin; //是否自动签到
    private List<QfqNoticeModel> noticeList; //弹窗通知model
    private List<Integer> checkinCoinList;//连续签到/触达金币加码
    private int checkinTimes;//当前第X次签到配置
    private int checkinRemain; //距离下一次触点还差的天数
    private int checkinCloseAble; //是否可关闭
    private int checkinFromGeneral; //是否配合全局配置生效
    private int checkinKeepDays; //连续登录天数
    private int checkinCountdown; //签到时长 秒
    private boolean checkinIsOpen;  //本地配置字段  签到开关
    private int firstStatus;//首次提现状态

    /**
     * 是否在停靠位展示提现入口
     */
    private boolean isDisplayRPBtn;
    /**
     * 是否自动召回弹窗
     */
    private boolean isAutoEjectWindow;
    /**
     * 是否开启新手视频上下滑动 自动播放下一个视频的功能
     */
    private boolean isAutoGetVideo;

    private int npVideoType; //新人模式广告类型，2-全屏视频，3-不播放, -1-代表"不播放"
    /**
     * This is the second choice in getCountdown, used only when countdown is not positive.
     */
    private int npCountdown;// 广告播放时长 秒

    public int getCheckinCloseAble() {
        return checkinCloseAble;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this config.
     */
    public List<Integer> getCheckinCoinList() {
        return checkinCoinList;
    }

    public int getCheckinCountdown() {
        return checkinCountdown;
    }

    public int getCheckinFromGeneral() {
        return checkinFromGeneral;
    }

    public int getCheckinKeepDays() {
        return checkinKeepDays;
    }

    public int getCheckinRemain() {
        return checkinRemain;
    }

    public int getCheckinTimes() {
        return checkinTimes;
    }

    /**
     * Falls back from countdown to npCountdown and then to a fixed 8 seconds, skipping any value
     * of zero or less. For example, countdown 0 with npCountdown 15 returns 15, and both at 0
     * return 8.
     */
    public int getCountdown() {
        if (countdown > 0) {
            return countdown;
        }
        if (npCountdown > 0) {
            return npCountdown;
        }
        return 8;
    }

    public int getFirstCountdown() {
        return firstCountdown;
    }

    public int getFirstReward() {
        return firstReward;
    }

    public int getFirstStatus() {
        return firstStatus;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    /**
     * Returns the stored list reference, which is null until one is set.
     */
    public List<QfqNoticeModel> getNoticeList() {
        return noticeList;
    }

    public boolean isAutoEjectWindow() {
        return isAutoEjectWindow;
    }

    public boolean isAutoGetVideo() {
        return isAutoGetVideo;
    }

    public boolean isCheckinIsOpen() {
        return checkinIsOpen;
    }

    public boolean isDisplayRPBtn() {
        return isDisplayRPBtn;
    }

    public boolean isIsautocheckin() {
        return isautocheckin;
    }

    public boolean isIscheckin() {
        return ischeckin;
    }

    /**
     * Only -1 counts as no video; an unset 0 returns false here and also fails
     * showFullScreen4Checkin.
     */
    public boolean noVideo4Checkin() {
        return checkVideoType == -1;
    }

    public boolean showFullScreen4Checkin() {
        return checkVideoType == 2;
    }

    /**
     * Checks the new-user type npVideoType rather than checkVideoType; only 2 returns true.
     */
    public boolean isShowFullScreenVideo() {
        return npVideoType == 2;
    }

    public void setAutoEjectWindow(boolean autoEjectWindow) {
        this.isAutoEjectWindow = autoEjectWindow;
    }

    public void setAutoGetVideo(boolean autoGetVideo) {
        isAutoGetVideo = autoGetVideo;
    }

    public void setCheckinCloseAble(int checkinCloseAble) {
        this.checkinCloseAble = checkinCloseAble;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setCheckinCoinList(List<Integer> checkinCoinList) {
        this.checkinCoinList = checkinCoinList;
    }

    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
    }

    public void setCheckinFromGeneral(int checkinFromGeneral) {
        this.checkinFromGeneral = checkinFromGeneral;
    }

    public void setCheckinIsOpen(boolean checkinIsOpen) {
        this.checkinIsOpen = checkinIsOpen;
    }

    public void setCheckinKeepDays(int checkinKeepDays) {
        this.checkinKeepDays = checkinKeepDays;
    }

    public void setCheckinRemain(int checkinRemain) {
        this.checkinRemain = checkinRemain;
    }

    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
    }

    public void setDisplayRPBtn(boolean displayRPBtn) {
        isDisplayRPBtn = displayRPBtn;
    }

    public void setFirstCountdown(int firstCountdown) {
        this.firstCountdown = firstCountdown;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public void setIsautocheckin(boolean isautocheckin) {
        this.isautocheckin = isautocheckin;
    }

    public void setIscheckin(boolean ischeckin) {
        this.ischeckin = ischeckin;
    }

    public void setNoticeList(List<QfqNoticeModel> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Both 3 and -1 mean no new-user video, while an unset 0 matches neither this check nor
     * isShowFullScreenVideo.
     */
    public boolean isNoVideo4NewCommer() {
        return npVideoType == 3 || npVideoType == -1;
    }

    public boolean isNpCloseBtn; //借用字段，记录新人广告播放结束后，是否需要展示关闭按钮

    /**
     * A name and value pair for one entry of noticeList.
     */
    public static class QfqNoticeModel {
        private String value;
        private String name;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
