package adsdk.core.model.splash;

import adsdk.core.model.AdContent;
import adsdk.core.model.AdInfo;
import adsdk.core.model.Advert;

/** Stand-in for the PDD ad SDK's loaded splash ad. */
public class SplashAd extends Advert {
    public SplashAd(AdInfo info, AdContent content) {
        super(info, content);
    }
}
