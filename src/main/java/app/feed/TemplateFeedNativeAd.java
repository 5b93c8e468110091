/*
 * Turns a PddNativeAd into a mediation custom native ad that the host lays out itself. The
 * constructor copies the text fields, icon and source from the ad's info. It picks an image mode
 * and its images from the template id. When the host registers its views, the wrapper reports the
 * show. It also routes container clicks back to the source ad and to the mediation layer.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.List;

import app.util2.TextCheckUtil;
import vendor.pdd.ad.feed.model.PddNativeAd;

/**
 * 穿山甲 自定义渲染的原生广告
 */
public class TemplateFeedNativeAd extends GMCustomNativeAd {
    public static final String TAG = "TMediationSDK_Qfq_" + TemplateFeedNativeAd.class.getSimpleName();
    /**
     * The wrapped ad. The click listener and the show report both act on this object.
     */
    public PddNativeAd sourceAd;

    public TemplateFeedNativeAd(PddNativeAd feedsADView, Context context) {
        sourceAd = feedsADView;
        setTitle(sourceAd.getAdInfo().getTitle());
        setDescription(feedsADView.getAdInfo().getDescription());
        setActionText(feedsADView.getAdInfo().getActionText());
        setIconUrl(feedsADView.getAdInfo().getIconUrl());
        setSource(feedsADView.getAdInfo().getSource());
        String templateId = feedsADView.getAdInfo().getTemplateId();
        int mode;
        TextCheckUtil.checkStrings(TAG, "QfqPddCustomerFeed templateId: " + templateId);
        // A switch on a String throws NullPointerException when it is null, so getTemplateId must
        // return non-null.
        switch (templateId) {
            case "2.9.1":
                mode = 3;
                TextCheckUtil.checkStrings(TAG, "QfqPddCustomerFeed Mode: LARGE");
                // Templates "2.9.1" and "2.9.2" use only the first image, so the image list needs
                // at least one entry or get(0) throws.
                setImageUrl(feedsADView.getAdInfo().getImageList().get(0));
                break;
            case "2.9.2":
                mode = 2;
                TextCheckUtil.checkStrings(TAG, "QfqPddCustomerFeed Mode: SMALL");
                setImageUrl(feedsADView.getAdInfo().getImageList().get(0));
                break;
            case "3.9.1":
                mode = 4;
                TextCheckUtil.checkStrings(TAG, "QfqPddCustomerFeed Mode: GROUP");
                // Template "3.9.1" passes the whole image list instead of a single image URL.
                setImageList(feedsADView.getAdInfo().getImageList());
                break;
            // Any other template id sets mode -1 and no image.
            default:
                mode = -1;
                break;
        }
        setAdImageMode(mode);
    }

    /**
     * Static accessor that the anonymous click listener uses to reach the wrapped ad.
     */
    public static PddNativeAd getSourceAd(TemplateFeedNativeAd ad) {
        return ad.sourceAd;
    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
    }

    @Override
    public boolean hasDislike() {
        return false;
    }

    /**
     * The super call runs first. After it, each call replaces the container's click listener and
     * reports one more show to both the source ad and the mediation layer.
     */
    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        super.registerViewForInteraction(container, clickViews, creativeViews, binder);
        TextCheckUtil.checkStrings(TAG, "registerViewForInteraction: ");
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is reported to the source ad with zero coordinates. The source ad then
                // handles it, and only after that does the mediation layer hear of it.
                getSourceAd(TemplateFeedNativeAd.this).reportClick(0, 0);
                getSourceAd(TemplateFeedNativeAd.this).handleClick();
                callNativeAdClick();
            }
        });
        sourceAd.reportShow();
        callNativeAdShow();
    }
}
