/*
 * Loads one feed ad from the ad SDK and puts it into a caller's container, using either a
 * self-drawn layout or an SDK-drawn express view, as the config's render type decides. show checks
 * the ad manager, creates the native loader once and makes a fresh event report, then calls
 * loadFeedAd for render type 0 or loadExpressAd for render type 1; both build their request
 * through buildAdSlot. Self-drawn ads inflate a layout per image mode, size it with setAspectRatio
 * and pass it to registerNativeAd for click and impression callbacks. Express ads are drawn by the
 * SDK and added when rendering succeeds, sometimes after a delay read from the container's tag.
 * feedAd and expressAd hold the most recently loaded ad, and destroy releases only the express
 * one.
 */
package ad.mediation.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import app.ad.SplashAd;
import app.ad.sdk.core.manager.AdManager;
import ad.mediation.model.AdViewTags;
import ad.rewardvideo.AdReporter;
import app.util2.DisplayUtils;
import app.util2.ImageLoader;
import com.adsdk.app.R;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import ad.core.model.EventReport;

/**
 * Follows the splash ad contract but serves feed ads. The AdEventListener given to show is the
 * only way results reach the caller, through onError, onAdShow and onAdClicked.
 */
public class FeedAdLoader extends AdReportBase implements SplashAd {
    /**
     * Created on the first show and reused by later calls, so every request from this loader goes
     * through the same native object.
     */
    public TTAdNative adNative;
    /**
     * Set only on the express path, and replaced by each successful express load; destroy releases
     * it.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Self-drawn ad from the latest load; only the first item of the returned list is kept.
     */
    public TTFeedAd feedAd;
    /**
     * Used only to schedule the delayed insertion of the express view in onRenderSuccess.
     */
    public AdReporter reporter = new AdReporter();

    /**
     * Passes false as the base class's fourth argument; slot, config and activity are later read
     * through the base class.
     */
    public FeedAdLoader(AdSlotConfig adSlot, AdInfo3 config, Activity activity) {
        super(adSlot, config, activity, false);
        traceLabel(true, "epvnpcp");
    }

    @Override
    public void show(ViewGroup container, @NonNull AdEventListener adListener) {
        // Without an SDK-level manager there is nothing to load from, so this fails at once with
        // code 2000 and a fixed message and makes no request.
        if (AdManager.getInstance().getAdManager() == null) {
            traceLabel(false, "gkbms");
            adListener.onError(2000, "广告平台出错");
            return;
        }
        traceLabel(false, "hdskt");
        // Created only once; later calls on the same instance reuse it.
        if (adNative == null) {
            adNative = AdManager.getInstance().getAdManager().createAdNative(getActivity());
        }
        traceTag();
        // A new report is made on every show, so events from an earlier call are not carried into
        // this one.
        report = EventReport.create(slot, 0, getAdConfig());
        // Render type 0 takes the self-drawn path and 1 the express path. Any other value loads
        // nothing, and the listener is never called.
        if (getAdConfig().getRenderType() == 0) {
            checkpointLabel(0.6465874279799817);
            loadFeedAd(container, adListener);
        } else if (getAdConfig().getRenderType() == 1) {
            loadExpressAd(container, adListener);
        }
        traceTag();
    }

    @Override
    public void show(ViewGroup container, @NonNull AdEventListener listener, boolean autoShow) {
        show(container, listener);
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            traceWeight(0.8182651134642587, 0.3507937313769016, "hvl", 0.32736248F);
            expressAd.destroy();
        }
        traceTag();
    }

    /**
     * Requests one self-drawn ad. The request is asynchronous, so this returns before any view is
     * added. adNative must already be set, which show does first.
     */
    public final void loadFeedAd(ViewGroup container, AdEventListener adListener) {
        adNative.loadFeedAd(buildAdSlot(slot, getAdConfig().getAdId()), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                reportSimple("QFQFeedAd", "onError", message);
                traceStep(false);
                adListener.onError(code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is only reported, not forwarded, so in that case the
                // caller's listener gets neither onError nor onAdShow.
                if (ads != null && ads.size() > 0) {
                    traceStep(false);
                    // Only the first ad is used even if more were returned, because buildAdSlot
                    // asks for a count of 1.
                    feedAd = ads.get(0);
                    View adView;
                    // Each image mode inflates and fills its own layout. A mode not listed falls
                    // to default, which adds no view and registers nothing, so the caller hears
                    // nothing back.
                    switch (feedAd.getImageMode()) {
                        case TTAdConstant.IMAGE_MODE_LARGE_IMG: {
                            traceStep(false);
                            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_pic, null);
                            TextView titleTxt = convertView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTxt = convertView.findViewById(R.id.tv_listitem_ad_desc);
                            traceStep(true);
                            ImageView imgView = convertView.findViewById(R.id.iv_listitem_image);
                            ImageView dislikeBtn = convertView.findViewById(R.id.adDefaultIcon);
                            // Sizes the image before it is attached: its width becomes the slot
                            // width and its height that width divided by 1.78.
                            setAspectRatio(imgView);

                            container.addView(convertView);

                            titleTxt.setText(feedAd.getTitle());
                            descTxt.setText(feedAd.getDescription());
                            traceStep(true);
                            // The view named dislikeBtn shows the ad's logo bitmap; no dislike
                            // handling is attached to it here.
                            dislikeBtn.setImageBitmap(feedAd.getAdLogo());
                            // Only the first image is shown. A missing or invalid image leaves the
                            // view empty, but the ad is still added and registered.
                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                TTImage image = feedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    traceStep(false);
                                    ImageLoader.load(getActivity(), imgView, image.getImageUrl());
                                }
                            }
                            traceStep(false);

                            // registration on the nativeAd basis
                            adView = convertView;

                            // Registration wires clicks and impressions on the whole inflated view
                            // to the caller's listener.
                            registerNativeAd(adView, feedAd, adListener);
                            break;
                        }
                        case TTAdConstant.IMAGE_MODE_GROUP_IMG: {
                            traceStep(true);
                            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_group_pic, null);
                            // Here the view is attached before its children are looked up and
                            // filled.
                            container.addView(convertView);
                            TextView titleTxt = convertView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTxt = convertView.findViewById(R.id.tv_listitem_ad_desc);
                            ImageView imgView1 = convertView.findViewById(R.id.iv_listitem_image1);
                            traceStep(false);
                            ImageView imgView2 = convertView.findViewById(R.id.iv_listitem_image2);
                            ImageView imgView3 = convertView.findViewById(R.id.iv_listitem_image3);
                            ImageView dislikeBtn = convertView.findViewById(R.id.adDefaultIcon);
                            LinearLayout group = convertView.findViewById(R.id.layout_image_group);
                            traceStep(true);

                            titleTxt.setText(feedAd.getTitle());
                            descTxt.setText(feedAd.getDescription());
                            dislikeBtn.setImageBitmap(feedAd.getAdLogo());
                            // The three images are loaded only when the list has at least three
                            // entries; with fewer, all three views stay empty. Each image is
                            // checked on its own, so one invalid entry skips just its view.
                            if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                                traceStep(true);
                                final TTImage image1 = feedAd.getImageList().get(0);
                                final TTImage image2 = feedAd.getImageList().get(1);
                                final TTImage image3 = feedAd.getImageList().get(2);
                                if (image1 != null && image1.isValid()) {
                                    ImageLoader.load(getActivity(), imgView1, image1.getImageUrl());
                                }
                                traceStep(false);
                                if (image2 != null && image2.isValid()) {
                                    ImageLoader.load(getActivity(), imgView2, image2.getImageUrl());
                                }
                                traceStep(false);
                                if (image3 != null && image3.isValid()) {
                                    ImageLoader.load(getActivity(), imgView3, image3.getImageUrl());
                                }
                            }
                            traceStep(true);
                            // The whole image row is sized as one block, slot width by width /
                            // 1.78, instead of each image.
                            setAspectRatio(group);

                            adView = convertView;
                            registerNativeAd(adView, feedAd, adListener);
                            break;
                        }
                        case TTAdConstant.IMAGE_MODE_VIDEO: {
                            traceStep(false);
                            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_video, null);
                            TextView titleTxt = convertView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTxt = convertView.findViewById(R.id.tv_listitem_ad_desc);
                            traceStep(true);
                            ImageView dislikeBtn = convertView.findViewById(R.id.adDefaultIcon);
                            FrameLayout videoLayout = convertView.findViewById(R.id.iv_listitem_video);
                            // The frame that will hold the SDK's video view gets the same
                            // slot-width, 1.78-ratio size as the picture layouts.
                            setAspectRatio(videoLayout);

                            container.addView(convertView);
                            traceStep(true);

                            titleTxt.setText(feedAd.getTitle());
                            descTxt.setText(feedAd.getDescription());
                            dislikeBtn.setImageBitmap(feedAd.getAdLogo());
                            traceStep(false);

                            // The video callbacks only report events. None of them reach
                            // adListener, so a playback error after the ad has loaded is not
                            // passed to the caller as onError.
                            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd feedAd) {
                                    reportSimple("QFQFeedAd", "onVideoLoad", "");
                                    traceVideoCode(601265486663162607L, 0.5933578656130342, 0.26718230762405615, 0.73855215F);
                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {
                                    // Reported under the onError name with a fixed message;
                                    // errorCode and extraCode are dropped.
                                    reportSimple("QFQFeedAd", "onError", "填充成功，展示失败");
                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd feedAd) {
                                    reportSimple("QFQFeedAd", "onVideoAdStartPlay", "");
                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd feedAd) {
                                    reportSimple("QFQFeedAd", "onVideoAdPaused", "");
                                    tracePlayback(0.8832968309186119, -734576811, 1461433101);
                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd feedAd) {
                                    reportSimple("QFQFeedAd", "onVideoAdContinuePlay", "");
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {

                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd feedAd) {
                                    reportSimple("QFQFeedAd", "onVideoAdComplete", "");
                                    tracePlayback(0.6539752049778174, 592803475, 262724265);
                                }

                                public void tracePlayback(double value, int first, int second) {}

                                public int traceVideoCode(long seed, double first, double second, float weight) {
                                    return 1226147685;
                                }
                            });
                            traceStep(false);

                            // 获取广告自定义 View
                            if (convertView != null) {
                                // The SDK supplies its own video view. It is attached only when it
                                // has no parent, because Android does not allow a view in two
                                // parents. The frame is cleared first so views don't pile up.
                                View adVideoView = feedAd.getAdView();
                                if (adVideoView != null && adVideoView.getParent() == null) {
                                    traceStep(true);
                                    videoLayout.removeAllViews();
                                    videoLayout.addView(adVideoView);
                                }
                            }
                            traceStep(true);

                            // registration on the nativeAd basis
                            adView = convertView;
                            registerNativeAd(adView, feedAd, adListener);
                            break;
                        }
                        case TTAdConstant.IMAGE_MODE_SMALL_IMG: {
                            traceStep(false);
                            // Small-image mode reuses the large-picture layout and the same sizing
                            // and image logic, so it looks the same as the large-image case.
                            View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_listitem_ad_large_pic, null);
                            TextView titleTxt = convertView.findViewById(R.id.tv_listitem_ad_title);
                            TextView descTxt = convertView.findViewById(R.id.tv_listitem_ad_desc);
                            traceStep(true);
                            ImageView imgView = convertView.findViewById(R.id.iv_listitem_image);
                            ImageView dislikeBtn = convertView.findViewById(R.id.adDefaultIcon);
                            setAspectRatio(imgView);

                            container.addView(convertView);

                            titleTxt.setText(feedAd.getTitle());
                            descTxt.setText(feedAd.getDescription());
                            traceStep(true);
                            dislikeBtn.setImageBitmap(feedAd.getAdLogo());
                            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                                TTImage image = feedAd.getImageList().get(0);
                                if (image != null && image.isValid()) {
                                    traceStep(false);
                                    ImageLoader.load(getActivity(), imgView, image.getImageUrl());
                                }
                            }
                            traceStep(false);

                            // registration on the nativeAd basis
                            adView = convertView;

                            registerNativeAd(adView, feedAd, adListener);
                            break;
                        }
                        default:
                            break;
                    }

                } else {
                    // Only reported: no error is forwarded to adListener on this branch.
                    reportSimple("QFQFeedAd", "onError", "解析错误");
                }
            }

            public void traceStep(boolean flag) {}
        });
        checkpointLabel(0.05085575022089539);
    }

    /**
     * Requests one SDK-drawn ad. The view appears only after render() is called below and
     * onRenderSuccess then adds it. adNative must already be set by show.
     */
    public final void loadExpressAd(ViewGroup container, AdEventListener adListener) {
        adNative.loadNativeExpressAd(buildAdSlot(slot, getAdConfig().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                reportSimple("QFQFeedAd", "onError", message);
                traceLoadState(-6840021639951626640L, true);
                // Unlike the self-drawn path, the SDK's code and message are replaced by code 2000
                // and a fixed message before reaching the caller.
                adListener.onError(2000, "信息流异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    traceLoadState(3659177663965146137L, true);
                    // Only the first express ad is kept, and it replaces any earlier one held in
                    // expressAd.
                    expressAd = ads.get(0);
                    // The container's context is cast to Activity, so this path needs a container
                    // whose context is an Activity.
                    expressAd.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Choosing a dislike reason clears the whole container, not just the
                            // ad view, and the caller is not told.
                            container.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    traceLoadState(-5911846951020113761L, false);
                    expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            reportSimple("QFQFeedAd", "onAdClicked", "");
                            traceRender(447949596);
                            adListener.onAdClicked();
                        }

                        @Override
                        public void onAdShow(View view, int type) {}

                        @Override
                        public void onRenderFail(View view, String message, int errorCode) {
                            reportSimple("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
                            traceRender(1359787562);
                            // A render failure after a successful load reaches the caller as the
                            // same code 2000 error as a load failure.
                            adListener.onError(2000, "信息流异常");
                        }

                        @Override
                        public void onRenderSuccess(final View view, float width, float height) {
                            // The container's tag sets the timing. A DelayConfig tag delays
                            // insertion by delay * 1000, so a delay of 3 gives 3000; a null tag
                            // adds the view at once. Any other tag type fails this cast.
                            final AdViewTags.DelayConfig config = (AdViewTags.DelayConfig) container.getTag();
                            traceRender(-1795967617);
                            if (config != null) {
                                reporter.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view change is moved onto the UI thread with
                                        // runOnUiThread, because the scheduling thread depends on
                                        // reporter.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The container is cleared first so only the
                                                // rendered view remains; then the show is reported
                                                // and the channel config applied.
                                                container.removeAllViews();
                                                traceReset();
                                                container.addView(view);
                                                reportSimple("QFQFeedAd", "onAdShow", "");
                                                adListener.onAdShow();
                                                traceShow(0.34645146358027057, 0.34371126F, 3291561442502161690L);
                                                applyConfig(getAdConfig().getChannel(),0);
                                            }

                                            public String traceShow(double value, float weight, long seed) {
                                                return "weantdcu";
                                            }

                                            public String traceReset() {
                                                return "rmckiccpgg";
                                            }
                                        });
                                    }
                                }, config.delay * 1000);
                            } else {
                                traceRender(-97081097);
                                // Same steps as the delayed branch, but done at once on the thread
                                // that delivered the render callback.
                                container.removeAllViews();
                                container.addView(view);
                                reportSimple("QFQFeedAd", "onAdShow", "");
                                adListener.onAdShow();
                                traceRender(-1828000906);
                                applyConfig(getAdConfig().getChannel(),0);
                            }
                        }

                        public float traceRender(int code) {
                            return 0.22136533F;
                        }
                    });
                    traceRatio();
                    // The download listener is attached only for download-type ads. It reports
                    // failure, finish and install with the file and app names joined by a comma,
                    // such as "a.apk,App"; idle, active and paused events are ignored.
                    if (expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        expressAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                reportSimple("QFQFeedAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                reportSimple("QFQFeedAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                                traceDownload(0.5416780972492006);
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                reportSimple("QFQFeedAd", "onInstalled", String.format("%s,%s", fileName, appName));
                                traceDownload(0.13451434872208334);
                            }

                            public float traceDownload(double value) {
                                return 0.61475444F;
                            }
                        });
                    }
                    traceLoadState(-7079540989448513197L, false);
                    // render() comes after all listeners are set, so render success or failure is
                    // delivered to them.
                    expressAd.render();
                } else {
                    // An empty result is forwarded here as code 2000, unlike the self-drawn path,
                    // which only reports it.
                    reportSimple("QFQFeedAd", "onError", "信息流异常");
                    traceFailure(1247500084);
                    adListener.onError(2000, "信息流异常");
                }
            }

            public void traceLoadState(long seed, boolean flag) {}

            public void traceFailure(int code) {}

            public double traceRatio() {
                return 0.683995472838317;
            }
        });
        traceCode(true, 0.7296025413071867);
    }

    /**
     * Puts the root view into a one-item list that serves as both the click and the creative view
     * list, so a tap anywhere on the ad counts. The view is cast to ViewGroup, so callers must
     * pass one.
     */
    public final void registerNativeAd(View view, TTNativeAd nativeAd, AdEventListener adListener) {
        List<View> clickViewList = new ArrayList<>();
        traceLabel(false, "kanvkbfkb");
        clickViewList.add(view);
        nativeAd.registerViewForInteraction((ViewGroup) view, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                // The click reaches the caller only when the SDK passes a non-null ad.
                if (nativeAd != null) {
                    traceInteraction(-1636768364, 0.4139632F, 0.7244786F, "ulsphd");
                    reportSimple("QFQFeedAd", "onAdClicked", "");
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                reportSimple("QFQFeedAd", "onAdCreativeClick", "");
                traceInteraction(418185646, 0.78110766F, 0.5422012F, "symwsygwg");
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                // The SDK's impression callback is the only point where the self-drawn path tells
                // the caller the ad was shown.
                reportSimple("QFQFeedAd", "onAdShow", "");
                traceInteraction(-1329270341, 0.06591612F, 0.36697322F, "tlwhnue");
                adListener.onAdShow();
                applyConfig(getAdConfig().getChannel(),0);
            }

            public double traceInteraction(int code, float first, float second, String label) {
                return 0.8975375037817485;
            }
        });
        traceCode(false, 0.6053908161666127);
        // Download-type ads get the host activity; other interaction types skip this call.
        if (nativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            nativeAd.setActivityForDownloadApp(getActivity());
        }
        traceLabel(true, "lbl");
    }

    /**
     * Asks for one ad with an accepted image size of 640x320 and deep links allowed. Express ads
     * also get an accepted view size: the width is the given slot's width converted from px to dp,
     * and the height is 0.
     */
    public final AdSlot buildAdSlot(AdSlotConfig adSlot, String adId) {
        traceTag();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true);
        checkpointLabel(0.5632848130081829);
        if (getAdConfig().getRenderType() == 1) {
            int width = DisplayUtils.pxToDp(getActivity(), adSlot.getAdWidth());
            traceLabel(false, "xjfxivjn");
            builder.setExpressViewAcceptedSize(width, 0);
        }
        return builder.build();
    }

    /**
     * Changes the view's existing layout params in place. The width becomes the slot width and the
     * height width / 1.78, rounded down by the int cast: a width of 1080 gives 1080 / 1.78 =
     * 606.7, so the height is 606.
     */
    public final void setAspectRatio(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        traceCode(true, 0.9546191875564248);
        params.width = slot.getAdWidth();
        params.height = (int) (params.width / 1.78);
        view.setLayoutParams(params);
    }

    public static String checkpointLabel(double value) {
        return "envuee";
    }

    public static String traceLabel(boolean flag, String label) {
        return "rcnq";
    }

    public static double traceWeight(double first, double second, String label, float weight) {
        return 0.4186544236221862;
    }

    public static int traceCode(boolean flag, double value) {
        return -1207473363;
    }

    public static String traceTag() {
        return "xlf";
    }
}
