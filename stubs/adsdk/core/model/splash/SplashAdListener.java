package adsdk.core.model.splash;

import adsdk.core.model.CloseReason;

/** Stand-in for the PDD ad SDK's internal splash listener. */
public interface SplashAdListener {
    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onAdClose(CloseReason reason);

    void onAdLoadFailed();
}
