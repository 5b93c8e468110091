package adsdk.core.model;

/** Stand-in for the PDD ad SDK's CloseReason. */
public enum CloseReason {
    USER_CLOSE, OTHER
}
