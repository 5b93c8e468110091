/*
 * A custom ad container that inflates a layout named by a styled attribute and requests a native
 * feed ad for its slot code, sized to the layout's image view. When the ad arrives, the view fills
 * in the title, description, icon, the main image or video, and an action button. Loading starts
 * either automatically after the first layout pass or through requestAd/prepareAd. loadAdForSize
 * builds the slot config and gets a BannerAd from AdManager; once that config is ready,
 * loadNativeAd picks the video or image path from the ad's image mode. The loading flag keeps
 * requests from overlapping, nativeAd holds the one live ad, and listener receives show, hide and
 * error events; hideAd and detaching from the window both call releaseAd.
 */
package vip.egret.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

import ad.core.model.AdSlotConfig;

import app.util.ToastUtils;

import app.ad.AdManager;
import app.ad.BannerAd;
import app.ad.reward.AdUtils;

import vip.egret.common.R;
import vip.qqf.common.utils.QfqDensityUtil;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqImageUtil;

/**
 * Native feed ad view whose layout must provide iv_image, tv_title, tv_desc, iv_icon, rl_tag and
 * tv_action, and may provide iv_video and iv_dislike.
 */
public class QfqNativeFeedAdView extends TTNativeAdView {

    /**
     * 布局id
     */
    public int layoutId;
    /**
     * 广告代码位
     */
    public String adCode;
    /**
     * 视图监听
     */
    public NativeAdListener listener;
    /**
     * 原生信息流
     */
    public GMNativeAd nativeAd;
    /**
     * 视频
     */
    public TTMediaView mediaView;
    /**
     * 标记：是否可以加载广告
     */
    public boolean loading;
    /**
     * 控件：图片
     */
    public ImageView imageView;

    public QfqNativeFeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public QfqNativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the layout id, slot code and flags from the styled attributes, with defaults of 20 and
     * true where the attribute is absent. Without a layout id it returns before inflating, leaving
     * imageView and mediaView null, while the other methods assume a layout was inflated.
     */
    public QfqNativeFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String tag = this.getClass().getSimpleName();
        // In this class, true means a new load may start; loadAdForSize clears it while a request
        // is pending.
        loading = true;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QfqNativeFeedAdView);
        boolean auto_load;
        int interval_time;
        boolean mute;

        layoutId = a.getResourceId(R.styleable.QfqNativeFeedAdView_qfq_native_ad_layout_id, 0);
        adCode = a.getString(R.styleable.QfqNativeFeedAdView_qfq_native_ad_code);
        mute = a.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_auto_cache, true);
        interval_time = a.getInteger(R.styleable.QfqNativeFeedAdView_qfq_native_ad_interval_time, 20);
        auto_load = a.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_auto_load, true);
        a.recycle();
        if (layoutId == 0) return;

        // Inflating with this view as root attaches the layout here, so the findViewById calls
        // below resolve ids inside it.
        LayoutInflater.from(context).inflate(layoutId, this);
        imageView = findViewById(R.id.iv_image);
        mediaView = findViewById(R.id.iv_video);
        // Subclass hook that runs after the image and media views are found but before any
        // automatic load.
        initViews();
        if (auto_load) {
            // Posting to the image view defers reading its size until queued layout work has run,
            // so the requested ad size is the measured one rather than 0 by 0.
            imageView.post(this::onLayoutReady);
        }
    }

    /**
     * 初始化其它视图
     */
    public void initViews() {

    }

    /**
     * 方法：页面布局加载完成
     */
    private void onLayoutReady() {
        // The image view's current pixel size becomes the accepted ad size for the slot.
        loadAdForSize(imageView.getWidth(), imageView.getHeight());
    }

    @Override
    public void onDetachedFromWindow() {
        // Releasing before the superclass call destroys the ad and stops the logo animation
        // whenever the view leaves its window.
        releaseAd();
        super.onDetachedFromWindow();
    }

    /**
     * 方法：销毁广告
     */
    public final void releaseAd() {
        // Nulling after destroy makes releaseAd safe to call repeatedly and keeps later code from
        // using a destroyed ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (lottieView != null) {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
        }
    }

    /**
     * 处理流程：
     * 显示：
     * 1.卸载已加载广告
     * 2.加载新的广告
     * 3.绑定广告
     * <p>
     * 隐藏：
     * 1.隐藏
     * 2.卸载已加载广告
     */

    /**
     * 控件：Logo的Lottie
     */
    public LottieAnimationView lottieView;

    /**
     * 方法：绑定广告视图
     *
     * @param gmViewBinder 视图绑定配置
     */
    public final void bindAdView(GMViewBinder gmViewBinder) {
        // Expects nativeAd to be set; the dislike button is wired before the views are registered
        // with the ad.
        bindDislikeButton();
        if (lottieView != null) {
            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
        }
        List<View> clickViews = new ArrayList<>();
        List<View> createViews = new ArrayList<>();
        // The registered views are the container, the main media view that matches the binder,
        // then the icon, title and description. showVideoAd sets a media view id, so mediaView is
        // added; showImageAd leaves it 0, so imageView is added.
        createViews.add(this);
        if (gmViewBinder.mediaViewId != 0) {
            createViews.add(mediaView);
        } else {
            createViews.add(imageView);
        }
        createViews.add(findViewById(R.id.iv_icon));
        createViews.add(findViewById(R.id.tv_title));
        createViews.add(findViewById(R.id.tv_desc));
        // Only the action button is passed as a click view.
        clickViews.add(findViewById(R.id.tv_action));
        //把需要响应点击的控件放置到为该集合中
        nativeAd.registerView(this, createViews, clickViews, gmViewBinder);

        setTextById(R.id.tv_title, nativeAd.getTitle());
        setTextById(R.id.tv_desc, nativeAd.getDescription());
        QfqImageUtil.load((ImageView) findViewById(R.id.iv_icon), nativeAd.getIconUrl());
        RelativeLayout rl_logo = findViewById(R.id.rl_tag);
        // If the logo container holds a child, that first child is forced to a 30 dp square. The
        // container is set to wrap content for LinearLayout or RelativeLayout parameters; any
        // other parameter type is left unchanged.
        if (rl_logo.getChildCount() > 0) {
            int dp2px = QfqDensityUtil.dip2px(getContext(), 30);
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(dp2px, dp2px);
            rl_logo.getChildAt(0).setLayoutParams(btnParams);
            if (rl_logo.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams logoLayoutlayoutParams = (LinearLayout.LayoutParams) rl_logo.getLayoutParams();
                logoLayoutlayoutParams.width = LayoutParams.WRAP_CONTENT;
                logoLayoutlayoutParams.height = LayoutParams.WRAP_CONTENT;
                rl_logo.setLayoutParams(logoLayoutlayoutParams);
            } else if (rl_logo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams logoLayoutlayoutParams = (RelativeLayout.LayoutParams) rl_logo.getLayoutParams();
                logoLayoutlayoutParams.width = LayoutParams.WRAP_CONTENT;
                logoLayoutlayoutParams.height = LayoutParams.WRAP_CONTENT;
                rl_logo.setLayoutParams(logoLayoutlayoutParams);
            }
        }
        TextView btnCTA = findViewById(R.id.tv_action);
        String btnText = nativeAd.getActionText();
        // Types 2, 3 and 4 show the button with the ad's action text, or a default label when that
        // text is empty. Type 5 always shows a fixed label. Any other value hides the button and
        // shows a toast.
        switch (nativeAd.getInteractionType()) {
            case 4:
                btnCTA.setVisibility(VISIBLE);
                btnCTA.setText(TextUtils.isEmpty(btnText) ? "立即下载" : btnText);
                break;
            case 5:
                btnCTA.setVisibility(VISIBLE);
                btnCTA.setText("立即拨打");
                break;
            case 2:
            case 3:
                btnCTA.setVisibility(VISIBLE);
                btnCTA.setText(TextUtils.isEmpty(btnText) ? "查看详情" : btnText);
                break;
            default:
                btnCTA.setVisibility(GONE);
                ToastUtils.showShort(getContext(), "交互类型异常");
                break;
        }
    }

    /**
     * 方法：隐藏广告
     */
    private void hideAdOnClick() {
        hideAd();
    }

    /**
     * 方法：设置不喜欢选择视图
     *
     * @param gmAdDislike 不喜欢选择凭证
     */
    private void showDislike(GMAdDislike gmAdDislike) {
        // With a dislike handle, the dialog is shown and only choosing a reason hides the ad;
        // refusing or cancelling leaves it visible. Without a handle, the ad is hidden at once.
        if (gmAdDislike != null) {
            gmAdDislike.showDislikeDialog();
            gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                @Override
                public void onRefuse() {
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, @Nullable String value) {
                    hideAd();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            hideAd();
        }
    }

    /**
     * 方法：显示原生信息流视频广告
     */
    public final void showVideoAd() {
        // The video path swaps the image view out for the media view; the media content itself
        // comes through the binder's media view id.
        setVisibility(VISIBLE);

        imageView.setVisibility(GONE);
        mediaView.setVisibility(VISIBLE);

        // Action views are made visible before binding, so the ad registers views that are shown.
        prepareActionViews();
        GMViewBinder.Builder builder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.tv_title)
                .descriptionTextId(R.id.tv_desc)
                .mediaViewIdId(R.id.iv_video)
                .logoLayoutId(R.id.rl_tag)
                .callToActionId(R.id.tv_action)
                .iconImageId(R.id.iv_icon);
        bindAdView(builder.build());
    }

    /**
     * iv_dislike is optional in the layout, but tv_action is dereferenced without a check.
     */
    public final void prepareActionViews() {
        View btnDislike = findViewById(R.id.iv_dislike);
        if (btnDislike != null) {
            btnDislike.setVisibility(VISIBLE);
        }
        findViewById(R.id.tv_action).setVisibility(VISIBLE);
    }

    /**
     * Unlike the video path, the image path loads the ad's main image URL into imageView itself
     * before binding.
     */
    public final void showImageAd() {
        setVisibility(VISIBLE);

        imageView.setVisibility(VISIBLE);
        // mediaView is null-checked here because a layout may omit iv_video.
        if (mediaView != null) {
            mediaView.setVisibility(GONE);
        }

        QfqImageUtil.load(imageView, nativeAd.getImageUrl());
        prepareActionViews();
        GMViewBinder.Builder builder = new GMViewBinder.Builder(layoutId)
                .titleId(R.id.tv_title)
                .descriptionTextId(R.id.tv_desc)
                .mainImageId(R.id.iv_image)
                .logoLayoutId(R.id.rl_tag)
                .callToActionId(R.id.tv_action)
                .iconImageId(R.id.iv_icon);
        bindAdView(builder.build());
    }

    /**
     * A layout without iv_dislike skips dislike handling entirely. When the ad offers a dislike
     * dialog, the view's context is cast to Activity to obtain it.
     */
    public final void bindDislikeButton() {
        ImageView btnDislike = findViewById(R.id.iv_dislike);
        if (btnDislike != null) {
            if (nativeAd.hasDislike()) {
                GMAdDislike gmAdDislike = nativeAd.getDislikeDialog((Activity) getContext());
                QfqFunctionUtil.setClickEvent(btnDislike, () -> showDislike(gmAdDislike));
            } else {
                QfqFunctionUtil.setClickEvent(btnDislike, this::hideAdOnClick);
            }
        }
    }

    /**
     * 方法：设置加载监听并处理加载结果
     *
     * @param bannerAd 广告加载器
     */
    private void loadNativeAd(BannerAd bannerAd) {
        // The loaded object is cast to GMNativeAd; a null result falls through to the
        // unsupported-type error.
        bannerAd.loadAd(new BannerAd.LoadListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public <T> void onAdLoaded(T t) {
                nativeAd = t == null ? null : (GMNativeAd) t;
                // state stays 0 unless a show path ran, so express ads and unlisted image modes
                // end in onError instead of onAdShow.
                int state = 0;
                if (nativeAd != null && !nativeAd.isExpressAd()) {
                    int adImageMode = nativeAd.getAdImageMode();
                    // Example: mode 5 with a media view calls showVideoAd and sets state to 1.
                    // Mode 5 in a layout without iv_video leaves state at 0, and listener gets
                    // onError. Mode 2 always takes the image path.
                    switch (adImageMode) {
                        case 5:
                        case 15:
                            if (mediaView != null) {
                                showVideoAd();
                                state = 1;
                            }
                            break;
                        case -1:
                        case 2:
                        case 3:
                        case 16:
                            showImageAd();
                            state = 1;
                            break;
                    }
                }

                if (listener != null) {
                    if (state != 0) {
                        listener.onAdShow();
                    } else {
                        listener.onError(0, "不支持的类型");
                    }
                }

                // Re-enabling loading after a result lets the next prepareAd or requestAd start a
                // new request.
                loading = true;
            }

            @Override
            public void onError(int code, String msg) {
                String tag = "loadNativeFeedError:" + msg;
                // Errors also re-enable loading, so a failed request can be retried.
                loading = true;
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * 接口：监听器
     */
    public interface NativeAdListener {
        /**
         * 方法：广告隐藏
         */
        @MainThread
        void onAdHidden();

        /**
         * 方法：显示
         */
        @MainThread
        void onAdShow();

        /**
         * 方法：错误
         *
         * @param code 错误码
         * @param msg  错误消息
         */
        @MainThread
        void onError(int code, String msg);
    }

    /**
     * 方法：隐藏广告
     */
    public final void hideAd() {
        // The view is hidden before the ad is destroyed, and the listener is told only after both
        // steps.
        setVisibility(GONE);
        releaseAd();
        if (listener != null) {
            listener.onAdHidden();
        }
    }

    /**
     * 方法：请求广告
     *
     * 处理流程：
     * 1.准备视图（广告内容未准备好，隐藏广告视图）
     * 2.在页面布局完成后加载并显示广告内容
     */
    public void requestAd() {
        // Default listener: a load error hides the view, while show and hide need nothing extra.
        // It only takes effect if no listener is set yet.
        prepareAd(new NativeAdListener() {
            @Override
            public void onAdHidden() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onError(int code, String msg) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * 方法：准备广告
     *
     * @param listener 监听器
     */
    public void prepareAd(NativeAdListener listener) {
        // GONE becomes INVISIBLE so the view takes part in layout and gets a size while its
        // content is not yet shown; VISIBLE and INVISIBLE are left as they are.
        if (getVisibility() == View.GONE) {
            setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            // An existing listener is kept; a listener passed here only fills an empty slot.
            if (this.listener == null) {
                setListener(listener);
            }
        }
        imageView.post(this::onPostLayout);
    }

    private void onPostLayout() {
        loadAdForSize(imageView.getWidth(), imageView.getHeight());
    }

    /**
     * 方法：布局完成后加载广告
     */
    public void loadAdForSize(int width, int height) {
        String msg = "width: " + width + " height:" + height;

        // Example: a second prepareAd while a request is pending finds loading false and returns,
        // so only one request runs at a time.
        if (!loading) {
            return;
        }
        loading = false;

        // Any previous ad is destroyed before a new one is requested, so nativeAd never holds two
        // ads.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = ((Activity) getContext());
        }
        // A load needs an Activity context that is neither destroyed nor finishing; otherwise only
        // an error is reported.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (listener != null) {
                listener.onError(0, "activity不存在或者已销毁");
            }
            return;
        }

        //初始化广告加载所需要的配置
        AdSlotConfig adSlotConfig = new AdSlotConfig.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(width, height)
                .userId(AdUtils.getAdId())
                .build();

        //拿到 AdManager 单例对象
        AdManager adManager = AdManager.getInstance();
        // A null loader re-enables loading and reports an error, so a later call can try again.
        BannerAd bannerAd = adManager.loadBanner(adSlotConfig, (Activity) getContext());
        if (bannerAd == null) {
            loading = true;
            if (listener != null) {
                listener.onError(0, "loader不存在");
            }
            return;
        }
        // loadNativeAd is deferred until the loader reports its configuration ready, and its
        // callback then fills or fails the view.
        bannerAd.whenConfigReady(()-> {
            loadNativeAd(bannerAd);
        });
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the found view, or null without setting text when the layout lacks that id.
     */
    public TextView setTextById(@IdRes int viewId, CharSequence value) {
        TextView view = findViewById(viewId);
        if (view != null) {
            view.setText(value);
        }
        return view;
    }

}
