package com.bytedance.msdk.api.v2.slot;

/** Stand-in for GroMore's GMAdOptionUtil: per-network options, kept but not used. */
public class GMAdOptionUtil {
    public static class Option {
    }

    public static class OptionBuilder {
        public Option build() {
            return new Option();
        }
    }

    public static OptionBuilder getGMAdSlotBaiduOption() {
        return new OptionBuilder();
    }

    public static OptionBuilder getGMAdSlotGDTOption() {
        return new OptionBuilder();
    }
}
