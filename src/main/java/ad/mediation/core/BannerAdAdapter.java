/*
 * Loads one banner through the mediation SDK and places its view in a container the caller
 * supplies. Clicks, shows and failures are reported through the inherited report helpers and
 * passed on to the caller's listener. showBannerAd stores the container and calls
 * loadBannerWhenReady, which builds the banner either at once or after the SDK's configuration has
 * loaded. createAndLoadBanner attaches the interaction listener before it calls loadAd.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;
import app.ad.BannerAdCallback;
import app.ad.sdk.core.manager.AdManager;
import app.util2.DeviceInfo;

public class BannerAdAdapter extends AdReportBase implements BannerAdCallback {

    /**
     * A new banner replaces this on each createAndLoadBanner call. The show callback reads its
     * eCPM data from it, and destroy releases it.
     */
    public GMBannerAd bannerAd;
    /**
     * showBannerAd sets this before loading starts. The load callback adds the banner view here,
     * and it treats a null container as a render failure.
     */
    public ViewGroup adContainer;

    public BannerAdAdapter(AdSlotConfig adSlot, AdInfo3 adConfig, Activity activity) {
        super(adSlot, adConfig, activity, false);

        report = EventReport.create(adSlot, 2
                , getAdConfig());
    }

    @Override
    public void showBannerAd(ViewGroup adContainer, BannerAdCallback.BannerAdInteractionListener listener) {
        // Without an ad manager the banner is never loaded. The listener gets error 11200 at once,
        // and the container field is left unchanged.
        if (AdManager.getInstance().getAdManager() == null) {
            listener.onError(11200, "banner广告异常");
            return;
        }

        this.adContainer = adContainer;

        loadBannerWhenReady(listener);
    }

    /**
     * Loading has to wait for the SDK configuration. If it is already loaded the banner is created
     * on this call; otherwise creation runs inside configLoad with the same listener.
     */
    public final void loadBannerWhenReady(final BannerAdCallback.BannerAdInteractionListener listener) {
        boolean configLoaded = GMMediationAdSdk.configLoadSuccess();
        
        if (configLoaded) {
            // 配置已加载完成，直接创建并加载banner
            createAndLoadBanner(listener);
        } else {
            // 注册配置回调
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    createAndLoadBanner(listener);
                }
            });
        }
    }

    public final void createAndLoadBanner(final BannerAdCallback.BannerAdInteractionListener listener) {
        bannerAd = new GMBannerAd(getActivity(), getAdConfig().getAdId());
        // These slot values go to the SDK builder unchanged: banner size 6, an image of 600 by 90,
        // refresh time 30, a close button shown and bid notification on.
        final GMAdSlotBanner banner = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(600, 90)
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)
                .setBidNotify(true)
                .build();

        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
                reportSimple("QFQBannerAd", "onAdClicked", "");

                listener.onAdClicked();
            }
            @Override
            public void onAdShow() {
                // When eCPM info exists it fills the report's eCPM before the show event is sent,
                // and its request id goes with that event. Without it the event is sent with a
                // null request id.
                GMAdEcpmInfo gmAdEcpmInfo = bannerAd.getShowEcpm();
                String requestId = null;
                if (gmAdEcpmInfo != null) {
                    String platform = DeviceInfo.getChannelCode(gmAdEcpmInfo.getAdNetworkPlatformName(), gmAdEcpmInfo.getCustomAdNetworkPlatformName());
                    // Platform and code id are overwritten only for a non-blank channel code, so a
                    // blank code keeps whatever the report already held.
                    if (!DeviceInfo.isBlank(platform)) {
                        report.platform(platform).codeId(gmAdEcpmInfo.getAdNetworkRitId()).extValue("csj_un");
                    }

                    requestId = gmAdEcpmInfo.getRequestId();
                    report.ecpm(gmAdEcpmInfo.getPreEcpm());
                }
                reportEvent("QFQBannerAd", "onAdShow", "", requestId);

                listener.onAdShow();
            }
            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                // A show failure is reported with the SDK's own message, but the listener receives
                // the fixed code 11200.
                reportSimple("QFQBannerAd", "onRenderFail", adError.message);

                listener.onError(11200, "banner广告异常");
            }
        });

        // 加载banner广告
        bannerAd.loadAd(banner, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // The old views are cleared first so a reload replaces the banner rather than
                // stacking it. A null container or null banner view falls through to a
                // render-failure report with error 2200.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    // 获取banner广告视图
                    View bannerView = bannerAd.getBannerView();
                    if (null != bannerView) {
                        adContainer.addView(bannerView);
                        return;
                    }
                }
                reportSimple("QFQBannerAd", "onRenderFail", "banner广告异常");

                listener.onError(2200, "banner广告异常");
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                reportSimple("QFQBannerAd", "onRenderFail", "banner广告异常");

                listener.onError(2200, "banner广告异常");
            }
        });
    }

    @Override
    public void destroy() {
        // This guards the case where destroy runs before any banner was created, for example while
        // configuration is still pending.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
