package adsdk.core.api.splash;

import adsdk.core.api.DismissInfo;

/** Stand-in for the PDD ad SDK's SplashAdListener. */
public interface SplashAdListener {
    void onADLoadSuccessWaterFall();

    void onADLoadSuccessBidding(int ecpm);

    void onADLoadFailure(Exception e);

    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onADDismissed(DismissInfo info);

    void onRenderFailed();

    void onLandViewDismissed();
}
