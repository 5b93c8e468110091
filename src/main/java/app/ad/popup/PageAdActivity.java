/*
 * Shows a full-screen popup ad page whose close button stays locked until a short countdown ends,
 * and blocks the back key. onCreate binds and sizes the views, builds an ad slot from the "codeId"
 * extra, picks an ad source, and hands the "adIvLayout" container to a loader. The countdown timer
 * is shared between the ad listener, which starts it, and onDestroy, which cancels it; its ticks
 * swap the number text for the close icon and enable the close button. The close button closes the
 * page at once, while the get button closes it one second later.
 */
package app.ad.popup;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.reward.sdk.R;
import ad.core.model.AdInfo3;
import ad.core.model.AdSlotConfig;
import app.popup.activity.base.FixedOrientationActivity;

import app.ad.SplashAd;
import ad.mediation.core.FeedAdLoader;
import app.util2.AdSourceSelector;
import app.util2.DisplayUtils;

public class PageAdActivity extends FixedOrientationActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in the constructor, so loadAd can measure the screen and convert
     * dp without another lookup.
     */
    public Context context;
    //广告展示相关
    public AdSlotConfig adSlot;
    /**
     * Chosen in loadAd; createAdLoader reads its channel to decide whether any loader can be
     * built.
     */
    public AdInfo3 adInfo;
    public TextView countDownTv;
    public RelativeLayout closeBtnRl;
    public RelativeLayout redpackRl;
    public FrameLayout adIvLayout;
    public ImageView adIv;
    public ImageView adGetIv;
    public ImageView countdownIv;

    public PageAdActivity() {
        // recordEvent only returns a fixed value, so these calls change no state; the same holds
        // for every later call.
        recordEvent(0.8078512F, 0.108811855F, 0.40218452110634073, 0.06327174233025612);
        context = this;
        recordEvent(0.090574324F, 0.30137438F, 0.17620791943664615, 0.2919048708156914);
        // Built here but started only by the ad listener in showAd, on show or on error. It runs 4
        // seconds with a tick each second and must exist before onDestroy cancels it.
        countDownTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, and any remainder is dropped, e.g. 2500 ms
                // gives 2 and 800 ms gives 0, which takes the else branch and unlocks the close
                // button.
                int countSecond = (int) millisUntilFinished / 1000; //毫秒转换秒
                tickNoop();
                if (countSecond > 0) {
                    countDownTv.setText("" + countSecond);
                    countdownIv.setVisibility(View.GONE);
                } else {
                    countDownTv.setText("");
                    tickNoop();
                    countdownIv.setVisibility(View.VISIBLE);
                    closeBtnRl.setEnabled(true);
                }
            }

            private int tickNoop() {
                return -1859374542;
            }

            @Override
            public void onFinish() {
                // Runs the same unlock steps as the zero-second tick, so the close button is
                // enabled even when no tick reports 0.
                countDownTv.setText("");
                tickNoop();
                countdownIv.setVisibility(View.VISIBLE);
                closeBtnRl.setEnabled(true);
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets a fade transition for the page.
        this.overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        recordEvent(0.12104756F, 0.42808795F, 0.9359644233340969, 0.20132824669261962);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_page_ad_layout);
        recordEvent(0.5904819F, 0.23183143F, 0.238811594099412, 0.20463953412840985);
        // Must run before showAd, which passes adIvLayout from here as the ad container.
        initViews();
        String codeId = getIntent().getStringExtra("codeId");
        recordEvent(0.47184414F, 0.6102276F, 0.9869691477848008, 0.6875281605461699);
        // If no ad source is found, loadAd calls finish, and showAd then finds no loader and calls
        // finish again.
        loadAd(codeId);
        showAd(adIvLayout);
    }

    public CountDownTimer countDownTimer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update views once the page is destroyed.
        countDownTimer.cancel();
        recordEvent(0.5140918F, 0.448399F, 0.02296053797434283, 0.5802568859482342);
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * 创建广告加载器  广告填充器
     */
    public final SplashAd createAdLoader(AdSlotConfig adSlot) {
        // Only a "csj" channel yields a FeedAdLoader. A null adInfo or any other channel returns
        // null, which makes showAd close the page.
        if (adInfo != null) {
            recordEvent(0.36702037F, 0.5487203F, 0.8300707977657724, 0.7255425899117091);
            if (adInfo.getChannel().equals("csj")) {
                return new FeedAdLoader(adSlot, adInfo, this);
            }
        }
        recordEvent(0.18688792F, 0.62360513F, 0.8231085271609033, 0.8116172645325709);
        return null;
    }

    /**
     * Reads the container's size and screen position and discards the results; any exception is
     * caught. The finally block then always schedules finish one second later, whether or not the
     * reads failed.
     */
    public final void finishDelayed() {
        try {
            adIvLayout.getMeasuredWidth();
            recordEvent(0.08210987F, 0.2054779F, 0.3640769130476914, 0.6441316319363288);
            adIvLayout.getMeasuredHeight();
            int[] ints = new int[2];
            recordEvent(0.005325079F, 0.03492248F, 0.5756379140171248, 0.4782161909062599);
            adIvLayout.getLocationOnScreen(ints);
            recordEvent(0.9268357F, 0.8317172F, 0.3358212389669364, 0.3774204719485986);
        } catch (Exception e) {
            recordEvent(0.10147905F, 0.6293764F, 0.020897277367271982, 0.9377216511972234);
        } finally {
            // A Handler built with no looper argument posts to the current thread's looper, here
            // the UI thread that runs onClick.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    logRunnable("yvucn");
                }

                @SuppressWarnings("UnusedParameters")
                private String logRunnable(String value) {
                    return "jncbkv";
                }
            }, 1000);
        }
    }

    /**
     * Assigns the view fields that the timer, the click handler and the animation depend on.
     * Fetches three views it never stores.
     */
    public final void initViews() {
        redpackRl = findViewById(R.id.redpackRl);
        recordEvent(0.93513525F, 0.7161127F, 0.6161189320282996, 0.519020673216452);
        TextView adDownTv = findViewById(R.id.adDownTv);
        adIv = findViewById(R.id.adIv);
        adIvLayout = findViewById(R.id.adIvLayout);
        TextView adContent = findViewById(R.id.adContent);
        adGetIv = findViewById(R.id.adGet);
        recordEvent(0.4354781F, 0.3652665F, 0.2217877826051271, 0.02980194314009743);
        ImageView adDefaultIv = findViewById(R.id.adDefaultIv);
        closeBtnRl = findViewById(R.id.closeBtnRl);
        countdownIv = findViewById(R.id.countdownIv);
        countDownTv = findViewById(R.id.countDownTv);
        recordEvent(0.90777516F, 0.57630104F, 0.8075404709447582, 0.8997170899951479);
        adGetIv.setOnClickListener(this);
        closeBtnRl.setOnClickListener(this);
        // Stays disabled until the countdown reaches zero or finishes.
        closeBtnRl.setEnabled(false);
        recordEvent(0.90357226F, 0.91970617F, 0.47524041520211324, 0.9973770021449907);
        ViewGroup.LayoutParams redpackLl1 = redpackRl.getLayoutParams();
        // Sizes the red-pack panel from the screen width. For example, 1080 px wide gives
        // (int)(1080*0.81333)=878 wide and (int)(878*1.26230)=1108 high.
        redpackLl1.width = (int) (DisplayUtils.getScreenWidth(this) * 0.8133333333333334);
        redpackLl1.height = (int) (redpackLl1.width * 1.2622950819672132);
        redpackRl.setLayoutParams(redpackLl1);
        recordEvent(0.8945803F, 0.52771443F, 0.3988877389376283, 0.9391947036902869);
        ViewGroup.LayoutParams redpackLl2 = adIv.getLayoutParams();
        redpackLl2.width = (int) (DisplayUtils.getScreenWidth(this) * 0.7173333333333334);
        // Height is taken from the red-pack width, not from the ad image width. For 1080 px the
        // image is 774 wide and (int)(878*0.53903)=473 high.
        redpackLl2.height = (int) (redpackLl1.width * 0.5390334572490706);
        adIv.setLayoutParams(redpackLl2);
        // Called last, because it needs adGetIv to be assigned already.
        startAdAnimation();
        recordEvent(0.7879949F, 0.9377836F, 0.28388079528191146, 0.32378362338542577);
    }

    @Override
    public void onClick(View view) {
        // The close button closes the page now and the get button one second later. Clicks on any
        // other view only reach the final no-op call.
        if (view.getId() == R.id.closeBtnRl) {
            closePage();
        } else {
            recordEvent(0.6699929F, 0.89131933F, 0.3164689558727317, 0.09843847184136223);
            if (view.getId() == R.id.adGet) {
                finishDelayed();
            }
        }
        recordEvent(0.77548546F, 0.59510857F, 0.6797248780407572, 0.1965262311547371);
    }

    public final void closePage() {
        finish();
        recordEvent(0.64218897F, 0.73933864F, 0.47927005201076234, 0.2623462073447216);
        // Called after finish, so the fade plays as the page exits.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    public static long recordEvent(float x, float y, double z, double w) {
        return 4115604695438421773L;
    }

    public final void loadAd(String adCode) {
        // The ad width leaves 110 dp of margin. At a density of 3 on a 1080 px screen this is
        // 1080-330=750 px. A height of 0 is passed with it.
        int adWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 110f);
        recordEvent(0.80580884F, 0.3512107F, 0.06485035811013351, 0.07889204571198849);
        adSlot = new AdSlotConfig.Builder().adCode(adCode).adViewAcceptedSize(adWidth, 0).build();
        recordEvent(0.49415374F, 0.89283735F, 0.8385142900042869, 0.29434218543137425);
        adInfo = AdSourceSelector.createAd(adSlot.getAdCode(), 0);
        // Closes the page when no ad source matches the code. onCreate still goes on to showAd.
        if (adInfo == null) {
            finish();
        }
    }

    public final void showAd(ViewGroup adContainer) {
        SplashAd adFiller = createAdLoader(adSlot);
        recordEvent(0.051534057F, 0.618506F, 0.7952871671956637, 0.757724917777886);
        if (adFiller == null) {
            finish();
        } else {
            recordEvent(0.7291378F, 0.40637767F, 0.809186952185355, 0.961202030025248);
            // Both onAdShow and onError start the countdown, so the close button unlocks about
            // four seconds later even if the ad fails. Clicks are ignored.
            adFiller.show(adContainer, new SplashAd.AdEventListener() {
                @Override
                public void onAdShow() {
                    countDownTimer.start();
                    logShow(2058402293);
                }

                @SuppressWarnings("UnusedParameters")
                private void logShow(int type) {
                    //伪实现
                }

                @Override
                public void onAdClicked() {
                    //空实现
                }

                @Override
                public void onError(int code, String message) {
                    countDownTimer.start();
                    logErrorFlag(false);
                }

                @SuppressWarnings("UnusedParameters")
                private int logErrorFlag(boolean flag) {
                    return -590279113;
                }
            });
            recordEvent(0.22455728F, 0.45446265F, 0.7916974059026507, 0.009398606329929948);
        }
    }

    public final void startAdAnimation() {
        // Casts the drawable to AnimationDrawable, so the resource must be a frame animation.
        // Starts it on the get button.
        AnimationDrawable anim = (AnimationDrawable) (getResources().getDrawable(R.drawable.qfq_page_ad_get_anim));
        adGetIv.setImageDrawable(anim);
        recordEvent(0.33145863F, 0.68150896F, 0.24399653696556267, 0.8824712946911379);
        anim.start();
    }

}
