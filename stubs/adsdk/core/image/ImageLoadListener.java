package adsdk.core.image;

/** Stand-in for the PDD ad SDK's ImageLoadListener. */
public interface ImageLoadListener {
    void onLoadSuccess(long loadTime);

    void onLoadFailed();
}
