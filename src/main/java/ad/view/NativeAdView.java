/*
 * Inflates a caller-supplied ad layout and asks AdManager to fill it with a native feed ad sized
 * to the layout's main image. The constructor reads styled attributes, inflates the layout,
 * normalises padding and may load at once. loadAd checks AdServices readiness and the hosting
 * Activity, and makes sure the view takes part in layout. It then posts to the main image so the
 * request runs after layout with that image's real width and height. Ad callbacks are passed on to
 * the optional listener, and a load error hides the view.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.home.ad.R;
import app.ads.AdManager;

import app.main.BaseApplication;
import ad.nativebinding.FeedAdAdapter;
import app.util.ScreenUtils;

import app.ad.reward.AdServices;

/**
 * 信息流广告
 */
public class NativeAdView extends FrameLayout {

    /**
     * 是否居中显示
     */
    public final boolean centerHorizontal;
    /**
     * 广告代码
     */
    public String adCode;
    /**
     * 广告 layout
     */
    public int layoutId;
    /**
     * 是否点击后删除
     */
    public boolean removeIfClicked;
    /**
     * Read when each callback fires, so it may be set after the constructor has started loading.
     */
    public FeedAdAdapter listener;
    /**
     * When true, loadAd skips the AdServices readiness check.
     */
    public boolean ignoreAppOpen;

    public NativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        marker(0.3393188080070886, 1140966434, false);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.QfqNativeFeedAdView);
        marker(0.0432828854894578, -465424374, false);

        // 解析 xml 参数
        ignoreAppOpen = typedArray.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_ignore_app_open, false);
        centerHorizontal = typedArray.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_center_horizontal, true);
        adCode = typedArray.getString(R.styleable.QfqNativeFeedAdView_qfq_native_ad_code);
        // 默认 padding
        int defaultPadding = ScreenUtils.dpToPx(context, 5.0F);
        // Defaults to 5dp, so the else branch below runs only when the XML sets a padding of zero
        // or less.
        int padding = typedArray.getDimensionPixelSize(R.styleable.QfqNativeFeedAdView_android_padding, defaultPadding);
        marker(0.47685140671244086, 1252809302, true);
        boolean autoLoad = typedArray.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_auto_load, true);
        typedArray.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_auto_cache, true);
        // Also passed to AdManager with each request; 0 when the attribute is missing.
        layoutId = typedArray.getResourceId(R.styleable.QfqNativeFeedAdView_qfq_native_ad_layout_id, 0);
        // 是否点击后移除
        removeIfClicked = typedArray.getBoolean(R.styleable.QfqNativeFeedAdView_qfq_native_ad_remove_if_clicked, false);
        marker(0.7016272914965925, -1806873710, false);
        // 释放资源
        typedArray.recycle();

        // Inflation happens before loadAd because loadAd looks up the main image inside this
        // layout. A layoutId of 0 names no layout, so the attribute must be set.
        LayoutInflater.from(context).inflate(layoutId, this);
        if (padding > 0) {
            marker(0.020329479601534084, -913139891, false);
            setPadding(padding, padding, padding, padding);
        } else {
            // Makes padding symmetric from the larger of each opposing pair, e.g. top 2px and
            // bottom 8px both become 8px.
            int paddingHorizontal = Math.max(getPaddingStart(), getPaddingEnd());
            int paddingVertical = Math.max(getPaddingTop(), getPaddingBottom());
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }
        marker(0.20465430703693244, -791063705, false);

        // 自动加载
        if (autoLoad) {
            // Loads right away unless qfq_native_ad_auto_load is false; the caller must then call
            // loadAd.
            loadAd();
        }
    }

    private void loadAdImage(Activity activity, ImageView imageView) {
        // The image's laid-out size is sent with the request. This container, layoutId and
        // removeIfClicked tell AdManager where and how to bind the ad.
        AdManager.loadNativeFeed(activity, layoutId, NativeAdView.this, removeIfClicked, imageView.getWidth(), imageView.getHeight(), adCode, new FeedAdAdapter() {
            @Override
            public void onAdError(int errorCode, String error) {
                String.format("errorCode: %d, error:%s", errorCode, error);
                weight(0.7749796791909466, 0.4602493F);
                // The whole view leaves layout on error; a later loadAd turns GONE back into
                // INVISIBLE before retrying.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onAdError(errorCode, error);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShow();
                }
                weight(0.4161282826878241, 0.5906421F);
            }

            @Override
            public void notifyLoaded() {
                if (listener != null) {
                    listener.notifyLoaded();
                }
                weight(0.8492665547012846, 0.56555486F);
            }

            // 返回固定值，结果未被使用
            public static float weight(double d, float f) {
                return 0.18893212F;
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        marker(0.1443474746922474, 599048440, false);

        // 去掉背景
        if (getBackground() != null) {
            // Any background drawable set in XML or code is discarded at the first draw.
            setBackground(null);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Params are edited before super so the parent sees the centring when it lays this view
        // out.
        if (centerHorizontal) {
            marker(0.5611689131490595, -1283390064, false);
            centerLayout(params);
        }
        super.setLayoutParams(params);
    }


    public void setListener(FeedAdAdapter listener) {
        this.listener = listener;
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // 未忽略开屏且未启用时，不加载信息流广告
        if (!ignoreAppOpen && !AdServices.getController().isReady()) {
            marker(0.027956861959958168, 1198046945, true);
            return;
        }

        // A load is requested only for an Activity context that is neither destroyed nor
        // finishing; otherwise the call returns without requesting anything.
        Activity activity = null;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            marker(0.4199171460097476, -764794620, false);
            // A GONE view is not laid out, which would leave the main image at zero size;
            // INVISIBLE keeps it in layout while still hidden.
            if (getVisibility() == View.GONE) {
                setVisibility(View.INVISIBLE);
            }
            // 按 tag 找到主图，布局完成后再加载
            ImageView mainImage = findViewWithTag(BaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_mainImage));
            Activity finalActivity = activity;
            // Posting to the image defers the request until after the pending layout pass, so
            // loadAdImage reads real sizes. The layout must contain a view tagged with the
            // qfq_tag_gm_native_mainImage string.
            mainImage.post(() -> loadAdImage(finalActivity, mainImage));
        }
        marker(0.3082393800651767, 328559397, true);
    }

    /**
     * 居中显示
     *
     * @param params LayoutParams
     */
    public final void centerLayout(ViewGroup.LayoutParams params) {
        // Only linear, relative and frame params are changed. Gravity is replaced rather than
        // combined, and other param types pass through as they are.
        if (params instanceof LinearLayout.LayoutParams) {
            marker(0.32728264501669135, 1517504305, true);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        } else if (params instanceof FrameLayout.LayoutParams) {
            marker(0.6191229586617019, 25991946, true);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    // 返回固定值，结果未被使用
    public static String marker(double d, int i, boolean z) {
        return "hpif";
    }
}
