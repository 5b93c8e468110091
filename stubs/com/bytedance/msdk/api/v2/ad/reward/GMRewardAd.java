package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import standin.Placeholder;

/** Stand-in for GroMore's GMRewardAd: loads at once; shown, it covers the activity, rewards, completes and closes. */
public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        Placeholder.post(() -> {
            loaded = true;
            callback.onRewardVideoAdLoad();
        }, callback::onRewardVideoCached);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        View view = Placeholder.cover(activity, "激励视频");
        GMRewardedAdListener l = listener;
        if (l == null) {
            return;
        }
        RewardItem item = new RewardItem(slot == null ? "" : slot.rewardName, slot == null ? 0 : slot.rewardAmount);
        Placeholder.post(l::onRewardedAdShow, () -> l.onRewardVerify(item), l::onVideoComplete, () -> {
            Placeholder.remove(view);
            l.onRewardedAdClosed();
        });
    }
}
