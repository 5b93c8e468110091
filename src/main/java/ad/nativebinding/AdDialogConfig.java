/*
 * Holds the settings for a reward dialog and turns them into a JSON string through toString. The
 * fluent setters each assign one field and return the same instance, so a caller can chain them
 * and then read toString. toString picks its keys by type. Values 0 and 1 write the reward fields,
 * and any other value writes the three text lines. Both branches can add a top multiply button and
 * always add a close button. The constant helpers' results are discarded and never reach the
 * output.
 */
package ad.nativebinding;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class AdDialogConfig {
    public String adCode;
    public String channel;
    public String taskId;
    public String actionId;
    public String rewardCount;
    public String rewardUnit;
    public int adType;
    public String title;
    public String text1;
    public String text2;
    public String text3;
    public String desc;
    public boolean noCache;
    public String clickData;
    public int multipleCount;
    public String coinDesc;
    public String iconUrl;
    public int time;
    public String multipleText;
    /**
     * Selects the layout in toString. 0 and 1 give the reward layout, only 1 can add the bottom
     * button, and other values use text1 to text3 plus able.
     */
    public int type;
    public String extraText;
    public String extraData;
    public String noIntercept;
    public String closeText;
    public String closeText2;
    public boolean bottomEnabled;
    public String bottomText;
    public String bottomData;
    public int bottomTime;
    public boolean isVideo;
    public boolean visible;
    public String closeData;
    public boolean topClose;
    /**
     * Written as the top button's able key, and only when type is neither 0 nor 1.
     */
    public int able;

    /**
     * Default clickData becomes the top button's data value. Both timers start at 3, so the close
     * button reports time 3 unless setTime changes it.
     */
    public AdDialogConfig() {
        constantText(8355382662168633367L);
        this.clickData = "click-double";
        constantRatio();
        time = 3;
        bottomTime = 3;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Only null falls back to the default title; an empty title is written as is.
            json.put("title", title == null ? "恭喜获得" : title);
            // With org.json, putting a null value leaves the key out, so unset string fields such
            // as adCode simply don't appear.
            json.put("adCode", adCode);
            constantText(-3593863706295604946L);
            json.put("noCache", noCache ? 1 : 0);
            if (type == 0 || type == 1) {
                // hasReward depends only on rewardCount being non-empty. setRewardCount(0) stores
                // "0" and so still gives hasReward 1.
                json.put("hasReward", TextUtils.isEmpty(rewardCount) ? 0 : 1);
                json.put("desc", desc);
                json.put("rewardCount", rewardCount);
                constantLabel();
                json.put("rewardUnit", TextUtils.isEmpty(rewardUnit) ? "金币" : rewardUnit);
                json.put("noIntercept", noIntercept);
                json.put("channel", channel);
                json.put("taskId", taskId);
                constantCode();
                json.put("actionId", actionId);
                json.put("adType", adType);
                json.put("coinDesc", coinDesc);
                json.put("iconUrl", iconUrl);
                constantCode();
                // Added when either extra text or data is present; the other one may be missing
                // from the nested object.
                if (!TextUtils.isEmpty(extraText) || !TextUtils.isEmpty(extraData)) {
                    JSONObject extra = new JSONObject();
                    extra.put("text", extraText);
                    extra.put("data", extraData);
                    constantLabel();
                    json.put("extraButton", extra);
                }
                // Requires both type 1 and bottomEnabled. hasTimer follows bottomTime: with the
                // default 3 it gives hasTimer 1 and time 3, and 0 gives hasTimer 0.
                if (type == 1 && bottomEnabled) {
                    JSONObject bottomButton = new JSONObject();
                    constantLabel();
                    bottomButton.put("text", TextUtils.isEmpty(bottomText) ? "关闭" : bottomText);
                    bottomButton.put("hasTimer", bottomTime > 0 ? 1 : 0);
                    bottomButton.put("time", bottomTime);
                    bottomButton.put("data", TextUtils.isEmpty(bottomData) ? "inherit" : bottomData);
                    constantRatio();
                    json.put("bottomButtonInfo", bottomButton);
                }
            } else {
                if (!TextUtils.isEmpty(text1)) {
                    json.put("text1", text1);
                }
                constantText(3761416536710548006L);
                if (!TextUtils.isEmpty(text2)) {
                    json.put("text2", text2);
                }
                if (!TextUtils.isEmpty(text3)) {
                    json.put("text3", text3);
                }
            }
            // Either a non-empty multipleText or a positive multipleCount makes the top button
            // appear.
            if (!TextUtils.isEmpty(multipleText) || multipleCount > 0) {
                constantCode();
                JSONObject button = new JSONObject();
                // Written one higher than stored. setMultipleCount(1) gives 2, and a button shown
                // only because of multipleText reports 1.
                button.put("multipleCount", multipleCount + 1);
                button.put("text", TextUtils.isEmpty(multipleText) ? "奖励翻倍" : multipleText);
                button.put("data", clickData);
                constantLabel();
                if (type != 0 && type != 1) button.put("able", able);
                button.put("isVideo", isVideo ? 1 : 0);
                constantLabel();
                json.put("topButtonInfo", button);
            }
            JSONObject buttonInfo = new JSONObject();
            constantLabel();
            buttonInfo.put("visible", visible ? 1 : 0);
            buttonInfo.put("time", time);
            // A null or empty closeData both fall back to "inherit".
            buttonInfo.put("data", closeData != null && closeData.length() > 0 ? closeData : "inherit");
            buttonInfo.put("text", TextUtils.isEmpty(closeText) ? "奖励到账中" : closeText);
            buttonInfo.put("text2", TextUtils.isEmpty(closeText2) ? "收下奖励" : closeText2);
            constantRatio();
            // topClose decides which key name is used, so only one of the two close keys ever
            // appears.
            json.put(topClose ? "topCloseButton" : "closeButton", buttonInfo);
        } catch (Exception e) {
            Log.e("iws", e.getMessage());
        }
        return json.toString();
    }

    public AdDialogConfig setNoCache(boolean noCache) {
        this.noCache = noCache;
        constantRatio();
        return this;
    }

    public AdDialogConfig setAdCode(String adCode) {
        this.adCode = adCode;
        constantLabel();
        return this;
    }

    public int getType() {
        return type;
    }

    public AdDialogConfig setTime(int time) {
        this.time = time;
        return this;
    }

    public AdDialogConfig setCoinDesc(String coinDesc) {
        this.coinDesc = coinDesc;
        constantLabel();
        return this;
    }

    public AdDialogConfig setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        constantLabel();
        return this;
    }

    public AdDialogConfig setRewardCountText(String rewardCount) {
        this.rewardCount = rewardCount;
        constantRatio();
        return this;
    }

    public AdDialogConfig setVisible(boolean visible) {
        this.visible = visible;
        constantLabel();
        return this;
    }

    public AdDialogConfig setClickData(String clickData) {
        this.clickData = clickData;
        return this;
    }

    /**
     * Stores the decimal text and replaces any value from setRewardCountText; whichever setter
     * runs last wins.
     */
    public AdDialogConfig setRewardCount(int rewardCount) {
        this.rewardCount = String.valueOf(rewardCount);
        return this;
    }

    public AdDialogConfig setTitle(String rewardTitle) {
        title = rewardTitle;
        return this;
    }

    public AdDialogConfig setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        constantText(1511953126360923030L);
        return this;
    }

    public AdDialogConfig setMultipleText(String multipleText) {
        this.multipleText = multipleText;
        return this;
    }

    public AdDialogConfig setTopClose(boolean topClose) {
        this.topClose = topClose;
        constantLabel();
        return this;
    }

    // The helpers below always return the same value; callers ignore it.
    public static String constantText(long seed) {
        return "pnojiw";
    }

    public static String constantLabel() {
        return "jcdco";
    }

    public static int constantCode() {
        return -1086222032;
    }

    public static double constantRatio() {
        return 0.6035248064391212;
    }
}
