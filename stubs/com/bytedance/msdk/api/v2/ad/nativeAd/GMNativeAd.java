package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMAdDislike;

import standin.Placeholder;

/**
 * Stand-in for GroMore's GMNativeAd: a self-rendered ad with a plain title and texts. Registering
 * the views fills the bound title and reports it shown; a click on the container reports a click.
 * An express ad renders into a placeholder view.
 */
public class GMNativeAd {
    private final Activity activity;
    private final String adUnitId;
    private final boolean express;
    private GMNativeAdListener listener;
    private View expressView;

    public GMNativeAd(Activity activity, String adUnitId, boolean express) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.express = express;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getDescription() {
        return "广告描述";
    }

    public String getSource() {
        return "standin";
    }

    public String getActionText() {
        return "查看详情";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return new ArrayList<>();
    }

    /** 3: one large image. */
    public int getAdImageMode() {
        return 3;
    }

    /** 3: opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public boolean isExpressAd() {
        return express;
    }

    public boolean hasDislike() {
        return true;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        View title = binder == null || binder.titleId == 0 ? null : container.findViewById(binder.titleId);
        if (title instanceof TextView) {
            ((TextView) title).setText(getTitle());
        }
        container.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        if (listener != null) {
            Placeholder.post(listener::onAdShow);
        }
    }

    public void render() {
        expressView = Placeholder.view(activity, getTitle());
        final GMNativeAdListener l = listener;
        if (l instanceof GMNativeExpressAdListener) {
            Placeholder.post(() -> ((GMNativeExpressAdListener) l).onRenderSuccess(-1, -2), l::onAdShow);
        }
    }

    public View getExpressView() {
        return expressView;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId, "standin-" + adUnitId);
    }

    public void destroy() {
        Placeholder.remove(expressView);
        expressView = null;
    }
}
