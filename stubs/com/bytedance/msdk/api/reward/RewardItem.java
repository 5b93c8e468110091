package com.bytedance.msdk.api.reward;

/** Stand-in for GroMore's RewardItem: the reward a watched video earns. */
public class RewardItem {
    private final String name;
    private final float amount;

    public RewardItem(String name, float amount) {
        this.name = name;
        this.amount = amount;
    }

    public boolean rewardVerify() {
        return true;
    }

    public float getAmount() {
        return amount;
    }

    public String getRewardName() {
        return name;
    }

    public java.util.Map<String, Object> getCustomData() {
        return new java.util.HashMap<>();
    }
}
