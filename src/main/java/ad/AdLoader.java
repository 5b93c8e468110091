/*
 * Declares load methods that each take a scene code and a listener and return a loader, so calls
 * can be chained, plus checks by scene code for whether each kind of ad is cached.
 */
package ad;

/**
 * Loads an activity's ads ahead into the cache, by scene code.
 */
public interface AdLoader {
    AdLoader loadSplash(String adCode, AdListener listener);

    AdLoader loadBanner(String adCode, AdListener listener);

    AdLoader loadDefault(String adCode, AdListener listener);

    AdLoader loadInterstitial(String adCode, AdListener listener);

    AdLoader loadNative(String adCode, AdListener listener);

    AdLoader notifyUnsupported(String adCode, AdListener listener);
    AdLoader loadVideoAd(String adCode, AdListener listener);

    boolean isBannerCached(String adCode);

    boolean isDrawCached(String adCode);

    boolean isInterstitialCached(String adCode);

    boolean isFullVideoCached(String adCode);

    boolean isNativeCached(String adCode);

    boolean isRewardCached(String adCode);

    /**
     * Callback passed to every load method; onError carries a numeric code and a message.
     */
    interface AdListener {
        void onSuccess();

        void onError(int code, String msg);
    }
}
