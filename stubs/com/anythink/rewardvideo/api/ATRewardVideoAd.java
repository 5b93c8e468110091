package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import standin.Placeholder;

/** Stand-in for TopOn's ATRewardVideoAd: loads at once; shown, it covers the activity, rewards, ends and closes. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void load() {
        Placeholder.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return loaded;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (loaded) {
            list.add(new ATAdInfo(placementId));
        }
        return list;
    }

    public void show(Activity activity) {
        View cover = Placeholder.cover(activity, "激励视频");
        ATAdInfo info = new ATAdInfo(placementId);
        loaded = false;
        ATRewardVideoExListener l = listener;
        if (l != null) {
            Placeholder.post(() -> l.onRewardedVideoAdPlayStart(info), () -> l.onReward(info),
                    () -> l.onRewardedVideoAdPlayEnd(info), () -> {
                        Placeholder.remove(cover);
                        l.onRewardedVideoAdClosed(info);
                    });
        }
    }
}
