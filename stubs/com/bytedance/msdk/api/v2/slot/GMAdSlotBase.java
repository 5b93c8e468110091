package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for GroMore's ad slots: the settings of one ad request, built by a builder. */
public abstract class GMAdSlotBase {
    public String userId;
    public int adCount = 1;
    public int width;
    public int height;
    public boolean muted;
    public float volume;
    public int orientation;
    public int downloadType;
    public String rewardName;
    public int rewardAmount;
    public int timeOut;
    public int adStyleType;
    public Map<String, ?> customData = new HashMap<>();

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, S>, S extends GMAdSlotBase> {
        protected final S slot;

        protected Builder(S slot) {
            this.slot = slot;
        }

        public B setUserID(String userId) {
            slot.userId = userId;
            return (B) this;
        }

        public B setAdCount(int count) {
            slot.adCount = count;
            return (B) this;
        }

        public B setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return (B) this;
        }

        public B setMuted(boolean muted) {
            slot.muted = muted;
            return (B) this;
        }

        public B setVolume(float volume) {
            slot.volume = volume;
            return (B) this;
        }

        public B setOrientation(int orientation) {
            slot.orientation = orientation;
            return (B) this;
        }

        public B setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return (B) this;
        }

        public B setRewardName(String name) {
            slot.rewardName = name;
            return (B) this;
        }

        public B setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return (B) this;
        }

        public B setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return (B) this;
        }

        public B setCustomData(Map<String, ?> data) {
            slot.customData = data;
            return (B) this;
        }

        public B setBidNotify(boolean notify) {
            return (B) this;
        }

        public B setUseSurfaceView(boolean use) {
            return (B) this;
        }

        public B setSplashButtonType(int type) {
            return (B) this;
        }

        public B setAdStyleType(int type) {
            slot.adStyleType = type;
            return (B) this;
        }

        public B setBannerSize(int size) {
            return (B) this;
        }

        public B setRefreshTime(int seconds) {
            return (B) this;
        }

        public B setAllowShowCloseBtn(boolean allow) {
            return (B) this;
        }

        public B setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public B setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return (B) this;
        }

        public S build() {
            return slot;
        }
    }
}
