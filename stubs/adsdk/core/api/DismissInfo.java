package adsdk.core.api;

/** Stand-in for the PDD ad SDK's DismissInfo: why a splash closed. */
public class DismissInfo {
    public final adsdk.core.model.CloseReason reason;

    public DismissInfo(adsdk.core.model.CloseReason reason) {
        this.reason = reason;
    }
}
