package com.bytedance.msdk.api.v2.ad.custom.bean;

/** Stand-in for GroMore's GMCustomServiceConfig: the custom network's code id of one request. */
public class GMCustomServiceConfig {
    private final String slotId;

    public GMCustomServiceConfig(String slotId) {
        this.slotId = slotId;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }
}
