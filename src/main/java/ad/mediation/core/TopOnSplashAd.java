/*
 * Wraps a TopOn ATSplashAd as a splash ad whose loading is queued through an AdCache and whose
 * display is reported back to a SplashAdCallback. requestAd and showSplash hand this object, as
 * the AdCache.AdDelegate, to the cache along with a load or splash callback. loadAdAsync builds
 * and loads the ATSplashAd and reports only load success or failure. showAd swaps in the listener
 * from createListener before showing, so display, click and dismiss events reach the caller. The
 * container saved by showSplash is shared with loadAdAsync, which resizes it and posts failures
 * through it.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;
import app.ad.AdLifecycle;
import app.ad.RewardAd;
import ad.load.LoadCallback;
import app.util2.DeviceInfo;
import app.util2.TextCheckUtil;

public class TopOnSplashAd extends AdReportBase implements AdLifecycle, AdCache.AdDelegate<ATSplashAd, RewardAd.SplashAdCallback>, RewardAd {
    /**
     * Built per instance in the constructor from the channel, the number 1 and the code ID, with a
     * null code ID turned into "".
     */
    public AdCache loader;
    /**
     * Set after showAd has called show. From then on, later showAd calls return without doing
     * anything, and createListener's onAdShow forwards onShow only while this is true.
     */
    public boolean showed = false;
    public ATSplashAd topOnAd;
    /**
     * Set by showSplash and null until then; while it is null, loadAdAsync neither resizes it nor
     * posts failures through it.
     */
    public ViewGroup container;

    public TopOnSplashAd(AdSlotConfig adSlot, AdInfo3 ad, String scene, Activity activity) {
        super(adSlot, ad, activity, false);
        // The report is created once here rather than per show, so the platform and eCPM that
        // createListener's onAdShow adds stay on this single report.
        report = EventReport.create(adSlot, 1, getAdConfig());
        String channel = getAdConfig().getChannel();
        String codeId = getAdConfig().getAdId();
        loader = new AdCache<>(channel, 1, codeId == null ? "" : codeId);
    }

    @Override
    public void requestAd(@NonNull LoadCallback loadCallback) {
        // Queues this instance with the load callback instead of loading directly; the loading
        // itself is done in loadAdAsync, which takes an AdCache.AdLoadCallback.
        loader.addRequest(this, loadCallback);
    }


    @Override
    public void loadAdAsync(final AdCache.AdLoadCallback<ATSplashAd> callback) {
        TextCheckUtil.checkStrings("Splash_TopOn", "loadAdAsync");
        // This listener covers only the load phase, and its show-phase methods are empty because
        // showAd replaces it. The 10000 passed after it is the load time limit.
        topOnAd = new ATSplashAd(getActivity(), getAdConfig().getAdId(), new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (callback != null) {
                    // Success hands the ad ID together with the loaded ATSplashAd to the cache
                    // callback.
                    callback.onSuccess(getAdConfig().getAdId(), topOnAd);
                }
            }

            @Override
            public void onNoAdError(final AdError adError) {
                if (callback != null) {
                    final String errMsg = String.format("errCode:%s,errMsg:%s", new Object[]{adError.getCode(), adError.getFullErrorInfo()});
                    // As on timeout, the failure is posted to the container's UI thread when
                    // showSplash has set a container; otherwise it is delivered on the calling
                    // thread. Every load failure uses code 12100.
                    if (container != null) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onFail(12100, errMsg);
                                }

                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onFail(12100, errMsg);
                        }
                    }

                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(12100, "topon 超时");
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onFail(12100, "topon 超时");
                    }
                }

            }

            @Override
            public void onAdShow(ATAdInfo adInfo) {

            }

            @Override
            public void onAdClick(ATAdInfo adInfo) {

            }

            @Override
            public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {

            }
        }, 10000, null);

        // When set, the container is stretched to the full display, and that size goes to the network as
        // key_width and key_height, e.g. 1080 and 2340 on a 1080x2340 screen.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;
        if (container != null) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
        }
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("key_width", width);
        localExtras.put("key_height", height);
        localExtras.put("ad_click_confirm_status", true);
        topOnAd.setLocalExtra(localExtras);
        // loadAd runs only after the local extras are set, so the request carries the screen size
        // and the click-confirm flag.
        topOnAd.loadAd();
    }

    @Override
    public void showSplash(ViewGroup container, @NonNull SplashAdCallback splashAdCallback, boolean release) {
        reportSimple("QFQSplashAd", "OnAdRequest", "");
        this.container = container;
        // The container is stored before this check, so even a rejected container stays saved; a
        // container that is not VISIBLE fails with code 12100.
        if (container.getVisibility() != View.VISIBLE) {
            splashAdCallback.onError(12100, "启动图容器必须可见", getScene());
            return;
        }
        // The two-argument overload passes true, so cancel runs only when a caller explicitly
        // passes false.
        if (!release) {
            loader.cancel();
        }
        // Registers this delegate with the splash callback; that callback type is the one showAd
        // and onLoadError receive, matching the AdDelegate type arguments.
        loader.addListener(this, splashAdCallback);
    }

    @Override
    public void showSplash(ViewGroup container, @NonNull SplashAdCallback splashAdCallback) {
        showSplash(container, splashAdCallback, true);
    }

    @Override
    public void showAd(final ATSplashAd ad, final SplashAdCallback callback) {
        // A second showAd on the same instance is ignored, so one instance shows at most once.
        if (showed) {
            return;
        }
        // 通过反射替换广告内部的监听器，以接收展示阶段的回调
        try {
            // getDeclaredField searches only the ad's own runtime class. If the field is absent or
            // inaccessible, the exception is printed and the ad is shown with the load listener,
            // whose show methods are empty, so the caller gets no onShow, click or timeout.
            Field field = ad.getClass().getDeclaredField("mListener");
            field.setAccessible(true);
            field.set(ad, this.createListener(callback));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        TextCheckUtil.checkStrings("Splash_TopOn", "showAd in");
        // Shows into the container saved by showSplash, which loadAdAsync may already have sized
        // to the full display.
        ad.show(getActivity(), container);
        showed = true;
    }

    @Override
    public void onLoadError(int code, String err, SplashAdCallback callback) {
        // Whatever code the cache passed in, the caller always sees 12100 together with the
        // cache's message.
        reportSimple("QFQSplashAd", "onError", err);
        if (callback != null) {
            callback.onError(12100, err, getScene());
        }
    }

    /**
     * 创建topon广告接口回调
     *
     * @param callback 回调接口
     * @return 返回topon广告接口回调
     */
    public final ATSplashExListener createListener(final SplashAdCallback callback) {
        return new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {

            }

            @Override
            public void onNoAdError(AdError adError) {

            }

            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                TextCheckUtil.checkStrings("QfqAdInfo", "AdId:" + getAdConfig().getAdId() + " splash:" + atAdInfo.toString());
                TextCheckUtil.checkStrings("Splash_TopOn", "onAdShow");
                if (atAdInfo != null) {
                    // The network firm ID is mapped to a platform name; only a non-blank name adds
                    // the platform, the network placement ID, the "top_un" ext value and the eCPM
                    // to the report.
                    String platformName = DeviceInfo.getPlatformName(atAdInfo.getNetworkFirmId());
                    if (!DeviceInfo.isBlank(platformName)) {
                        report.platform(platformName).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        report.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }

                reportSimple("QFQSplashAd", "onAdShow", "");
                // onShow receives the eCPM as a string instead of the null that CsjSplashAd
                // passes, and only once showed is true.
                if (callback != null) {
                    if (showed) callback.onShow(null, String.valueOf(atAdInfo.getEcpm()));
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                reportSimple("QFQSplashAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                TextCheckUtil.checkStrings("Splash_TopOn", "onAdDismiss");
                reportSimple("QFQSplashAd", "onAdTimeOver", "");
                if (callback != null) {
                    callback.onTimeout();
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo confirmInfo) {

            }
        };
    }
}
