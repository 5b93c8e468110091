/*
 * Wraps an already built FeedsBaseADView as a mediation custom native ad that is shown as one
 * ready-made view. getExpressView returns the wrapped view, render sizes it and makes it visible,
 * and onDestroy releases it and clears the field. The ad always reports itself ready and offers
 * dislike.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;

import app.util2.DisplayUtils;
import app.util2.TextCheckUtil;

/**
 * 穿山甲 模版渲染的原生广告
 */
public class PddFeedNativeAd extends GMCustomNativeAd {
    public static final String TAG = "TMediationSDK_Qfq_" + PddFeedNativeAd.class.getSimpleName();
    public FeedsBaseADView feedView;
    public PddFeedNativeAd(FeedsBaseADView feedsADView, Context context) {
        feedView = feedsADView;
    }
    @Override
    public View getExpressView() {
        return feedView;
    }
    @Override
    public boolean hasDislike() {
        return true;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (feedView != null) {
            feedView.ഥ();
            feedView = null;
        }
    }

    /**
     * Needs feedView to be non-null, so it must not run after onDestroy has cleared the field.
     */
    @Override
    public void render() {
        TextCheckUtil.checkStrings(TAG, "render: QfqPddCustomerExpressFeed");
        int screenWidth = DisplayUtils.getScreenWidth(feedView.getContext());
        // Width is the screen width minus 76dp, and height is 80% of that width. For example, a
        // 1080px screen at density 3 loses 228px, giving a width of 852 and a height of 681 after
        // the cast truncates 681.6.
        int width = screenWidth - DisplayUtils.dpToPx(feedView.getContext(), 76.0F);
        int height = (int) (width * 0.8);
        try {
            feedView.setVisibility(View.VISIBLE);
            feedView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            feedView.ཛྷ();
        } catch (Exception e) {
            // Render success is reported with zero sizes on this path as well as on the normal
            // path, so the mediation layer always gets a render callback.
            callNativeRenderSuccess(0, 0);
            return;
        }

        callNativeRenderSuccess(0, 0);
    }
}
