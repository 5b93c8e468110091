/*
 * Shows a feed advert with a title, a description and three pictures, and reports its load and
 * click results. render builds the view once and starts three picture loads whose listeners share
 * impressionCount; the third success reports the load and shows the advert, while any picture
 * failure or rendering exception ends it through onAdFinished. A click is tracked, then opens a
 * deep link or else the landing page, reporting a different click result for each.
 */
package com.valdanor.amiibo.feedsAD.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdanor.amiibo.R;

import adsdk.core.action.AdActionHandler;
import adsdk.core.image.ImageLoadListener;
import adsdk.core.image.ImageLoader;
import adsdk.core.model.AdContent;
import adsdk.core.report.EventReporter;
import adsdk.core.report.ReportParams;

/**
 * feeds三图广告视图
 */
public class FeedsAdView extends FeedsBaseADView {

    /**
     * Set only after super.render succeeds, so later render calls return at once; if super.render
     * throws, it stays false.
     */
    public boolean rendered;

    /**
     * Counts successful picture loads across all three listeners; the advert is shown when it
     * reaches exactly 3.
     */
    public int impressionCount;

    public FeedsAdView(Context context) {
        super(context);
        rendered = false;
        impressionCount = 0;
    }

  private View.OnClickListener getOnClickListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final String adId = advert.getAdInfo().getAdId();
        final String slotId = advert.getContent().getSlotId();

        // The click is tracked with the view's current size before the open path is chosen.
        AdActionHandler.getInstance()
            .trackClick(advert, getWidth(), getHeight());
        listener.onAdClicked(FeedsAdView.this);
        // Result 1 is reported and the listener hears onAdOpened when the deep link opens;
        // otherwise result 2 is reported and the landing page is opened instead.
        if (AdActionHandler.getInstance().tryDeepLink(advert)) {
          ReportParams params = new ReportParams();
          params.setClickResult(1);
          EventReporter.getInstance()
              .report(adId, slotId, params);
          listener.onAdOpened(FeedsAdView.this);
        } else {
          ReportParams params = new ReportParams();
          params.setClickResult(2);
          EventReporter.getInstance()
              .report(adId, slotId, params);
          AdActionHandler.getInstance().openLandingPage(adId, advert, listener);
        }
      }
    };
  }

    @Override
    public AdContent getFeedsAdvertData() {
        return advert != null ? advert.getContent() : null;
    }

    @Override
    public void render() {
        if (rendered) {
            return;
        }

        try {
            super.render();
            rendered = true;

            LayoutInflater.from(getContext())
                .inflate(R.layout.feeds_view_3_9_1, this, true);

            final AdContent advertData = getFeedsAdvertData();

            ((TextView) findViewById(R.id.title))
                .setText(advertData.getTitle());
            ((TextView) findViewById(R.id.descript))
                .setText(advertData.getDescription());

            // Each load gets its own start time, taken just before its call, so the three
            // durations are measured separately.
            ImageLoader.getInstance()
                .loadImage((String) advertData.getImageUrls().get(0),
                    (ImageView) findViewById(R.id.picture_1),
                    createImpressionListener(System.currentTimeMillis()));
            ImageLoader.getInstance()
                .loadImage((String) advertData.getImageUrls().get(1),
                    (ImageView) findViewById(R.id.picture_2),
                    createImpressionListener(System.currentTimeMillis()));
            ImageLoader.getInstance()
                .loadImage((String) advertData.getImageUrls().get(2),
                    (ImageView) findViewById(R.id.picture_3),
                    createImpressionListener(System.currentTimeMillis()));

            // The icon is optional and is loaded without a listener, so it never counts toward the
            // three successful loads.
            if (!TextUtils.isEmpty(advertData.getIconUrl())) {
                ImageLoader.getInstance()
                    .displayImage(advertData.getIconUrl(),
                        (ImageView) findViewById(R.id.advert_icon), 0, 0, null);
            }

            findViewById(R.id.advert)
                .setOnClickListener(getOnClickListener());
        } catch (Exception e) {
            listener.onAdFinished(this);
        }
    }

    /**
     * 图片加载监听: 上报加载结果, 三张图片都加载成功后显示广告
     */
    public final ImageLoadListener createImpressionListener(final long startTime) {

        // The ids are read when the listener is created, so advert must already be set at that
        // point.
        final String adId = advert.getAdInfo().getAdId();
        final String slotId = advert.getContent().getSlotId();

        return new ImageLoadListener() {
            @Override
            public void onLoadSuccess(long loadTime) {
                impressionCount++;
                if (impressionCount == 3) {
                    ReportParams params = new ReportParams();
                    // The duration comes from the listener whose success is the third: if it
                    // started at 1000 ms and finished at 1350 ms, 350 is reported.
                    params.setLoadDuration((int) (loadTime - startTime));
                    params.setLoadResult(1);
                    EventReporter.getInstance()
                        .report(adId, slotId, params);
                    listener.onAdProgress(FeedsAdView.this);
                    findViewById(R.id.advert).setVisibility(VISIBLE);
                }
            }

            @Override
            public void onLoadFailed() {
                // Each failed picture reports result 2 and calls onAdFinished on its own, whatever
                // the other loads do.
                ReportParams params = new ReportParams();
                params.setLoadResult(2);
                EventReporter.getInstance()
                    .report(adId, slotId, params);
                listener.onAdFinished(FeedsAdView.this);
            }
        };
    }
}
