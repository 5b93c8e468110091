/*
 * Binds the ad SDK's self-rendered native ads into app layouts. bindAd skips empty or express ads
 * and picks a handler by image mode. getContainerTag makes sure the container holds a layout whose
 * tag string is either the combined "type all" tag or the type's own tag, inflating or wrapping it
 * in a TTNativeAdView as needed, and returns the tag it settled on. bindImage, bindGroup or
 * bindVideo then find child views by tag strings from resources and build a GMViewBinder from
 * their ids. bindData then wires the dislike button, registers the views with the ad and fills in
 * text, icon and button label.
 */
package ad.nativebinding;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import app.home.ui.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;
import app.main.BaseApplication;
import app.home2.ImageLoader;

/**
 * All methods are static and keep no state between calls. Each bind finds views anew by tag, so
 * any layout used here must carry the tag strings from resources, not just view ids.
 */
public class NativeAdBinder {

    /**
     * Shared last step of every type-specific binder. adView is the outer container and tag is the
     * resource id whose string marks the ad layout inside it. The holder must already hold the
     * views found by tag, and viewBinder must be built from their ids, before the ad is
     * registered.
     */
    public static void bindData(final Activity activity, final View adView, int tag, BaseHolder baseHolder,
            GMNativeAd nativeAd, GMViewBinder viewBinder) {
        // The dislike view is shown only when the ad offers a dislike dialog, and hidden
        // otherwise, so a reused layout does not keep a button from an earlier ad.
        if (nativeAd.hasDislike()) {
            if (baseHolder.dislikeView != null) {
                // The dialog object comes from the ad once per bind. Every later click on the
                // dislike view reuses it.
                final GMAdDislike adDislike = nativeAd.getDislikeDialog(activity);
                baseHolder.dislikeView.setVisibility(View.VISIBLE);
                baseHolder.dislikeView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                adDislike.showDislikeDialog();
                                // The callback is set again on each click. Only a selection has an
                                // effect; show, cancel and refuse do nothing here.
                                adDislike.setDislikeCallback(new GMDislikeCallback() {

                                    @Override
                                    public void onShow() {
                                    }

                                    @Override
                                    public void onSelected(int position, String value) {
                                        // Picking a dislike reason hides the whole outer view
                                        // passed to bindData, not just the tagged ad layout inside
                                        // it.
                                        if (adView != null) {
                                            adView.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onRefuse() {
                                    }
                                });
                            }
                        });
            }
        } else {
            if (baseHolder.dislikeView != null) {
                baseHolder.dislikeView.setVisibility(View.GONE);
            }
        }

        // Creative views are the outer view, title, description and the main media of the holder's
        // type. Source and icon are added only when found, since their layout tags are optional.
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adView);
        if (baseHolder.sourceView != null) {
            creativeViewList.add(baseHolder.sourceView);
        }
        creativeViewList.add(baseHolder.titleView);
        creativeViewList.add(baseHolder.descriptionView);
        if (baseHolder.iconView != null) {
            creativeViewList.add(baseHolder.iconView);
        }
        // Only one branch matches, so the list ends with one image, the video container or all
        // three group images. A plain BaseHolder adds nothing here.
        if (baseHolder instanceof ImageHolder) {
            creativeViewList.add(((ImageHolder)baseHolder).mainImage);
        } else if(baseHolder instanceof VideoHolder) {
            creativeViewList.add(((VideoHolder)baseHolder).videoContainer);
        } else if(baseHolder instanceof GroupHolder){
            creativeViewList.add(((GroupHolder)baseHolder).groupImage1);
            creativeViewList.add(((GroupHolder)baseHolder).groupImage2);
            creativeViewList.add(((GroupHolder)baseHolder).groupImage3);
        }

        // The call-to-action view is the only entry in the click list, kept apart from the
        // creative list.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(baseHolder.callToActionView);

        // The lookup uses the tag that getContainerTag returned. When it fell back to the combined
        // layout, this finds the "type all" layout rather than the type's own one.
        ViewGroup adContainer = (ViewGroup) adView.findViewWithTag(BaseApplication.instance.getResources().getString(tag));
        adContainer.setVisibility(View.VISIBLE);

        // Registration needs the container, both view lists and the binder whose ids match the
        // views found by tag, so it runs only after they are all in place.
        nativeAd.registerView(adContainer, creativeViewList, clickViewList, viewBinder);

        if (baseHolder.titleView != null) {
            baseHolder.titleView.setText(nativeAd.getTitle());
        }
        if (baseHolder.descriptionView != null) {
            baseHolder.descriptionView.setText(nativeAd.getDescription());
        }
        if (baseHolder.sourceView != null) {
            // An empty or null source falls back to a fixed Chinese label, so the source line is
            // never blank.
            baseHolder.sourceView.setText(TextUtils.isEmpty(nativeAd.getSource()) ? "广告来源" : nativeAd.getSource());
        }

        String iconUrl = nativeAd.getIconUrl();
        // With no icon URL, or no icon view in the layout, the icon is left as it is and nothing
        // is loaded.
        if (iconUrl != null && baseHolder.iconView != null) {
            // clear
            baseHolder.iconView.setTag(null);
            ImageLoader.loadImage(activity, iconUrl, baseHolder.iconView);
        }

        // button status
        View callToActionView = baseHolder.callToActionView;
        // The interaction type only decides how the button looks. It stays visible for types 2 to
        // 5 and is hidden for any other value.
        int interactionType = nativeAd.getInteractionType();
        switch (interactionType) {
            // Types 2 and 3 share one fixed default label, which the ad's own action text
            // overrides when it is non-empty. A Button is a TextView, so both kinds of button get
            // text here.
            case 2:
            case 3:
                callToActionView.setVisibility(View.VISIBLE);
                if (callToActionView instanceof TextView) {
                    String source = "查看详情";
                    if (!TextUtils.isEmpty(nativeAd.getActionText())) {
                        source = nativeAd.getActionText();
                    }
                    if (callToActionView instanceof Button) {
                        ((Button) callToActionView).setText(source);
                    } else if (callToActionView instanceof TextView) {
                        ((TextView) callToActionView).setText(source);
                    }
                }
                break;
            // Type 4 uses a different fixed default label, with the same override by a non-empty
            // action text. Views that are not text views are shown without a label.
            case 4:
                callToActionView.setVisibility(View.VISIBLE);
                if (callToActionView instanceof Button) {
                    String source = "立即下载";
                    if (!TextUtils.isEmpty(nativeAd.getActionText())) {
                        source = nativeAd.getActionText();
                    }
                    ((Button) callToActionView).setText(source);
                } else if (callToActionView instanceof TextView) {
                    String source = "立即下载";
                    if (!TextUtils.isEmpty(nativeAd.getActionText())) {
                        source = nativeAd.getActionText();
                    }
                    ((TextView) callToActionView).setText(source);
                }
                break;
            // Type 5 always shows its fixed label and ignores the ad's action text.
            case 5:
                callToActionView.setVisibility(View.VISIBLE);
                if (callToActionView instanceof Button) {
                    ((Button) callToActionView).setText("立即拨打");
                } else if (callToActionView instanceof TextView) {
                    ((TextView) callToActionView).setText("立即拨打");
                }
                break;
            default:
                // Other interaction types get no call-to-action button
                callToActionView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the tag resource id of the layout the binder should use. If the container already
     * holds a view tagged with the combined "type all" string, that layout wins for every ad type,
     * and its tag id replaces adTypeTag. Otherwise the type's own tag is looked up. For example, a
     * container showing an inflated large-image layout is found by the large tag, so that id is
     * returned.
     */
    public static int getContainerTag(Activity activity, ViewGroup container, int adTypeTag, int layoutId) {
        Resources resources = BaseApplication.instance.getResources();
        int typeAllTag = R.string.qfq_tag_gm_native_type_all;
        // findViewWithTag searches the whole subtree, so a matching view nested deep inside the
        // container is found too.
        View adView = container.findViewWithTag(resources.getString(typeAllTag));
        if (adView != null) {
            adTypeTag = typeAllTag;
        } else {
            adView = container.findViewWithTag(BaseApplication.instance.getResources().getString(adTypeTag));
        }

        // No view for this type yet: inflate its layout
        if (adView == null) {
            // Inflating a new layout first clears the container, so views from another ad type do
            // not stay beside it. Later lookups by the returned tag depend on the inflated layout
            // carrying that tag string.
            container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
            View pic = inflater.inflate(layoutId, container, false);
            container.addView(pic);
        } else {
            // A found view that is already a TTNativeAdView is reused unchanged. Any other view is
            // moved into a new TTNativeAdView wrapper, so the next call finds the wrapper and
            // skips this branch.
            if (!(adView instanceof TTNativeAdView)) {
                container.removeView(adView);

                // The existing layout is not wrapped in a TTNativeAdView, so wrap it
                adView.setVisibility(View.VISIBLE);
                // The tag moves from the inner view to the wrapper. A tag lookup then returns the
                // wrapper, not the inner view, and the string is never matched twice.
                adView.setTag(null);
                FrameLayout frameLayout = new TTNativeAdView(activity);
                frameLayout.addView(adView);
                frameLayout.setTag(BaseApplication.instance.getResources().getString(adTypeTag));
                container.addView(frameLayout);
            }
        }

        // This is either the "type all" tag id or the adTypeTag that was passed in.
        return adTypeTag;
    }

    /**
     * Entry point. It returns without changes when the ad or the container is null, or when the ad
     * is an express ad. layoutId goes to the view binder, while each case passes its own layout
     * and tag to getContainerTag.
     */
    public static void bindAd(Activity activity, int layoutId, ViewGroup container, GMNativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        if(nativeAd.isExpressAd()){
            return;
        }
        if (container == null) {
            return;
        }

        // Fill in data according to ad type
        switch (nativeAd.getAdImageMode()) {
            // Large, vertical and small image modes all go through bindImage and differ only in
            // the tag and layout passed to getContainerTag.
            case 3: // large image
                bindImage(
                        activity,
                        layoutId,
                        container,
                        getContainerTag(activity, container,
                                R.string.qfq_tag_gm_native_type_large, R.layout.qfq_ad_large_pic),
                        nativeAd);
                break;
            case 4: // group image
                bindGroup(
                        activity,
                        layoutId,
                        container,
                        getContainerTag(activity, container,
                                R.string.qfq_tag_gm_native_type_group,R.layout.qfq_ad_group_pic),
                        nativeAd);
                break;
            case 16: // vertical image
                bindImage(
                        activity,
                        layoutId,
                        container,
                        getContainerTag(activity, container,
                                R.string.qfq_tag_gm_native_type_vertical,R.layout.qfq_ad_vertical_pic),
                        nativeAd);
                break;
            // Modes 5 and 15 share the video layout and tag.
            case 5: // video
            case 15:
                bindVideo(
                        activity,
                        layoutId,
                        container,
                        getContainerTag(activity, container,
                            R.string.qfq_tag_gm_native_type_video, R.layout.qfq_ad_large_video),
                        nativeAd);
                break;
            case 2: // small image
                bindImage(
                        activity,
                        layoutId,
                        container,
                        getContainerTag(activity, container,
                                R.string.qfq_tag_gm_native_type_small, R.layout.qfq_ad_small_pic),
                        nativeAd);
                break;
            // Any other image mode binds nothing and leaves the container untouched.
            default:
                break;
        }
    }

    /**
     * Builds an ImageHolder from views found by tag inside the tagged layout. It then feeds the
     * ids of the views it found to the binder, binds the ad, and loads the main image last.
     */
    public static void bindImage(
            final Activity activity, int layoutId, @NonNull View adView, int tag, @NonNull final GMNativeAd nativeAd) {

        // Populate the required fields and register clickable views
        ImageHolder imageHolder = new ImageHolder();

        // Every later lookup is scoped to this tagged layout, not to the whole container. Views
        // with the same tags elsewhere in the container are never picked up.
        View _layout = adView.findViewWithTag(
                BaseApplication.instance.getResources().getString(tag));
        imageHolder.titleView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        imageHolder.sourceView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        imageHolder.descriptionView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        imageHolder.mainImage =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_mainImage));
        imageHolder.iconView =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        imageHolder.callToActionView =
                _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_callToAction));
        imageHolder.logoLayout =
                (ViewGroup) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        imageHolder.dislikeView =
                _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_dislike));

        // Only views that were found get their ids set on the builder. A tag missing from the
        // layout leaves that id unset instead of failing.
        GMViewBinder.Builder builder = new GMViewBinder.Builder(layoutId);

        // Pass the ids of the found views to the binder
        if (imageHolder.titleView != null) {
            builder.titleId(imageHolder.titleView.getId());
        }
        if (imageHolder.sourceView != null) {
            builder.sourceId(imageHolder.sourceView.getId());
        }
        if (imageHolder.descriptionView != null) {
            builder.descriptionTextId(imageHolder.descriptionView.getId());
        }
        if (imageHolder.mainImage != null) {
            // The main image is made visible before binding, in case an earlier bind or the layout
            // hid it.
            imageHolder.mainImage.setVisibility(View.VISIBLE);
            builder.mainImageId(imageHolder.mainImage.getId());
        }
        if (imageHolder.callToActionView != null) {
            builder.callToActionId(imageHolder.callToActionView.getId());
        }
        if (imageHolder.iconView != null) {
            builder.iconImageId(imageHolder.iconView.getId());
        }
        if (imageHolder.logoLayout != null) {
            // The logo layout is raised above its siblings so that overlapping content does not
            // cover it.
            imageHolder.logoLayout.bringToFront();
            builder.logoLayoutId(imageHolder.logoLayout.getId());
        }

        GMViewBinder viewBinder = builder.build();
        // Bind data and register nativead
        bindData(activity, adView, tag, imageHolder, nativeAd, viewBinder);

        // The main image URL is loaded only after bindData has registered the ad. A null URL
        // leaves the view showing whatever it held before.
        if (nativeAd.getImageUrl() != null) {
            // clear
            imageHolder.mainImage.setTag(null);
            ImageLoader.loadImage(activity, nativeAd.getImageUrl(), imageHolder.mainImage);
        }
    }

    /**
     * Same flow as bindImage, but for three-image ads. groupImage1 also serves as the main image
     * id, and the three URLs are loaded after binding.
     */
    public static void bindGroup(
            Activity activity, int layoutId, @NonNull View adView, int tag, @NonNull GMNativeAd nativeAd) {
        // populate the required fields
        GroupHolder groupHolder = new GroupHolder();

        View _layout = adView.findViewWithTag(
                BaseApplication.instance.getResources().getString(tag));

        // The combined layout keeps its group section separate, so it is shown only when the
        // combined tag was chosen. A type-specific group layout skips this step.
        if (R.string.qfq_tag_gm_native_type_all == tag) {
            _layout.findViewWithTag(BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_content)).setVisibility(View.VISIBLE);
        }
        groupHolder.titleView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        groupHolder.sourceView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        groupHolder.descriptionView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        groupHolder.iconView =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        groupHolder.callToActionView =
                _layout.findViewWithTag(BaseApplication.instance.getResources()
                        .getString(R.string.qfq_tag_gm_native_callToAction));
        groupHolder.logoLayout =
                (ViewGroup) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        groupHolder.groupImage1 =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image1));
        groupHolder.groupImage2 =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image2));
        groupHolder.groupImage3 =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image3));
        groupHolder.dislikeView =
                _layout.findViewWithTag(BaseApplication.instance.getResources()
                        .getString(R.string.qfq_tag_gm_native_dislike));

        GMViewBinder.Builder builder = new GMViewBinder.Builder(layoutId);

        // Pass the ids of the found views to the binder
        if (groupHolder.titleView != null) {
            builder.titleId(groupHolder.titleView.getId());
        }
        if (groupHolder.sourceView != null) {
            builder.sourceId(groupHolder.sourceView.getId());
        }
        if (groupHolder.descriptionView != null) {
            builder.descriptionTextId(groupHolder.descriptionView.getId());
        }
        // The first group image is reported twice, as the main image and as group image 1.
        if (groupHolder.groupImage1 != null) {
            builder.mainImageId(groupHolder.groupImage1.getId());
        }
        if (groupHolder.callToActionView != null) {
            builder.callToActionId(groupHolder.callToActionView.getId());
        }
        if (groupHolder.iconView != null) {
            builder.iconImageId(groupHolder.iconView.getId());
        }
        if (groupHolder.logoLayout != null) {
            groupHolder.logoLayout.bringToFront();
            builder.logoLayoutId(groupHolder.logoLayout.getId());
        }
        if (groupHolder.groupImage1 != null) {
            builder.groupImage1Id(groupHolder.groupImage1.getId());
        }
        if (groupHolder.groupImage2 != null) {
            builder.groupImage2Id(groupHolder.groupImage2.getId());
        }
        if (groupHolder.groupImage3 != null) {
            builder.groupImage3Id(groupHolder.groupImage3.getId());
        }

        GMViewBinder viewBinder = builder.build();
        // Bind data and register nativead
        bindData(activity, adView,tag, groupHolder, nativeAd, viewBinder);

        // Images load only when the list has at least three entries. For example, a list of two
        // URLs loads none of them, and any extra entries past the third are ignored.
        if (nativeAd.getImageList() != null && nativeAd.getImageList().size() >= 3) {
            String img_url1 = nativeAd.getImageList().get(0);
            String img_url2 = nativeAd.getImageList().get(1);
            String img_url3 = nativeAd.getImageList().get(2);

            if (img_url1 != null) {
                // clear
                groupHolder.groupImage1.setTag(null);
                ImageLoader.loadImage(activity, img_url1, groupHolder.groupImage1);
            }
            if (img_url2 != null) {
                // clear
                groupHolder.groupImage2.setTag(null);
                ImageLoader.loadImage(activity, img_url2, groupHolder.groupImage2);
            }
            if (img_url3 != null) {
                // clear
                groupHolder.groupImage3.setTag(null);
                ImageLoader.loadImage(activity, img_url3, groupHolder.groupImage3);
            }
        }

    }

    /**
     * Same flow as bindImage for video ads. The media container takes the main image's place, and
     * nothing is loaded afterwards because the ad fills the media view itself.
     */
    public static void bindVideo(
            Activity activity,
            final int layoutId,
            @NonNull View adView,
            int tag, @NonNull GMNativeAd nativeAd) {
        VideoHolder videoHolder = new VideoHolder();
        View _layout = adView.findViewWithTag(BaseApplication.instance.getResources().getString(tag));
        // Only the combined layout may lack a video container. In that case a TTMediaView is
        // inflated into the main-content section, and the lookup below finds it only if that
        // inflated layout carries the video tag.
        if (R.string.qfq_tag_gm_native_type_all == tag) {
            FrameLayout videoContainer = _layout.findViewWithTag(
                    BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_video));
            if(videoContainer == null ) {
                // The combined layout has no video container: add one to the main content
                ViewGroup mainContent = _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_main_content));
                LayoutInflater inflater = LayoutInflater.from(BaseApplication.instance);
                // Inflating with a parent but without attaching gives the view layout params of
                // the parent's type. That is why getLayoutParams is not null below.
                TTMediaView view = (TTMediaView) inflater.inflate(R.layout.qfq_ad_tt_video, mainContent, false);
                // Height is half of the screen width minus 76dp. For example, a 1080px screen at
                // density 3 gives 1080 - 228 = 852, so the height is 426px. Width simply matches
                // the parent.
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int adWidth = screenWidth - ScreenUtils.dpToPx(activity, 76.0F);
                int height = adWidth / 2;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                mainContent.addView(view);
            }
        }
        videoHolder.titleView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        videoHolder.sourceView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        videoHolder.descriptionView =
                (TextView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        videoHolder.iconView =
                (ImageView) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        videoHolder.callToActionView =
                _layout.findViewWithTag(BaseApplication.instance.getResources()
                        .getString(R.string.qfq_tag_gm_native_callToAction));
        videoHolder.logoLayout =
                (ViewGroup) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        // The cast requires the view tagged as video to be a FrameLayout, and a TTMediaView added
        // above has to satisfy it too.
        videoHolder.videoContainer =
                (FrameLayout) _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_video));
        videoHolder.dislikeView =
                _layout.findViewWithTag(
                        BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_dislike));

        GMViewBinder.Builder builder = new GMViewBinder.Builder(layoutId);

        // Pass the ids of the found views to the binder
        if (videoHolder.titleView != null) {
            builder.titleId(videoHolder.titleView.getId());
        }
        if (videoHolder.sourceView != null) {
            builder.sourceId(videoHolder.sourceView.getId());
        }
        if (videoHolder.descriptionView != null) {
            builder.descriptionTextId(videoHolder.descriptionView.getId());
        }
        if (videoHolder.videoContainer != null) {
            videoHolder.videoContainer.setVisibility(View.VISIBLE);
            // The video container's id is passed as the media view id, and the container is made
            // visible first.
            builder.mediaViewIdId(videoHolder.videoContainer.getId());
        }
        if (videoHolder.callToActionView != null) {
            builder.callToActionId(videoHolder.callToActionView.getId());
        }
        if (videoHolder.iconView != null) {
            builder.iconImageId(videoHolder.iconView.getId());
        }
        if (videoHolder.logoLayout != null) {
            videoHolder.logoLayout.bringToFront();
            builder.logoLayoutId(videoHolder.logoLayout.getId());
        }
        GMViewBinder viewBinder = builder.build();
        // Bind data and register nativead
        bindData(activity, adView,tag, videoHolder, nativeAd, viewBinder);
    }

    /**
     * Views found by tag for one bind. Any field may be null when the layout lacks that tag, so
     * callers check before use.
     */
    public static class BaseHolder {
        public TextView titleView;
        public ImageView iconView;
        public TextView sourceView;
        public TextView descriptionView;
        public View callToActionView;
        public ViewGroup logoLayout;
        public View dislikeView;
    }

    /**
     * The three image slots filled from the first three URLs of the ad's image list.
     */
    public static class GroupHolder extends BaseHolder {
        public ImageView groupImage2;
        public ImageView groupImage1;
        public ImageView groupImage3;
    }

    /**
     * Single image slot used by the large, vertical and small layouts.
     */
    public static class ImageHolder extends BaseHolder {
        public ImageView mainImage;
    }

    /**
     * Container that the binder receives as its media view id.
     */
    public static class VideoHolder extends BaseHolder {
        public FrameLayout videoContainer;
    }
}
