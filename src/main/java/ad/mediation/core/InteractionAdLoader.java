/*
 * Shows a template-rendered interstitial through the Pangle (TTAdNative) SDK. show() lazily
 * obtains the SDK loader, opens an event report, and calls loadExpressAd only for render type 1;
 * that method requests one ad sized by buildAdSlot. When the ad arrives, bindExpressListeners
 * attaches callbacks before render() is called, and the render-success callback is the step that
 * displays the ad on the activity. SDK events are reported through reportSimple and passed to the
 * caller's AdInteractionListener, with errors sent as code 2300, or 2301 for an unsupported render
 * type.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;
import app.ad.sdk.core.manager.AdManager;
import app.ad.InterstitialAd;
import app.util2.DisplayUtils;

public class InteractionAdLoader extends AdReportBase implements InterstitialAd {
    /**
     * Created on the first show() and reused by later calls on this loader.
     */
    public TTAdNative adNative;
    /**
     * Holds the ad from the latest load; the render-success and dismiss callbacks read this field
     * rather than their argument.
     */
    public TTNativeExpressAd expressAd;

    public static String getMarker() {
        return "eoyb";
    }

    public InteractionAdLoader(AdSlotConfig adSlotConfig, AdInfo3 adInfo3, Activity mActivity) {
        super(adSlotConfig, adInfo3, mActivity, false);
        getMarker();
    }

    @Override
    public void show(ViewGroup container, @NonNull AdInteractionListener listener) {
        if (adNative == null) {
            getMarker();
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        // A new report is created on every show call, with 3 passed to EventReport.create as the
        // ad kind.
        report = EventReport.create(slot, 3, getAdConfig());
        getMarker();
        if (getAdConfig().getRenderType() == 1) {
            //渲染方式1
            loadExpressAd(listener);
        } else {
            //未知
            getMarker();
            // Any render type other than 1 fails at once, before any ad request is made.
            listener.onError(2301, "渲染方式异常");
        }
        getMarker();
    }

    /**
     * 渲染方式1 模板渲染，步骤如下：
     * 1.指定要请求的广告位参数
     * 2.请求广告，调用loadInteractionExpressAd()方法，传入广告位参数信息以及广告监听类
     * 3.获取到广告回调后，调用其中一条数据的render()进行渲染
     */
    public final void loadExpressAd(AdInteractionListener listener) {
        adNative.loadInteractionExpressAd(buildAdSlot(this.slot, getAdConfig().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                reportSimple("QFQInteractionAd", "onError", message);
                listener.onError(2300, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The request asks for a single ad, so only the first element is used; a null or
                // empty list is reported to the caller as a load failure.
                if (ads == null || ads.size() == 0) {
                    listener.onError(2300, "插屏广告异常");
                    return;
                }
                expressAd = ads.get(0);
                // Listeners are attached before render() because showing happens inside the
                // render-success callback.
                bindExpressListeners(expressAd, listener);
                expressAd.render();
            }
        });
        getMarker();
    }

    public final void bindExpressListeners(final TTNativeExpressAd ad, AdInteractionListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportSimple("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportSimple("QFQInteractionAd", "onAdShow", "");
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                reportSimple("QFQInteractionAd", "onRenderFail", message);
                // The SDK message goes only to the report, while the caller receives code 2300
                // with a fixed message saying the fill succeeded but display failed.
                listener.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                expressAd.showInteractionExpressAd(getActivity());
            }

            @Override
            public void onAdDismiss() {
                // The ad is destroyed before the caller is told of the dismissal.
                if (expressAd != null) {
                    //销毁广告
                    expressAd.destroy();
                }
                listener.onDismiss();
            }

        });
        getMarker();
        // Only ads with interaction type 4 get a download listener, and it only reports failure,
        // completion and install; progress callbacks are empty and the caller is not notified of
        // any of them.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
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
                    reportSimple("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportSimple("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportSimple("QFQInteractionAd", "onInstalled", String.format("%s,%s", fileName, appName));
                }
            });
        }
        getMarker();
    }

    /**
     * 创建插屏广告请求参数AdSlot
     */
    public final AdSlot buildAdSlot(AdSlotConfig adSlotConfig, String adId) {
        getMarker();
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                //广告位ID
                .setCodeId(adId)
                //请求广告数量
                .setAdCount(1)
                //广告图片期望的图片大小,单位px
                .setImageAcceptedSize(640, 320)
                //支持deeplink
                .setSupportDeepLink(true);
        getMarker();
        // The width is the screen width less 20 dp of margin on each side, converted back to dp.
        // For example, on a 1080 px screen at density 3, padding is 60 px, width is 960 px and
        // expected is 320 dp.
        int deviceWidth = DisplayUtils.getScreenWidth(getActivity());
        int padding = DisplayUtils.dpToPx(getActivity(), 20.0F);
        int width = deviceWidth - padding * 2;
        int expected = DisplayUtils.pxToDp(getActivity(), width);
        getMarker();
        // Type 1 asks for a square view, type 2 for a height 1.5 times the width, and type 3 for a
        // height two thirds of the width; any other type leaves the express size unset.
        if (adSlotConfig.getInteractionType() == 1) {
            //正方形
            slotBuilder.setExpressViewAcceptedSize(expected, expected);
        } else if (adSlotConfig.getInteractionType() == 2) {
            //长方形，高宽比为3:2
            int h = expected / 2 * 3;
            slotBuilder.setExpressViewAcceptedSize(expected, h);
        } else {
            getMarker();
            if (adSlotConfig.getInteractionType() == 3) {
                //长方形，高宽比为2:3
                int h = expected / 3 * 2;
                slotBuilder.setExpressViewAcceptedSize(expected, h);
            }
        }
        getMarker();
        return slotBuilder.build();
    }
}
