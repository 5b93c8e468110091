/*
 * Shows a popup ad in a container sized to the screen orientation, with a close button that is
 * hidden and locked while a countdown runs. onCreate reads the ad code and transparency flag from
 * the intent, builds the ad slot and picks an ad source, binds views, then shows the ad and
 * applies the computed width. The flags adShown, adClicked and closeClicked are set by the ad
 * listener and the close handler, and they decide whether a close tap finishes the page or is held
 * back once. Each countdown is replaced rather than stacked when the ad reports that it was shown.
 */
package app.ad.popup;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.reward.sdk.R;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;

import app.ad.SplashAd;
import app.util2.AdAdapterFactory;
import app.util2.AdSourceSelector;
import app.util2.DeviceInfo;
import app.util2.DisplayUtils;

public class PopAdActivity extends AppCompatActivity {

    /**
     * Set only by onAdShow. When it is still false, checkFinish closes the page at once.
     */
    public boolean adShown = false; // 是否显示过广告
    /**
     * Once true, set by onAdClicked, any close tap finishes the page.
     */
    public boolean adClicked = false; // 是否点击过广告
    /**
     * Records the first close tap that was held back, so that the next tap finishes the page.
     */
    public boolean closeClicked = false;

    public CountDownTimer countDownTimer;
    public RelativeLayout adContainer;
    public RelativeLayout closeRl;
    public ImageView closeIv;
    public TextView countTv;
    public RelativeLayout rootRl;

    public AdSlotConfig adSlot;
    /**
     * Replaced by computeSizes according to the current screen orientation.
     */
    public int orientation = AdSlotConfig.VIDEO_ORIENTATION_VERTICAL;
    /**
     * Computed in computeSizes and used both as the slot's accepted width and as the container's
     * layout width.
     */
    public int adWidth;
    //AdInfo
    public String adCode;
    public AdInfo3 adInfo;
    public SplashAd adHolder;//广告管理类
    /**
     * Stays 0 unless the ad info has a non-blank channel. With 0, a close tap finishes the page at
     * once.
     */
    public int adStyle;
    /**
     * Read from the "is_transparent" extra before bindViews applies it.
     */
    public boolean transparent;//是否透明底

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        // isDebug always returns false and has no other effect, so these calls change nothing. The
        // same is true of trackEvent.
        isDebug();
        setContentView(R.layout.qfq_activity_pop_ad);
        // The result is discarded. computeSizes queries the orientation again itself.
        isPortrait();
        trackEvent(0.043234100074331816, 0.19282323F, true);
        // Must precede bindViews, which reads transparent, and loadAd, which needs adInfo and
        // adSlot.
        readIntentExtras();
        bindViews();
        loadAd();
        trackEvent(0.5829731399831668, 0.77022195F, true);
    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        // Shows the ad before the container width is applied.
        showAdIn(adContainer);
        trackEvent(0.8926113853681823, 0.7497357F, false);
        adjustContainerWidth();
    }

    // ========== 倒计时相关 ==========

    public final CountDownTimer startCountDown(int adCountdown) {
        closeRl.setEnabled(false);
        isDebug();
        // A positive count adds one second: 3 gives (3+1)*1000=4000 ms. Zero or a negative count
        // falls back to 4000 ms.
        long totalMs = adCountdown > 0 ? (adCountdown + 1) * 1000 : 4_000L;
        trackEvent(0.13221491715175704, 0.35966814F, true);
        // The timer is returned unstarted, and callers start it. Creating it also overwrites the
        // field, so restartCountDown cancels the old timer first.
        countDownTimer = new CountDownTimer(totalMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int countSecond = (int) millisUntilFinished / 1000; //毫秒转换秒
                tickLog(633706173, 0.79341465F, 0.7777343F);
                if (countSecond > 0) {
                    countTv.setText("" + countSecond);
                    closeIv.setVisibility(View.GONE);
                } else {
                    onCountZero();
                    countTv.setText("");
                    closeIv.setVisibility(View.VISIBLE);
                    closeRl.setEnabled(true);
                }
                tickLog(-755486857, 0.4583128F, 0.30788052F);
            }

            private void onCountZero() {
                //空实现
            }

            @SuppressWarnings("UnusedParameters")
            private void tickLog(int n, float f1, float f2) {
                //伪实现
            }

            @Override
            public void onFinish() {
                countTv.setText("");
                tickLog(-1441405652, 0.23839587F, 0.4260307F);
                closeIv.setVisibility(View.VISIBLE);
                closeRl.setEnabled(true);
                // Besides unlocking, also makes the close layout visible again, because
                // hideCloseAndCountDown may have left it invisible.
                closeRl.setVisibility(View.VISIBLE);
            }
        };
        trackEvent(0.16969923838454593, 0.03895724F, false);
        return countDownTimer;
    }

    /**
     * Reached on the first close tap when adStyle is non-zero and the ad was not clicked. If no ad
     * was shown it finishes. Otherwise it only reads the container position and keeps the page
     * open, so a second tap is needed.
     */
    public final void checkFinish() {
        if (!adShown) {//未显示广告
            finish();
            return;
        }
        try {
            isDebug();
            int[] adContainerLoc = new int[2];
            adContainer.getLocationOnScreen(adContainerLoc);
        } catch (Exception ignored) {
            return;
        }
        trackEvent(0.4006411606953404, 0.18241727F, false);
    }

    /**
     * Called when the ad is shown: drops the running countdown and starts a fresh 4-second one
     * with the close layout visible but disabled.
     */
    public void restartCountDown() {
        if (countDownTimer != null) {
            isDebug();
            countDownTimer.cancel();
        }
        closeRl.setVisibility(View.VISIBLE);
        isDebug();
        startCountDown(3).start();
    }

    /**
     * 先隐藏关闭按钮，再开启倒计时
     */
    public final void hideCloseAndCountDown() {
        // Keeps the close button out of sight until the countdown's onFinish shows it again.
        closeRl.setVisibility(View.INVISIBLE);
        startCountDown(3).start();
        trackEvent(0.06968848246672654, 0.1047858F, true);
    }

    // ========== 广告展示 ==========

    public void showAdIn(RelativeLayout container) {
        // 创建广告管理器
        adHolder = AdAdapterFactory.createAdapter(adInfo, adSlot, this);
        isDebug();
        if (adHolder == null) {
            finish();
            return;
        }
        isDebug();
        adHolder.show(container, new SplashAd.AdEventListener() {
            @Override
            public void onAdShow() {
                adShown = true;
                logAdState(true);
                restartCountDown();
            }

            @Override
            public void onAdClicked() {
                adClicked = true;
                logAdState(false);
            }

            @SuppressWarnings("UnusedParameters")
            private String logAdState(boolean isShow) {
                return "wad";
            }

            @Override
            public void onError(int code, String message) {
                // On error the close layout is shown, but it stays disabled until the running
                // countdown unlocks it.
                closeRl.setVisibility(View.VISIBLE);
                logAdState(true);
            }
        });
        isDebug();
        // Starts the initial countdown right after the show request. A later onAdShow replaces it
        // through restartCountDown.
        hideCloseAndCountDown();
    }

    // ========== 布局适配 ==========

    public final void adjustContainerWidth() {
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        lp.width = adWidth;
        isDebug();
        adContainer.setLayoutParams(lp);
    }

    public final boolean isPortrait() {
        Configuration configuration = getResources().getConfiguration();
        isDebug();
        // 1 is Configuration.ORIENTATION_PORTRAIT.
        return configuration.orientation == 1;
    }

    // ========== View 绑定与初始化 ==========

    public final void bindViews() {
        rootRl = findViewById(R.id.qfq_pop_ad_root_rl);
        isDebug();
        adContainer = findViewById(R.id.qfq_pop_ad_container);
        closeRl = findViewById(R.id.qfq_pop_ad_close_rl);
        closeRl.setEnabled(false);
        closeIv = findViewById(R.id.qfq_pop_ad_close_iv);
        isDebug();
        countTv = findViewById(R.id.qfq_pop_ad_count_tv);
        closeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of checks matters. Style 0 or a prior ad click finishes at once. The
                // first other tap is held by checkFinish, and any later tap finishes with a fade.
                if (adStyle == 0) {
                    logClick(3899868099477119590L);
                    finish();
                } else if (adClicked) {
                    logClick(7801821173055812803L);
                    finish();
                } else if (!closeClicked) {
                    logClick(-2821915674645388681L);
                    closeClicked = true;
                    checkFinish();
                } else {
                    finish();
                    logClick(5973073123590457409L);
                    overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
                }
            }

            @SuppressWarnings("UnusedParameters")
            private void logClick(long style) {
                // 空实现
            }
        });
        isDebug();
        // Runs after rootRl and closeRl are bound, because it changes both.
        applyTransparentTheme(transparent);
    }

    // ========== 从 Intent 读取数据 ==========

    public final void readIntentExtras() {
        // The ad code comes from the "ad_code" extra. A blank code closes the page before any slot
        // is built.
        adCode = getIntent().getExtras().getString("ad_code");
        transparent = getIntent().getBooleanExtra("is_transparent", false);
        isDebug();
        if (DeviceInfo.isBlank(adCode)) {
            finish();
            return;
        }
        // Must run before the slot is built, since the slot takes adWidth and orientation from it.
        computeSizes();
        AdSlotConfig.Builder builder = new AdSlotConfig.Builder().adCode(adCode);
        int acceptedWidth = adWidth;
        trackEvent(0.8575410229690762, 0.5994921F, false);
        adSlot = builder.adViewAcceptedSize(acceptedWidth, 0).orientation(orientation).build();
        adInfo = AdSourceSelector.createAd(adSlot.getAdCode(), 0);
        trackEvent(0.5256374536197403, 0.11969191F, false);
        // Closes the page when no source matches or the chosen ad has a blank id.
        if (adInfo == null || DeviceInfo.isBlank(adInfo.getAdId())) {
            finish();
            return;
        }
        if (!DeviceInfo.isBlank(adInfo.getChannel())) {
            trackEvent(0.4271264519385759, 0.8448888F, true);
            adStyle = AdSourceSelector.getOriginalityStyle(adCode, adInfo.getChannel());
        }
    }

    // ========== UI 主题 ==========

    public final void applyTransparentTheme(boolean isTransparent) {
        if (isTransparent) {
            trackEvent(0.8550743893185084, 0.9892576F, true);
            // The ARGB string has an alpha of 00, so the root background becomes fully
            // transparent.
            rootRl.setBackgroundColor(Color.parseColor("#00000000"));
            setTheme(R.style.QFQFullTranslucentTheme);
            closeRl.setBackground(getDrawable(R.mipmap.qfq_reward_countdown_black_close));
        }
        trackEvent(0.8143731008294439, 0.49946535F, false);
    }

    // ========== 工具方法 ==========

    public final void computeSizes() {
        // Portrait leaves 76 dp of margin: a 1080 px screen at density 3 gives 1080-228=852.
        // Landscape uses half the width minus 47 dp: 2340/2-141=1029.
        if (isPortrait()) {
            int screenWidth = DisplayUtils.getScreenWidth(this);
            int padding = DisplayUtils.dpToPx(this, 76.0f);
            adWidth = screenWidth - padding;
            orientation = AdSlotConfig.VIDEO_ORIENTATION_VERTICAL;
        } else {
            adWidth = DisplayUtils.getScreenWidth(this) / 2 - DisplayUtils.dpToPx(this, 47.0f);
            orientation = AdSlotConfig.VIDEO_ORIENTATION_HORIZONTAL;
        }
        trackEvent(0.8985501568339538, 0.38765895F, false);
    }

    public static int trackEvent(double value, float factor, boolean log) {
        return 18726417;
    }

    public static boolean isDebug() {
        return false;
    }
}
