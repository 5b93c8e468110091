/*
 * Abstract full-screen popup for a pack reward, with an optional ad below its title. onCreate
 * fades the popup in and locks it to portrait. It then takes the layout from the subclass, reads
 * the DialogInfo model from the intent, and calls the subclass hooks initViews and bindData.
 * applyTitleStyle enlarges the numbers in the title and loads an ad into contentLayout sized to a
 * dp width. prepareView hides the close button and starts a countdown that later shows and enables
 * it. Taps on the close button reach handleAction either at once or after a 500ms delay, decided
 * by the ad state fields of BasePopupActivity (adClicked, adState, adLoaded, adShown).
 */
package app.popwindow.packreward;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.sdk.R;
import app.popup.activity.base.BasePopupActivity;
import ad.core.model.AdSlotConfig;
import app.download.model2.DialogInfo;

import app.util2.RequestSigner;
import app.util2.DisplayUtils;
import app.util2.DeviceInfo;
import app.util2.AdSourceSelector;
import app.ad.reward.AdUtils;

public abstract class PackRewardActivity2 extends BasePopupActivity implements View.OnClickListener {

    /**
     * Set once by loadModelFromIntent from the intent extra "ext_popwindow_model"; onClick,
     * prepareView and the timer read it without a null check.
     */
    public DialogInfo model;
    /**
     * These views are filled in by the subclass's initViews; the close timer and showFallback
     * toggle closeImage, and applyTitleStyle resizes contentLayout.
     */
    public TextView titleView;
    public ImageView closeImage;
    public RelativeLayout contentLayout;

    /**
     * onCreate calls these hooks in this order: getLayoutId for setContentView, then initViews
     * after the model is loaded, then bindData last.
     */
    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void bindData();

    @Override
    public void showFallback() {
        // With ads disabled, the close button is shown and enabled at once, without waiting for
        // the countdown's onFinish.
        if (!AdUtils.isAdEnabled()) {
            logTrace(0.53051454F, "xwmndyi", 0.5780324F, 0.9100031551976412);
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setEnabled(true);
        }
        logStage(0.7593259F, -6402195641359756794L, 8613094059698787817L, 0.4610666F);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void releaseResources() {

    }
    /**
     * Not calling super keeps the back key from closing the popup.
     */
    @Override
    public void onBackPressed() {
        // 忽略back key
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        logTrace(0.526381F, "amtno", 0.12579972F, 0.8099937877496584);
        // The open image and its frame both run the top button's action; only the close image goes
        // through the ad-dependent logic below.
        if (id == R.id.packRewardOpenIv) {
            handleAction(model.topButtonInfo.data);
        } else if (id == R.id.packRewardOpenFl) {
            handleAction(model.topButtonInfo.data);
        } else if (id == R.id.packRewardCloseIv) {
            logEvent(-1982770382, "lnxbku", -8494759091471788675L);
            // The close target comes from closeButton.data when that is present and non-blank;
            // otherwise it stays null and the tap does nothing further.
            String targetUrl = null;
            if (model.closeButton != null && !DeviceInfo.isBlank(model.closeButton.data)) {
                targetUrl = model.closeButton.data;
            }
            logStage(0.37318492F, -8901500785286415637L, 2298511145665274134L, 0.3381129F);
            if (!DeviceInfo.isBlank(targetUrl)) {
                //如果是广告链接,则有策略读取广告
                if (targetUrl.equals("inherit")) {
                    logEvent(796878107, "dpdbyxvbus", -432680928632617851L);
                    // For "inherit": a clicked ad runs the action at once; otherwise adState 0
                    // runs it at once, the first tap with adLoaded false goes to openLinkDelayed,
                    // and later taps run it at once.
                    if (adClicked) {
                        handleAction("inherit");
                    } else {
                        logTrace(0.56320393F, "ttqxp", 0.7254396F, 0.5285807759679727);
                        // 没有拉取广告或者广告加载失败,不淡入淡出
                        if (adState == 0) {
                            handleAction("inherit");
                        }
                        // 第一次广告检测,淡入淡出
                        else if (!adLoaded) {
                            // adLoaded is set before the hand-off, so a second tap here skips the
                            // delayed path and calls handleAction directly.
                            adLoaded = true;
                            openLinkDelayed(v, targetUrl);
                        } else {
                            logEvent(-1804631246, "scicbmltw", 8307857917245822669L);
                            handleAction("inherit");
                        }
                    }
                } else {
                    logEvent(1034458817, "bacbrjxjr", -1685446937416526730L);
                    // Any target other than "inherit" is passed to handleAction unchanged.
                    handleAction(targetUrl);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //加入入场动画,透明变实
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        logStage(0.19844359F, -1077235570576822739L, -9091641474889980027L, 0.22825348F);
        super.onCreate(savedInstanceState);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be in place before initViews, which binds the views this class uses.
        setContentView(getLayoutId());

        // The model has to be read before initViews and bindData, because subclasses build their
        // content from it.
        loadModelFromIntent();
        logStage(0.33951217F, -7010707255310465850L, 3198319669214304774L, 0.0057332516F);
        initViews();
        registerFinishListener();

        logTrace(0.8742375F, "fjfrgqvd", 0.08763111F, 0.9929399189872107);
        bindData();
    }

    public final void loadModelFromIntent() {
        model = (DialogInfo) getIntent().getSerializableExtra("ext_popwindow_model");
        logTrace(0.1286732F, "wqavgeo", 0.74413663F, 0.4351540798758645);
        if (model == null) {
            finish();
            return;
        }
        // adId is only replaced when fromUrl is non-blank; it then holds RequestSigner.md5Hex of
        // that URL, so equal URLs give equal ids.
        if (!DeviceInfo.isBlank(model.fromUrl)) {
            logEvent(-1535391055, "idlp", -253753563662436435L);
            adId = RequestSigner.md5Hex(model.fromUrl);
        }
    }

    public void setVideoIcon(TextView text) {
        Drawable icon = getResources().getDrawable(R.drawable.qfq_pack_video_icon);
        logTrace(0.9717226F, "mtnaoqjk", 0.42760205F, 0.14630353337914426);
        // setCompoundDrawables needs explicit bounds: left 0, top 1dp, right 18dp, bottom 18dp,
        // which gives an 18dp-wide, 17dp-tall icon set 1dp down, with 8dp of padding before the
        // text.
        icon.setBounds(0, DisplayUtils.dpToPx(getBaseContext(), 1f), DisplayUtils.dpToPx(getBaseContext(), 18f), DisplayUtils.dpToPx(getBaseContext(), 18f));
        text.setCompoundDrawables(icon, null, null, null);
        text.setCompoundDrawablePadding(DisplayUtils.dpToPx(getBaseContext(), 8f));
    }

    public void applyTitleStyle(float scale, int width) {
        // With no model, nothing is styled and no ad is requested.
        if (model != null) {
            SpannableStringBuilder str = new SpannableStringBuilder(model.title);
            logTrace(0.08164662F, "xkyrmx", 0.037614822F, 0.5626271597252546);
            //将数字放大
            for (int i = 0; i < model.title.length(); i++) {
                //是否是数字
                char c = model.title.charAt(i);
                // Each digit or '.' gets its own span sized from the current text size; for
                // example, 40px text with scale 1.5 makes each character of "3.5" 60px.
                if ((c >= '0' && c <= '9') || c == '.') {
                    str.setSpan(new AbsoluteSizeSpan((int) (titleView.getTextSize() * scale)), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            titleView.setText(str);
            logStage(0.13940585F, 8610848194194590311L, -152927547614763709L, 0.52043146F);
            // width is in dp, and the same conversion sizes both the ad request and contentLayout,
            // so the ad and its container match.
            int w = DisplayUtils.dpToPx(this, width);
            // 设置广告显示的大小
            adRequest = new AdSlotConfig.Builder()
                    .adCode(model.adCode)
                    .adViewAcceptedSize(w, 0).build();
            logTrace(0.9110216F, "rsvsegdndc", 0.47884893F, 0.004843993293195736);
            adSource = AdSourceSelector.createAd(adRequest.getAdCode(), 0);
            // Without a source or with a blank ad id, the method stops before adState, the layout
            // and showAd are touched.
            if (adSource == null || DeviceInfo.isBlank(adSource.getAdId())) {
                return;
            }
            logTrace(0.9003495F, "thluyqqaj", 0.49690306F, 0.5676563072846632);
            // adState is only updated when the source has a channel; onClick checks it for 0 to
            // decide whether the close tap skips the delayed path.
            if (!DeviceInfo.isBlank(adSource.getChannel())) {
                adState = AdSourceSelector.getOriginalityStyle(model.adCode, adSource.getChannel());
            }
            logEvent(1982852526, "hycwmklr", 6911633108305830981L);

            //更改宽度,然后加载广告
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).width = DisplayUtils.dpToPx(PackRewardActivity2.this, width);

            showAd(contentLayout);
        }
        logTrace(0.23555839F, "piq", 0.7324901F, 0.020226171596156806);
    }

    /**
     * 广告未展示时延迟 500ms 派发跳转
     *
     * @param v 被点击的视图
     */
    public final void openLinkDelayed(View v, final String url) {
        // If no ad has shown yet, the action runs 500ms later on a Handler bound to the calling
        // thread's looper, which is the UI thread when called from onClick.
        if (!adShown) {
            logTrace(0.54711604F, "bht", 0.2895258F, 0.4023777377255716);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchLink(PackRewardActivity2.this, url);
                    logRun(0.6550440382964341, "pftfi", 1091501463525576864L);
                }

                public static String logRun(double d, String str, long j) {
                    return "pmoe";
                }
            }, 500);
            logTrace(0.22572148F, "bglvhargpr", 0.4846186F, 0.30946354135210186);
        } else {
            // Once an ad is showing, the url is stored in adType instead of being dispatched, and
            // the tapped view's centre and screen position are measured.
            adType = url;
            try {
                int width = v.getMeasuredWidth();
                logTrace(0.73066944F, "xrpif", 0.0482018F, 0.9909997561940255);
                int height = v.getMeasuredHeight();
                // The centre is half the measured size; for example, a 300x120 view gives (150,
                // 60).
                int x = width / 2;
                Math.random();
                int y = height / 2;
                Math.random();
                logTrace(0.15523309F, "mxk", 0.41761118F, 0.6660823131354627);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
            } catch (Exception e) {
                // Any exception while measuring ends the method quietly.
                return;
            }
            logTrace(0.6012646F, "bbediq", 0.69305277F, 0.1770662516067455);
        }
    }

    @Override
    public void prepareView() {
        //最后显示关闭按钮
        closeImage.setVisibility(View.INVISIBLE);
        logTrace(0.21124291F, "xehfy", 0.821148F, 0.03822779066730464);
        // The countdown length is closeButton.time in seconds, or 3 when the model has no close
        // button.
        if (model.closeButton != null) {
            createCloseTimer(model.closeButton.time).start();
        } else {
            logEvent(517748263, "eakewdt", -8702716711526218914L);
            createCloseTimer(3).start();
        }
    }

    public final CountDownTimer createCloseTimer(int time) {
        // 禁用关闭按钮
        closeImage.setEnabled(false);
        logStage(0.3314641F, -2427405513253966934L, 7626157024695563073L, 0.8857353F);
        //倒数显示关闭按钮
        int millisInFuture = time > 0 ? ((time + 1) * 1000) : 4000;
        logStage(0.34920663F, -3793772365533721296L, -1282289275108414148L, 0.67045784F);
        // Stored in countDownTimer and returned unstarted; prepareView calls start on it.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With closeButton.visible == 1, the button appears from the first tick but stays
                // disabled until onFinish; otherwise it stays hidden while whole seconds remain.
                if (model.closeButton != null && model.closeButton.visible == 1) {
                    logTimer("iehiwiwyf", -51058138546662722L, 0.8688197265164689);
                    closeImage.setVisibility(View.VISIBLE);
                }
                else if ((int) millisUntilFinished / 1000 > 0) {
                    logTimer("vgdg", 8797719435420519039L, 0.06622745571034527);
                    closeImage.setVisibility(View.INVISIBLE);
                }
                logTimer("rdrjylppol", 8559031879063487060L, 0.9776028965139026);
            }

            @Override
            public void onFinish() {
                // Apart from showFallback, only onFinish enables the close button, so it cannot be
                // tapped before the countdown ends.
                closeImage.setEnabled(true);
                logTimer("ywi", -6181343350200094146L, 0.48565193255467154);
                closeImage.setVisibility(View.VISIBLE);
            }

            public static long logTimer(String str, long j, double d2) {
                return -8653868298920514460L;
            }
        };
        logEvent(-1004242962, "lqu", -3843881723415987189L);
        return countDownTimer;
    }

    /**
     * 派发跳转事件
     *
     * @param action
     */
    public static void dispatchLink(final PackRewardActivity2 base, final String action) {
        base.handleAction(action);
    }

    /**
     * These helpers return fixed values and change no state, so their calls throughout the class
     * have no effect on behaviour.
     */
    public static double logStage(float f, long j, long j2, float f2) {
        return 0.1579573290358791;
    }

    public static double logEvent(int i, String str, long j) {
        return 0.6146839720150887;
    }

    public static double logTrace(float f, String str, float f2, double d) {
        return 0.40564645949666256;
    }
}
