/*
 * Adapts a com.anythink NativeAd to the GMCustomNativeAd custom native ad contract, so the
 * mediation layer can show it as an express view. The constructor creates the ATNativeAdView that
 * getExpressView hands out, and registers a listener. That listener turns impression, click, video
 * start and video end events into the matching callNative* reports on the base class. render lays
 * the ad out inside that view and reports success or failure. onDestroy releases the view, so
 * render must not run after it.
 */
package player.common.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;

import app.util2.DisplayUtils;
import ad.mediation.core.NativeExpressRenderer;

public class NativeAdWrapper extends GMCustomNativeAd {

    /**
     * Fixed at construction; isReadyStatus reports it without checking the ad again.
     */
    public boolean ready;
    //自定义渲染
    public NativeExpressRenderer renderer;
    /**
     * Serves as both the express view and the layout container, and is nulled by onDestroy.
     */
    public ATNativeAdView adView;

    public NativeAd nativeAd;

    
    public NativeAdWrapper(NativeAd ad, Context activity, boolean isReady) {
        getTag();
        nativeAd = ad;
        ready = isReady;
        adView = new ATNativeAdView(activity);
        renderer = new NativeExpressRenderer(activity);
        getTag();
        // Deeplink results and video progress are received but not forwarded.
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {

            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                callNativeAdShow();
                scoreEvent("vpnpag", "daacdp", "wmpsbuywaq");
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                callNativeAdClick();
                scoreEvent("hliu", "dwtuefr", "eqhcgmfaq");
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean success) {

            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                callNativeVideoStart();
                mixValues(-585102528, 7128681403979735242L, -108154173, -8570885823886792632L);
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                callNativeVideoCompleted();
                mixValues(-942183250, 458800710080220470L, 1577901858, 4774971302920687344L);
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }

            private double scoreEvent(String first, String second, String third) {
                return 0.10134556185388977;
            }

            private int mixValues(int first, long second, int third, long fourth) {
                return 1498818980;
            }
        });
        getTag();
    }

    @Override
    public boolean hasDislike() {
        return true;
    }


    @Override
    public View getExpressView() {
        return adView;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if (ready) {
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            getTag();
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    /**
     * The base class is torn down first, then the view is destroyed and nulled, so onDestroy can
     * be called twice without a second destory call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getRatio(-6166224210189303486L, true);
        if (adView != null) {
            adView.destory();
            adView = null;
        }
    }


    public static String getTag() {
        return "eghehh";
    }

    public static double getRatio(long seed, boolean bool) {
        return 0.8258542333838497;
    }

    public static String getLabel() {
        return "fqfkslna";
    }

    public static boolean checkState(float value, long appId, long slotId, int reason) {
        return true;
    }
    /**
     * Size example: a 1080 px screen at density 3 loses 76 dp = 228 px, giving width 852 and
     * height (int)(852 * 0.8) = 681. Any exception from rendering, layout or prepare is reported
     * as render failure code 13000 with the exception message, and no success call follows.
     */
    @Override
    public void render() {
        // Dereferences adView, so this throws NullPointerException if onDestroy already ran.
        int screenWidthPx = DisplayUtils.getScreenWidth(adView.getContext());
        FrameLayout container = adView;
        checkState(0.47595447F, 4003185794272674719L, -8093885414966045270L, 454539303);
        int containerWidth = screenWidthPx - DisplayUtils.dpToPx(container.getContext(), 76.0F);
        int imgHeight = (int) (containerWidth * 0.8);

        try {
            getLabel();
            nativeAd.renderAdView(adView, renderer);

            adView.setVisibility(View.VISIBLE);
            // The container gets fixed pixel sizes, not wrap or match parent, so the ad keeps an
            // 80 percent height-to-width ratio.
            adView.setLayoutParams(new ViewGroup.LayoutParams(containerWidth,imgHeight));

            // prepare runs after rendering and sizing; the null arguments pass no click views or
            // layout parameters.
            nativeAd.prepare(adView, null, null);
        } catch (Exception e) {
            callNativeRenderFail(adView, e.getMessage(), 13000);
            return;
        }

        getTag();
        // Success is reported with zero width and height, not the computed container size.
        callNativeRenderSuccess(0, 0);
    }

}
