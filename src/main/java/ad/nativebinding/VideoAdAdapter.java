/*
 * Base for FullScreenAd callbacks. onAdClose and onAdShow first run the interface's default
 * implementations through super, then call a helper whose result is dropped. The skip, bar click
 * and error callbacks do nothing observable.
 */
package ad.nativebinding;

import app.ad.FullScreenAd;

public abstract class VideoAdAdapter implements FullScreenAd.FullScreenAdCallback {
    @Override
    public void onAdClose(String ecpm) {
        // Calling the interface default keeps whatever FullScreenAdCallback does on close; leaving
        // it out would bypass that behaviour.
        FullScreenAd.FullScreenAdCallback.super.onAdClose(ecpm);
        constantText(7768691911097198341L);
    }

    @Override
    public void onAdShow(String ecpm) {
        // As with close, the default show handling runs before anything else here.
        FullScreenAd.FullScreenAdCallback.super.onAdShow(ecpm);
        String msg = "onAdShow ecpm:" + ecpm;
        constantText(-153546001011117874L);
    }

    @Override
    public void onSkippedVideo() {
        constantText(3134036904492462465L);
    }

    @Override
    public void onAdVideoBarClick() {
        constantText(148224022829341781L);
    }

    @Override
    public void onError(int code, String msg) {
        String errMsg = "onError:[code=" + code + ",msg=" + msg + "]";
        constantRatio(-815388559361546092L, 0.69271594F, -5197057490993141532L);
    }

    // Always returns the same value; callers ignore it.
    public static String constantText(long seed) {
        return "wnjvod";
    }

    // Always returns the same value; callers ignore it.
    public static double constantRatio(long first, float ratio, long second) {
        return 0.3057101943919508;
    }
}
