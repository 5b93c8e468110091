package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import standin.Placeholder;

/** Stand-in for GroMore's GMUnifiedNativeAd: loads the slot's count of native ads at once (express when the style type is 1). */
public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        Placeholder.post(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new GMNativeAd(activity, adUnitId, slot.adStyleType == 1));
            }
            callback.onAdLoaded(ads);
        });
    }

    public void destroy() {
    }
}
