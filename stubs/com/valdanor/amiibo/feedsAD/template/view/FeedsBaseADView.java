package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;
import android.widget.FrameLayout;

import adsdk.core.api.feed.express.ExpressFeedListener;
import adsdk.core.model.AdContent;
import adsdk.core.model.Advert;

/**
 * Stand-in for the PDD ad SDK's feed view base: holds the ad and passes the view's events to the
 * loader's listener.
 */
public abstract class FeedsBaseADView extends FrameLayout {
    public Advert advert;
    public Listener listener;

    public interface Listener {
        void onAdClicked(FeedsBaseADView view);

        void onAdOpened(FeedsBaseADView view);

        void onAdProgress(FeedsBaseADView view);

        void onAdFinished(FeedsBaseADView view);
    }

    public FeedsBaseADView(Context context) {
        super(context);
    }

    public void bind(Advert ad, ExpressFeedListener feedListener) {
        this.advert = ad;
        this.listener = new Listener() {
            @Override
            public void onAdClicked(FeedsBaseADView view) {
                feedListener.onADClicked(view);
            }

            @Override
            public void onAdOpened(FeedsBaseADView view) {
                feedListener.onADLeftApplication(view);
            }

            @Override
            public void onAdProgress(FeedsBaseADView view) {
                feedListener.onRenderSuccess(view);
                feedListener.onADExposure(view);
            }

            @Override
            public void onAdFinished(FeedsBaseADView view) {
                feedListener.onRenderFail(view);
            }
        };
    }

    public abstract AdContent getFeedsAdvertData();

    public void render() {
    }

    /** Renders the ad into this view. */
    public void ཛྷ() {
        render();
    }

    /** Told of a won bid. */
    public void उ(int price) {
    }

    /** Releases the view. */
    public void ഥ() {
        removeAllViews();
    }
}
