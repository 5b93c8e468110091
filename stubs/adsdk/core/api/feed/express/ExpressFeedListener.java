package adsdk.core.api.feed.express;

import java.util.List;

import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;

/** Stand-in for the PDD ad SDK's ExpressFeedListener. */
public interface ExpressFeedListener {
    void onADLoadSuccess(List<FeedsBaseADView> list);

    void onADLoadFailure(Exception e);

    void onADLeftApplication(FeedsBaseADView view);

    void onRenderSuccess(FeedsBaseADView view);

    void onRenderFail(FeedsBaseADView view);

    void onADExposure(FeedsBaseADView view);

    void onADClicked(FeedsBaseADView view);
}
