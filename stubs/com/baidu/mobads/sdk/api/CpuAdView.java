package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import standin.Placeholder;

/**
 * Stand-in for Baidu's CpuAdView: a content-feed view. Requesting data without an app id fails;
 * otherwise it shows a placeholder and reports an ad impression.
 */
public class CpuAdView extends FrameLayout {
    private final String appId;
    private final int channel;
    private final CpuAdViewInternalStatusListener listener;

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String reason);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);

        void onExitLp();

        void onLpContentStatus(java.util.Map<String, Object> contentStatus);
    }

    public CpuAdView(Context context, String appId, int channel, CPUWebAdRequestParam param, CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appId = appId;
        this.channel = channel;
        this.listener = listener;
    }

    public void requestData() {
        if (appId == null || appId.isEmpty()) {
            Placeholder.post(() -> listener.loadDataError("appsid is empty"));
            return;
        }
        Placeholder.showIn(this, "内容联盟 " + channel);
        Placeholder.post(() -> listener.onContentImpression("1"), () -> listener.onAdImpression("1"));
    }
}
