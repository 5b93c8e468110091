/*
 * Receives the result of the splash picture load and reports it with the ad and slot ids. On
 * success it hands the view to ReparentTask on the UI thread; on failure it shuts the splash down.
 */
package com.valdanor.amiibo.splashAD;

import android.view.ViewGroup;

import adsdk.core.image.ImageLoadListener;
import adsdk.core.report.EventReporter;
import adsdk.core.report.ReportParams;
import adsdk.core.thread.UiThread;

public class SplashLoadListener implements ImageLoadListener {

    public final SplashView splashView;
    public final String adId;
    public final String slotId;
    /**
     * Time taken just before the picture load began, used to compute the reported load duration.
     */
    public final long startTime;
    public final ViewGroup group;

    public SplashLoadListener(SplashView splashView, String adId, String slotId, long startTime, ViewGroup group) {
        this.splashView = splashView;
        this.adId = adId;
        this.slotId = slotId;
        this.startTime = startTime;
        this.group = group;
    }

    @Override
    public void onLoadSuccess(long loadTime) {
        ReportParams params = new ReportParams();
        // A load started at 2000 ms and finished at 2600 ms reports 600; the difference is cast to
        // int.
        params.setLoadDuration((int) (loadTime - startTime));
        params.setLoadResult(1);
        EventReporter.getInstance()
                .report(adId, slotId, params);
        // 图片拉取完毕，切换到主线程插入视图
        UiThread.getHandler().post(new ReparentTask(this));
    }

    @Override
    public void onLoadFailed() {
        ReportParams params = new ReportParams();
        params.setLoadResult(2);
        EventReporter.getInstance()
                .report(adId, slotId, params);
        // On failure the splash view is released and never added to the container, and the
        // listener is told.
        splashView.exit();
        splashView.advert.onAdLoadFailed();
    }
}
