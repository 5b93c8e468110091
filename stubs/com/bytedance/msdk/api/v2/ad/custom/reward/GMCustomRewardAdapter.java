package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** Stand-in for GroMore's GMCustomRewardAdapter. */
public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity activity);

    public final void callAdVideoCache() {
        event("cached");
    }

    public final void callRewardedAdShow() {
        event("show");
    }

    public final void callRewardVideoComplete() {
        event("complete");
    }

    public final void callRewardedAdClosed() {
        event("close");
    }

    public final void callRewardClick() {
        event("click");
    }
}
