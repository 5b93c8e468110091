package ad.mediation.model;

/**
 * Settings that a feed ad's container carries in its tag.
 */
public class AdViewTags {
    /** Show the rendered ad only after this many seconds. */
    public static class DelayConfig {
        public int delay;
    }
}
