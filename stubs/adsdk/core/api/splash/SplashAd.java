package adsdk.core.api.splash;

import android.view.ViewGroup;

import com.valdanor.amiibo.splashAD.SplashView;

import adsdk.core.api.AdRequest;
import adsdk.core.api.DismissInfo;
import adsdk.core.model.AdContent;
import adsdk.core.model.AdInfo;
import adsdk.core.model.CloseReason;

/** Stand-in for the PDD ad SDK's SplashAd: loads at once into the container through the SDK's SplashView. */
public class SplashAd {
    private final AdRequest request;
    private final SplashAdListener listener;

    public SplashAd(AdRequest request, SplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadInto(ViewGroup container) {
        adsdk.core.model.splash.SplashAd ad = new adsdk.core.model.splash.SplashAd(
                new AdInfo(request.slotId), new AdContent(request.slotId, 0));
        SplashView view = new SplashView(container.getContext(), new adsdk.core.model.splash.SplashAdListener() {
            @Override
            public void onADPresent() {
                listener.onADPresent();
            }

            @Override
            public void onADClicked() {
                listener.onADClicked();
            }

            @Override
            public void onADExposure() {
                listener.onADExposure();
            }

            @Override
            public void onAdClose(CloseReason reason) {
                listener.onADDismissed(new DismissInfo(reason));
            }

            @Override
            public void onAdLoadFailed() {
                listener.onADLoadFailure(new Exception("image load failed"));
            }
        }, ad);
        listener.onADLoadSuccessWaterFall();
        view.showAd(container);
    }

    public void notifyBidWin(int price) {
    }
}
