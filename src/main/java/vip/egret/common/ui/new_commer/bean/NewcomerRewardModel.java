/*
 * Holds newcomer-reward and check-in settings as public fields, and turns their raw int codes into
 * booleans or defaults through small accessors. A countdown at or below zero counts as over, -1
 * marks a video type as none, and 1 marks a close or status flag as set.
 */
package vip.egret.common.ui.new_commer.bean;

import java.util.List;

public class NewcomerRewardModel {
    public boolean isAutoGetVideo;
    public boolean isNpCloseBtn;
    public boolean isautocheckin;
    public int firstReward;
    public int checkinKeepDays;
    public boolean isDoubleCheckin;
    public int checkinCloseAble;
    public boolean isAutoEjectWindow;

    public int npVideoType;
    public int npCountdown;
    public boolean unShowAfterNp;


    public int checkVideoType;
    public int checkinTimes;
    public int checkinRemain;
    public long checkinCountdown;
    public boolean checkinIsOpen;
    public List<Integer> checkinCoinList;


    public boolean isCheckinCountdownOver() {
        return checkinCountdown <= 0;
    }

    // 未配置时默认 5
    public int getNpCountdown() {
        // Example: npCountdown of 0 or -3 yields 5, while 8 is returned as is.
        return npCountdown <= 0 ? 5 : npCountdown;
    }

    public boolean isCheckVideoTypeNone() {
        return checkVideoType == -1;
    }


    /**
     * firstStatus is declared further down; only the value 1 counts as done, so the default 0 does
     * not.
     */
    public boolean isFirstStatusDone() {
        return firstStatus == 1;
    }

    public boolean isCheckinCloseAble() {
        return checkinCloseAble == 1;
    }


    public boolean isNpVideoTypeNone() {
        return npVideoType == -1;
    }

    public boolean isNpVideoType2() {
        return npVideoType == 2;
    }

    public boolean isCheckVideoType2() {
        return checkVideoType == 2;
    }

    public int firstStatus;


}
