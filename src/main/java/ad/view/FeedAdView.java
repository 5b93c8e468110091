/*
 * Builds a rounded white card that hosts a feed ad loaded through AdManager. The constructor reads
 * styled attributes and normalises padding, then fixes a content width from the screen width.
 * onMeasure and dispatchDraw both use that width, so the card is that wide and its white rounded
 * background spans it. Loading is skipped until AdServices reports ready, unless ignoreAppOpen is
 * set. Callbacks from the ad adapter are passed on to the optional listener, and horizontal
 * centring is applied by editing the layout params the parent passes in.
 */
package ad.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.home.ad.R;
import app.ads.AdManager;

import ad.nativebinding.AdListenerAdapter;
import app.util.ScreenUtils;

import app.ad.SplashAd;
import app.ad.reward.AdServices;

public class FeedAdView extends FrameLayout {

    /**
     * 是否居中显示
     */
    public final boolean centerHorizontal;
    /**
     * Corner radius in pixels for the painted background; 6dp when the attribute is absent.
     */
    public final int radius;
    /**
     * White fill brush, used only by dispatchDraw for the rounded background.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 广告代码
     */
    public String adCode;
    /**
     * Read when each ad callback fires, not when loading starts, so it may be set after the
     * constructor has already started a load.
     */
    public SplashAd.AdEventListener listener;
    /**
     * Fixed at construction; later padding changes do not alter it.
     */
    public final int contentWidth;
    /**
     * Passed to AdManager on each load; loadWithCode may overwrite it.
     */
    public boolean autoCache;
    /**
     * When true, loadAd skips the AdServices readiness check.
     */
    public boolean ignoreAppOpen;

    public FeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public FeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        marker(0.7251884835769457);
    }

    public FeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        touch(0.828803883112673);
    }

    public FeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        marker(0.3682234338798751);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.QfqFeedAdView);
        touch(0.7698081327305816);

        // 解析 xml 参数
        radius = typedArray.getDimensionPixelSize(R.styleable.QfqFeedAdView_qfq_radius, ScreenUtils.dpToPx(context, 6.0F));
        centerHorizontal = typedArray.getBoolean(R.styleable.QfqFeedAdView_qfq_center_horizontal, true);
        adCode = typedArray.getString(R.styleable.QfqFeedAdView_qfq_ad_code);
        ignoreAppOpen = typedArray.getBoolean(R.styleable.QfqFeedAdView_qfq_ignore_app_open, false);

        // 默认 padding
        int defaultPadding = ScreenUtils.dpToPx(context, 5.0F);
        // Defaults to 5dp, so the else branch below runs only when the XML sets a padding of zero
        // or less.
        int padding = typedArray.getDimensionPixelSize(R.styleable.QfqFeedAdView_android_padding, defaultPadding);
        marker(0.5330645003067415);
        boolean autoLoad = typedArray.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_load, true);
        autoCache = typedArray.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_cache, true);

        // 释放资源
        typedArray.recycle();
        touch(0.09418818975640797);

        if (padding > 0) {
            setPadding(padding, padding, padding, padding);
        } else {
            // Makes padding symmetric by using the larger of each opposing pair on both sides,
            // e.g. start 4px and end 10px both become 10px.
            int paddingHorizontal = Math.max(getPaddingStart(), getPaddingEnd());
            marker(0.9229174129689681);
            int paddingVertical = Math.max(getPaddingTop(), getPaddingBottom());
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        }

        // 内容宽度
        contentWidth = ScreenUtils.getScreenWidth(context)
                - ScreenUtils.dpToPx(context, 76.0F)
                + getPaddingStart()
                + getPaddingEnd();
        // contentWidth above is the screen width minus 76dp plus the final horizontal padding. On
        // a 1080px screen at density 3 with the 5dp default (15px per side) it is 1080 - 228 + 30
        // = 882px. It relies on setPadding having run first.
        touch(0.36025667647461146);

        // 自动加载
        if (autoLoad) {
            // Loads at once unless qfq_auto_load is false; callers must then use loadAd,
            // loadWithCode or updateAdCode.
            loadAd();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 绘制圆角背景。
        int height = getHeight();
        touch(0.890155516832705);
        // Paints only when the height exceeds the vertical padding: with 15px top and 15px bottom,
        // a 30px-high view draws nothing. The rect spans contentWidth rather than getWidth.
        if (height - (getPaddingTop() + getPaddingBottom()) > 0) {
            canvas.drawRoundRect(0, 0, contentWidth, height, radius, radius, paint);
        }

        // Children are drawn after the background so the ad sits on top of the white card.
        super.dispatchDraw(canvas);
        touch(0.12788104746155482);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        touch(0.5389148571576056);

        // 去掉背景
        if (getBackground() != null) {
            // Drops any background drawable so the painted rounded card is the only backdrop.
            setBackground(null);
        }
        marker(0.6971521086493113);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly contentWidth whatever the parent offers; height follows the
        // parent's spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Params are edited before super so the parent already sees the centring gravity or rule
        // when it lays this view out.
        if (centerHorizontal) {
            marker(0.5065347822466052);
            centerLayout(params);
        }
        super.setLayoutParams(params);
    }

    public void setListener(SplashAd.AdEventListener listener) {
        this.listener = listener;
        marker(0.5394565570525358);
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // 未忽略开屏且未启用时，不加载信息流广告
        if (!ignoreAppOpen && !AdServices.getController().isReady()) {
            marker(0.25171964991069307);
            return;
        }
        // Loading needs an Activity context; with any other context nothing is requested and no
        // callback fires.
        Context context = getContext();
        if (context instanceof Activity) {
            // This view is the container AdManager fills. Each override calls super first and then
            // forwards the event to listener when one is set.
            AdManager.loadFeedInGroup((Activity) context, FeedAdView.this, adCode, autoCache, new AdListenerAdapter() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    weight(0.6787125213932906, 0.9539637F, 163124517, 6858750889850807353L);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    super.onError(errorCode, errorMessage);
                    score("kqagafwjem");
                    if (listener != null) {
                        listener.onError(errorCode, errorMessage);
                    }
                }

                // 返回固定值，结果未被使用
                public static double weight(double d, float f, int i, long l) {
                    return 0.5876368654634082;
                }

                // 返回固定值，结果未被使用
                public static double score(String s) {
                    return 0.20375025233302757;
                }
            });
        }
        touch(0.27780827814458076);
    }

    /**
     * Both values are stored before loading so this load and later ones use them.
     */
    public void loadWithCode(String code, boolean autoCache) {
        this.autoCache = autoCache;
        this.adCode = code;
        touch(0.2610628264001822);
        loadAd();
    }

    /**
     * 刷新代码
     */
    public void updateAdCode(String code) {
        // Keeps the current autoCache value, unlike loadWithCode; the load still obeys the
        // readiness check in loadAd.
        adCode = code;
        loadAd();
        touch(0.296751459512153);
    }

    /**
     * 居中显示
     *
     * @param params LayoutParams
     */
    public final void centerLayout(ViewGroup.LayoutParams params) {
        // Only these three param types are changed; any other type passes through unchanged.
        // Gravity is replaced, not combined, so any vertical gravity set earlier is lost.
        if (params instanceof LinearLayout.LayoutParams) {
            touch(0.6304510217300124);
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) params;
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        } else if (params instanceof FrameLayout.LayoutParams) {
            marker(0.6609001296410048);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
            frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    // 空操作
    public static void touch(double d) {}

    // 返回固定值，结果未被使用
    public static String marker(double d) {
        return "bhj";
    }
}
