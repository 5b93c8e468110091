package adsdk.core.api.feed.express;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.valdanor.amiibo.feedsAD.template.view.FeedsAdView;
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;

import adsdk.core.api.AdRequest;
import adsdk.core.model.AdContent;
import adsdk.core.model.AdInfo;
import adsdk.core.model.Advert;
import standin.Placeholder;

/** Stand-in for the PDD ad SDK's ExpressFeedLoader: loads the request's count of the SDK's feed views at once. */
public class ExpressFeedLoader {
    public static void load(Context context, AdRequest request, ExpressFeedListener listener) {
        Placeholder.post(() -> {
            List<FeedsBaseADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.count); i++) {
                FeedsAdView view = new FeedsAdView(context);
                view.bind(new Advert(new AdInfo(request.slotId), new AdContent(request.slotId, 0)), listener);
                views.add(view);
            }
            listener.onADLoadSuccess(views);
        });
    }
}
