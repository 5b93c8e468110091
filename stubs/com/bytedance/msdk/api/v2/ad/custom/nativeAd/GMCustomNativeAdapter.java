package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.content.Context;

import java.util.List;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

/** Stand-in for GroMore's GMCustomNativeAdapter: a custom native load hands back its ads. */
public abstract class GMCustomNativeAdapter extends GMCustomBaseAdapter {
    public List<? extends GMCustomBaseNativeAd> ads;
    private boolean nativeAd = true;

    public abstract void load(Context context, GMAdSlotNative slot, GMCustomServiceConfig config);

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** True for self-rendered ads, false for express ones. */
    public boolean isNativeAd() {
        return nativeAd;
    }

    public final void callLoadSuccess(List<? extends GMCustomBaseNativeAd> ads) {
        this.ads = ads;
        callLoadSuccess();
    }
}
