/*
 * Loads and plays a rewarded video through the Pangle SDK. load() first takes a ready ad from
 * VideoAdManager; if none is available, it starts the timeout and requests one. Either path ends
 * in bindRewardListeners, which attaches the playback and download callbacks and then posts
 * showRewardVideoAd to the UI thread. Playback events are reported through reportSimple and passed
 * to the caller's AdLoadListener, errors use code 2400, and closing the ad triggers a fresh
 * request. The download callbacks call resolvePackageName and resolveAppLabel, which share one
 * cached PackageInfo read from the downloaded file.
 */
package ad.mediation.core;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.core.model.AdInfo3;
import ad.core.model.EventReport;
import ad.core.model.AdSlotConfig;
import ad.load.RewardVideoListener;
import app.ad.sdk.core.manager.AdManager;
import app.ad.AdLoader4;
import app.util2.DeviceInfo;
import app.util2.VideoAdManager;

public class RewardVideoAdLoader extends AdReportBase implements AdLoader4 {
    public TTRewardVideoAd rewardAd;
    /**
     * packageInfo, packageName and appName are filled lazily by the resolve methods and kept for
     * the loader's lifetime, so each lookup runs again only while its value is still blank.
     */
    public PackageInfo packageInfo;
    public String packageName;
    public String appName;

    /**
     * The trace helpers return fixed values whatever their arguments, and traceEvent has an empty
     * body; every caller discards the result, so these calls do not change the loader's behaviour.
     */
    public static double traceValue(int i) {
        return 0.4392452769060212;
    }

    public static int traceCheckpoint(long seed, float f, String marker, int i) {
        return 789520394;
    }

    public static int traceStep(int i) {
        return -465961243;
    }

    public static void traceEvent(String marker) {
    }

    public static double traceTick() {
        return 0.6284155331174761;
    }

    public RewardVideoAdLoader(AdSlotConfig adSlotConfig, AdInfo3 adInfo3, String source, Activity mActivity) {
        super(adSlotConfig, adInfo3, source, mActivity, true);
        traceValue(-350367630);
        this.packageName = null;
        this.appName = null;
        traceEvent("dvq");
        this.packageInfo = null;
        traceValue(-87543638);
    }

    @Override
    public void load(@NonNull AdLoadListener listener, boolean isMain) {
        // The isMain flag is ignored, so both overloads behave the same.
        load(listener);
        traceStep(438909934);
    }

    @Override
    public void load(@NonNull AdLoadListener listener) {
        // Without an initialized SDK manager, the caller gets code 2400 and no report is created.
        if (AdManager.getInstance().getAdManager() == null) {
            traceTick();
            listener.onError(2400, "sdk is uninitialized", getAdConfig().getChannel(), getScene());
            return;
        }
        traceEvent("ngw");
        report = EventReport.create(this.slot, 4, getAdConfig());
        // A ready ad from VideoAdManager is shown straight away without starting the timeout; only
        // the request path calls startTimeout.
        this.rewardAd = VideoAdManager.getInstance().takeRewardVideoAd(getAdConfig());
        traceValue(574021107);
        if (this.rewardAd != null) {
            bindRewardListeners(listener);
        } else {
            traceCheckpoint(-4048664771627247324L, 0.4847508F, "rnidmdhr", -1473905630);
            startTimeout();
            VideoAdManager.getInstance().requestAd(this.slot, getAdConfig(), 4, new RewardVideoListener() {
                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    rewardAd = ad;
                    bindRewardListeners(listener);
                }

                @Override
                public void onError(int code, String message) {
                    // adBridge is released on failure before the caller is notified, as it also is
                    // on show, close and video error.
                    if (adBridge != null) {
                        adBridge.release();
                    }
                    reportSimple("QFQRewardVideoAd", "onError", message);
                    listener.onError(2400, message, getAdConfig().getChannel(), getScene());
                }
            });
        }
    }

    public final void bindRewardListeners(@NonNull final AdLoadListener listener) {
        this.rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdVideoBarClick() {
                reportSimple("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdShow() {
                reportSimple("QFQRewardVideoAd", "onAdShow", "");
                // On show, adBridge is released and applyConfig is called with the channel and ad
                // kind 4, the same kind used when the report was created.
                listener.notifyShow(null);
                if (adBridge != null) {
                    adBridge.release();
                }
                applyConfig(getAdConfig().getChannel(), 4);
            }

            @Override
            public void onAdClose() {
                if (adBridge != null) {
                    adBridge.release();
                }
                reportSimple("QFQRewardVideoAd", "onAdClose", "");
                listener.notifyClose(null);
                // A new request is issued with no listener right after the close, so nothing in
                // this loader is notified of its outcome.
                VideoAdManager.getInstance().requestAd(slot, getAdConfig(), 4, null);
            }

            @Override
            public void onVideoComplete() {
                reportSimple("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                if (adBridge != null) {
                    adBridge.release();
                }
                // A playback error after a successful load is reported under the onError event
                // name and sent to the caller as code 2400.
                reportSimple("QFQRewardVideoAd", "onError", "填充成功，展示失败");
                listener.onError(2400, "填充成功，展示失败", getAdConfig().getChannel(), getScene());
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int reserve, String message) {
                reportSimple("QFQRewardVideoAd", "onRewardVerify", rewardName);
                // A failed verification is still reported but never reaches the caller, so
                // onRewardVerify fires only for verified rewards.
                if (rewardVerify) {
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }

            @Override
            public void onSkippedVideo() {
                reportSimple("QFQRewardVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });
        traceCheckpoint(-1538246792909125659L, 0.7387409F, "lbxklb", 991195827);
        this.rewardAd.setDownloadListener(new TTAppDownloadListener() {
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
                reportSimple("QFQRewardVideoAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                // A download failure goes to the caller through onDownloadError, separate from the
                // playback onError path.
                listener.onDownloadError(2400, "应用下载异常");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportSimple("QFQRewardVideoAd", "onDownloadFinished", String.format("%s,%s,%s", fileName, resolvePackageName(fileName), resolveAppLabel(fileName, appName)));
                listener.onDownloadFinished();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportSimple("QFQRewardVideoAd", "onInstalled", String.format("%s,%s,%s", fileName, resolvePackageName(fileName), resolveAppLabel(fileName, appName)));
                listener.onInstalled();
            }
        });
        traceEvent("cht");
        // Showing runs on the UI thread through runOnUiThread, and only after both listeners are
        // set, so events from the start of playback reach them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardAd.showRewardVideoAd(getActivity());
            }
        });
    }

    public final String resolvePackageName(String fileName) {
        try {
            // The package name is looked up only while it is blank; once it is set, even to "-",
            // later calls return it without reading fileName.
            if (DeviceInfo.isBlank(this.packageName)) {
                traceTick();
                // packageInfo is read from the first fileName seen by either resolve method and
                // reused afterwards, even when a later call passes a different file.
                if (this.packageInfo == null) {
                    this.packageInfo = DeviceInfo.getApkPackageInfo(AdManager.getInstance().getContext(), fileName);
                }
                if (this.packageInfo != null) {
                    traceStep(87360248);
                    this.packageName = this.packageInfo.packageName;
                }
                traceEvent("nfrvrge");
                if (DeviceInfo.isBlank(this.packageName)) {
                    // "-" fills the package slot of the report string when no name could be read,
                    // and because it is not blank it also stops further lookups.
                    this.packageName = "-";
                }
            }
        } catch (Exception e) {
            // On an exception the current value is returned, which may still be null if nothing
            // has been cached yet.
            return this.packageName;
        }
        traceEvent("jhvjbf");
        return this.packageName;
    }

    public final String resolveAppLabel(String fileName, String fallbackName) {
        try {
            if (DeviceInfo.isBlank(this.appName)) {
                traceCheckpoint(-3037269043778261948L, 0.8099698F, "skly", -1037580074);
                if (this.packageInfo == null) {
                    this.packageInfo = DeviceInfo.getApkPackageInfo(AdManager.getInstance().getContext(), fileName);
                }
                if (this.packageInfo != null) {
                    traceEvent("mjy");
                    this.appName = String.valueOf(AdManager.getInstance().getContext().getPackageManager().getApplicationLabel(this.packageInfo.applicationInfo));
                }
                traceCheckpoint(6144905924312140126L, 0.07486832F, "ijkrfjg", 1011858128);
                // When no label was read from the archive, the appName passed in by the SDK
                // callback is used instead.
                if (DeviceInfo.isBlank(this.appName)) {
                    this.appName = fallbackName;
                }
            }
        } catch (Exception e) {
            // Any exception falls back to the SDK-supplied name and caches it for later calls.
            this.appName = fallbackName;
            return this.appName;
        }
        traceValue(2124117758);
        return this.appName;
    }
}
