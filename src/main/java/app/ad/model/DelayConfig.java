/*
 * A serializable carrier for one public int delay value, with a static enablement check that does
 * not depend on any instance.
 */
package app.ad.model;

import java.io.Serializable;

/**
 * 延迟占位实体。
 */
public class DelayConfig implements Serializable {
    /** 始终返回 false。 */
    public static boolean isEnabled() {
        return false;
    }
    /** 延迟值。 */
    public int delay;
}
