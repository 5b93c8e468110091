package com.bytedance.msdk.api.v2.slot;

/** Stand-in for GroMore's splash slot. */
public class GMAdSlotSplash extends GMAdSlotBase {
    public static class Builder extends GMAdSlotBase.Builder<Builder, GMAdSlotSplash> {
        public Builder() {
            super(new GMAdSlotSplash());
        }
    }
}
