/*
 * Loads one splash ad from the TTAdNative SDK into a caller-supplied container and passes its
 * lifecycle to a SplashAdCallback, reporting each step through reportSimple. showSplash checks
 * that the ad manager exists and the container is visible, builds the request with buildAdSlot,
 * then loads with a 5000 time limit. A load error or timeout retries by calling showSplash again
 * until retryCount reaches maxRetry. The fields loaded and retryCount belong to the instance and
 * this class never resets them, so they count across every showSplash call on the same object.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;
import app.ad.RewardAd;
import app.ad.sdk.core.manager.AdManager;

public class CsjSplashAd extends AdReportBase implements RewardAd {
    /**
     * Guards callback.onShow so it fires at most once per instance, even if the SDK reports
     * onAdShow again.
     */
    public boolean loaded;
    /**
     * Failed load attempts so far, compared against maxRetry right after each increment.
     */
    public int retryCount;
    /**
     * With the value 2 the caller sees at most two load attempts. The first failure moves
     * retryCount from 0 to 1 and retries; the second moves it from 1 to 2, reaches the limit and
     * reports the error.
     */
    public int maxRetry;

    public CsjSplashAd(AdSlotConfig adSlot, AdInfo3 ad, String scene, Activity activity) {
        super(adSlot, ad, scene, activity, false);
        loaded = false;
        retryCount = 0;
        maxRetry = 2;
    }

    @Override
    public void showSplash(final ViewGroup container, @NonNull final SplashAdCallback callback, boolean isRelease) {
        // A new report is created on every call, including the retries issued from the listener,
        // replacing the one from the previous attempt.
        report = EventReport.create(slot, 1, getAdConfig());
        // Without the SDK's ad manager no TTAdNative can be created, so the call fails at once
        // with code 2100 and is not retried.
        if (AdManager.getInstance().getAdManager() == null) {
            reportSimple("QFQSplashAd", "onError", "qfq尚未初始化");
            callback.onError(2100, "启动图异常", getScene());
            return;
        }
        // The container must already be VISIBLE; INVISIBLE or GONE ends the call with an error
        // before any request is made.
        if (container.getVisibility() != View.VISIBLE) {
            reportSimple("QFQSplashAd", "onError", "容器view不可见");
            callback.onError(2100, "启动图容器必须可见", getScene());
            return;
        }
        final TTAdNative ttAdNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());

        reportSimple("QFQSplashAd", "OnAdRequest", "");
        String id = getAdConfig().getAdId();
        AdSlot adSlot = this.buildAdSlot(slot, id);
        // The last argument, 5000, is the load time limit handed to the SDK; exceeding it is
        // signalled through onTimeout rather than onError.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The message records the attempt number before the increment, e.g. "times(0)" on
                // the first failure.
                final String message = "times(" + retryCount + ")" + msg;
                reportSimple("QFQSplashAd", "onError", message);
                if (++retryCount >= maxRetry) {
                    // Once the limit is reached the error is posted to the container's message
                    // queue, so the callback runs later on the UI thread instead of inside the SDK
                    // callback.
                    if (container != null) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(2100, message, getScene());
                            }
                        });
                    } else {
                        callback.onError(2100, message, getScene());
                    }
                } else {
                    // The two-argument overload leads back to the start of the three-argument
                    // showSplash, rerunning the checks and sending a new request with the same
                    // container and callback.
                    showSplash(container, callback);
                }
            }

            @Override
            public void onTimeout() {
                final String message = "times(" + retryCount + ")csj启动图广告加载超时";
                reportSimple("QFQSplashAd", "onError", message);
                // Same retry rule as onError, but the final error is delivered directly rather
                // than posted through the container.
                if (++retryCount >= maxRetry) {
                    callback.onError(2100, message, getScene());
                } else {
                    showSplash(container, callback);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad counts as a failure right away and is not retried.
                if (ttSplashAd == null) {
                    reportSimple("QFQSplashAd", "onError", "广告为空");
                    callback.onError(2100, "启动图异常", getScene());
                } else {
                    // Existing children are removed first, so the splash view becomes the
                    // container's only child.
                    container.removeAllViews();
                    View splashView = ttSplashAd.getSplashView();
                    container.addView(splashView);
                    // Download events are only reported; none of them reaches the caller's
                    // callback.
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            reportSimple("QFQSplashAd", "onDownloadPaused", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            reportSimple("QFQSplashAd", "onDownloadFailed", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            reportSimple("QFQSplashAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            reportSimple("QFQSplashAd", "onInstalled", String.format("%s,%s", fileName, appName));
                        }
                    });
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            reportSimple("QFQSplashAd", "onAdClicked", i + "");

                            callback.onAdClicked();
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            reportSimple("QFQSplashAd", "onAdShow", i + "");
                            // The first show calls onShow with two nulls; later show events are
                            // only reported.
                            if (!loaded) {
                                callback.onShow(null, null);
                                loaded = true;
                            }
                            // Runs on every show event, unlike onShow, which is limited by loaded.
                            applyConfig(getAdConfig().getChannel(), 1);

                        }

                        @Override
                        public void onAdSkip() {
                            reportSimple("QFQSplashAd", "onAdSkip", "");
                            callback.onSkip();
                        }

                        @Override
                        public void onAdTimeOver() {
                            // The end of the display time is passed on as callback.onTimeout, the
                            // same callback TopOnSplashAd uses when its ad is dismissed.
                            reportSimple("QFQSplashAd", "onAdTimeOver", "");
                            callback.onTimeout();
                        }
                    });
                }
            }
        }, 5000);
    }

    @Override
    public void showSplash(ViewGroup container, @NonNull SplashAdCallback callback) {
        showSplash(container, callback, false);

    }

    /**
     * Requests one ad with 1080x1920 image and express sizes, deep links enabled, orientation
     * value 1, and the user ID from the slot config; sdkAdId becomes the code ID.
     */
    public final AdSlot buildAdSlot(AdSlotConfig param, String sdkAdId) {
        return new AdSlot.Builder()
                .setCodeId(sdkAdId)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setMediaExtra("media_extra")
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setUserID(param.getUserId())
                .build();
    }
}
