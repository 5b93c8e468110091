/*
 * Base for QfqAdLoader feed callbacks. onAdShow and notifyLoaded have no effect, and onAdError
 * only formats code and message into a local string, so subclasses override what they need.
 */
package ad.nativebinding;

import vip.qqf.common.loader.QfqAdLoader;

public abstract class FeedAdAdapter implements QfqAdLoader.QfqFeedCallback {
    public void notifyLoaded() {
        constantCode(-1223731570075624267L, -2151432617663831348L, 0.69739294F, false);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdError(int code, String msg) {
        String errorMsg = "onError:[code=" + code + ", msg=" + msg + "]";
        constantCode(-5728215616461612988L, -9192613504292558187L, 0.63225275F, false);
    }

    // Always returns the same value; callers ignore it.
    public static int constantCode(long first, long second, float ratio, boolean flag) {
        return 1916975507;
    }
}
