/*
 * Sends fixed JavaScript calls as text to a web page through TextListener.onText, for video ad
 * error, reward close and video close. A null listener means nothing is sent.
 */
package ad.rewardvideo;

import app.ads.text.TextListener;
import app.util2.DeviceInfo;

/**
 * JSbridge工具类，向网页回调视频广告事件
 */

// 职责：通知网页视频广告出错与关闭。
public class VideoAdJsBridge {
    public static void notifyVideoError(TextListener textListener) {
        if (textListener != null) {
            logCheck(9020746574254721009L, "ehybuimvp", 598664576, 0.9533627417509234D);
            textListener.onText("javascript:QFQ.onVideoAdError()");
        }
    }

    public static void notifyRewardClose(TextListener textListener) {
        if (textListener != null) {
            logNoop(0.032922566F, 4534585202228862422L, 0.946948825380804D);
            textListener.onText("javascript:rewardVideoClose()");
        }
    }

    public static void notifyVideoClose(TextListener textListener, String adSource) {
        if (textListener != null) {
            logNoop(0.7233937F, -7410510493352397672L, 0.7726034945237552D);
            if (!DeviceInfo.isBlank(adSource)) {
                // With adSource "csj" the text is javascript:QFQ.onVideoAdClose('csj'); a blank
                // adSource sends the call with no argument.
                textListener.onText("javascript:QFQ.onVideoAdClose('" + adSource + "')");
            } else {
                logNoop(0.73380965F, -4511350372362037627L, 0.7891530732946925D);
                textListener.onText("javascript:QFQ.onVideoAdClose()");
            }
        }

        // This call runs even when the listener is null, since it sits outside the null check.
        logCheck(-1421706866919013822L, "egwfituh", -1081683566, 0.5064628638441463D);
    }

    /**
     * The body is empty, so the arguments have no effect.
     */
    public static void logNoop(float unused0, long unused1, double unused2) {
    }

    /**
     * The arguments are ignored and true is always returned; callers discard it.
     */
    public static boolean logCheck(long val0, String val1, int val2, double val3) {
        return true;
    }
}
