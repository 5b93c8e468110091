/*
 * Loads one template-rendered banner through the ByteDance open ad SDK, places it in a caller's
 * container and forwards its events to a BannerAdInteractionListener. showBannerAd checks the SDK
 * manager, creates adNative once, starts a new event report and, only for render type 1, calls
 * requestAd. requestAd builds the slot, keeps the first loaded ad in expressAd, binds its
 * callbacks and then renders it. When rendering succeeds, the ad view replaces the container's
 * contents. destroy releases the kept ad.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.BannerAdCallback;
import app.ad.sdk.core.manager.AdManager;
import app.util2.DisplayUtils;
import ad.core.model.EventReport;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;

/**
 * 穿山甲原生模版banner
 */
public class TtBannerAd extends AdReportBase implements BannerAdCallback {

    /**
     * Created on the first showBannerAd call and reused by later calls, so requestAd relies on
     * showBannerAd having run first.
     */
    public TTAdNative adNative;
    /**
     * Holds the ad from the latest successful load; each new load overwrites it, and destroy()
     * releases whatever it holds.
     */
    public TTNativeExpressAd expressAd;

    public TtBannerAd(AdSlotConfig adSlotConfig, AdInfo3 adConfig, Activity activity) {
        super(adSlotConfig, adConfig, activity, false);
    }

    @Override
    public void showBannerAd(final ViewGroup container, @NonNull final BannerAdInteractionListener listener) {
        // Without the SDK manager no loader can be created, so the caller gets error 2200 and no
        // request is made.
        if (AdManager.getInstance().getAdManager() == null) {
            listener.onError(2200, "banner广告异常");
            return;
        }

        if (adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        }

        // Every show call starts a fresh report object before any request, replacing the one from
        // an earlier show.
        this.report = EventReport.create(slot, 2, getAdConfig());
        //渲染方式，1 为模板渲染
        if (getAdConfig().getRenderType() == 1) {
            requestAd(container, listener);
        } else {
            listener.onError(2201, "渲染方式异常");
        }
    }

    @Override
    public void destroy() {
        // The null check covers destroy being called before any load succeeded or after a load
        // returned no ads.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * adNative must already be set, as showBannerAd ensures; calling this first would dereference
     * null.
     */
    public final void requestAd(final ViewGroup container, final BannerAdInteractionListener listener) {

        AdSlot adSlot = buildAdSlot(slot, getAdConfig().getAdId());
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's own error code is not passed on; the listener always receives 2200
                // together with the SDK message.
                reportSimple("QFQBannerAd", "onError", message);
                listener.onError(2200, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result counts as a failure, just like an SDK error.
                if (ads == null || ads.size() == 0) {
                    listener.onError(2200, "banner广告异常");
                    return;
                }
                // Only the first ad is used, matching setAdCount(1); callbacks are bound before
                // render() so the render results reach the listener.
                expressAd = ads.get(0);
                bindExpressAd(expressAd, container, listener);
                //开始渲染
                expressAd.render();
            }
        });
    }

    /**
     * Builds a one-ad slot with deep links enabled, then rebuilds it with the slot's size in dp
     * when the render type is 1.
     */
    public final AdSlot buildAdSlot(AdSlotConfig slot, String adId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .build();
        //模板渲染时设置期望尺寸
        if (getAdConfig().getRenderType() == 1) {
            // Template rendering replaces the plain slot with one that carries the accepted size;
            // width and height are converted from pixels to dp.
            adSlot = new AdSlot.Builder()
                    .setCodeId(adId)
                    .setAdCount(1)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(DisplayUtils.pxToDp(getActivity(), slot.getAdWidth()), DisplayUtils.pxToDp(getActivity(), slot.getAdHeight()))
                    .build();
        }
        // The size-free slot is returned for other render types, though showBannerAd never
        // requests in that case.
        return adSlot;
    }

    /**
     * Attaches interaction and dislike callbacks to the given ad and, for download ads only, a
     * download listener.
     */
    public final void bindExpressAd(
            TTNativeExpressAd expressAd0,
            final ViewGroup container,
            final BannerAdInteractionListener listener
    ) {
        expressAd0.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportSimple("QFQBannerAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportSimple("QFQBannerAd", "onAdShow", "");
                listener.onAdShow();

                // Runs after every reported show, once the listener has been told.
                applyConfig(getAdConfig().getChannel(), 2);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The SDK's render message is reported, but the listener gets a fixed text with
                // code 2200.
                reportSimple("QFQBannerAd", "onRenderFail", msg);
                listener.onError(2200, "banner广告异常");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first means the rendered banner replaces any earlier banner; this
                // callback is the only place the ad view enters the container.
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        bindDislikeCallback(getActivity(), expressAd0, container, listener);

        //只有下载类广告（交互类型 4）才设置下载监听
        if (expressAd0.getInteractionType() != 4) {
            // Ads of any other interaction type return here, so they get no download listener.
            return;
        }
        // Only failure, finish and install are reported; idle, active and paused events are
        // ignored.
        expressAd0.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // File and app names are joined with a comma, e.g. "a.apk" and "Demo" give
                // "a.apk,Demo".
                reportSimple("QFQBannerAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportSimple("QFQBannerAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportSimple("QFQBannerAd", "onInstalled", String.format("%s,%s", fileName, appName));
            }
        });
    }

    //设置广告的不喜欢
    public final void bindDislikeCallback(Activity ac,
                                          TTNativeExpressAd ad,
                                          final ViewGroup container,
                                          final BannerAdInteractionListener listener
    ) {
        // Picking a dislike reason empties the container and notifies the listener; showing or
        // cancelling the dialog does nothing.
        ad.setDislikeCallback(ac, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                container.removeAllViews();
                if (listener != null) {
                    listener.onDislike();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
