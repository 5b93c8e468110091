/*
 * Default AdLoader4 load listener for download-capable ads. Only onDownloadFailed and onError
 * write to Log.e, both under the tag QfqAdListener. The other callbacks only call helpers whose
 * results are dropped, so subclasses override the events whose outcome matters.
 */
package ad.nativebinding;

import android.util.Log;

import java.util.Locale;

import app.ad.AdLoader4.AdLoadListener;

public abstract class DownloadAdAdapter implements AdLoadListener {

    @Override
    public void onAdVideoBarClick() {
        constantRatio("wkkvsmb");
    }

    @Override
    public void onDownloadFinished() {
        constantText(0.24579669438612584);
    }

    @Override
    public void onRewardVerify() {
        constantText(0.3402313747210274);
    }

    @Override
    public void onInstalled() {
        constantCode(0.9281361390680374, 0.031217014593561854, 0.728576117958738, true);
    }

    @Override
    public void onDownloadFailed(int code, String msg) {
        Log.e("QfqAdListener", "onDownloadFailed:[code=" + code + ",msg=" + msg + "]");
        constantRatio("wvriaskuh");
    }

    @Override
    public void onAdLoaded(String ecpm) {
        constantCode(0.33352249435996606, 0.6481370773727843, 0.9236298067785693, false);
    }

    @Override
    public void onError(int code, String msg, String channel, String backupChannel) {
        // Uses the device default locale for %d. A null channel or message is printed as the text
        // null rather than throwing.
        String errorMsg = String.format(Locale.getDefault(), "onError:[code=%d,msg=%s,errChannel=%s,backupChannel=%s]", code, msg, channel, backupChannel);
        Log.e("QfqAdListener", errorMsg);
        constantCode(0.0003478650618112811, 0.653735957417608, 0.2198926466496508, false);
    }

    @Override
    public void onAdShow(String ecpm) {
        // The ecpm text goes only into this local string.
        String msg = "onAdShow ecpm:" + ecpm;
        constantRatio("wsaiqnuj");
    }

    // The helpers below always return the same value; callers ignore it.
    public static int constantCode(double first, double second, double third, boolean flag) {
        return 98496406;
    }

    public static float constantRatio(String seed) {
        return 0.45627296F;
    }

    public static String constantText(double seed) {
        return "sjujax";
    }

    @Override
    public void onSkippedVideo() {
    }
}
