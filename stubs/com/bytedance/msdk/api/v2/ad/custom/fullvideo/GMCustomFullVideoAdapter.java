package com.bytedance.msdk.api.v2.ad.custom.fullvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/** Stand-in for GroMore's GMCustomFullVideoAdapter. */
public abstract class GMCustomFullVideoAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotFullVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return loadSucceeded ? GMAdConstant.AdIsReadyStatus.AD_IS_READY : GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public final void callAdVideoCache() {
        event("cached");
    }

    public final void callFullVideoAdShow() {
        event("show");
    }

    public final void callFullVideoAdClick() {
        event("click");
    }

    public final void callFullVideoComplete() {
        event("complete");
    }

    public final void callFullVideoAdClosed() {
        event("close");
    }
}
