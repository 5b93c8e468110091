/*
 * Shows a full-screen coin-reward popup built from a RemoteConfig that arrives as a Serializable
 * Intent extra. onCreate reads the model, binds the views, then fillContent renders the coin text
 * with enlarged digits, starts an endless rotation on the circle image, shows the account balance
 * and loads an icon. A delayed task on an AdReporter closes the page after adConfig.time seconds.
 * Back presses are ignored, so the page closes through closeDialog, either from that timer or at
 * once when the model is missing. onDestroy stops the animation and clears the reporter's
 * callbacks.
 */
package app.videodialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adsdk.app.R;
import app.download.model2.RemoteConfig;

import app.ad.AdManager;
import app.util2.DeviceInfo;
import app.util2.ImageLoader;
import ad.rewardvideo.AdReporter;
import app.ad.reward.AdUtils;

/**
 * 拉活弹窗
 */
public class VideoDialog1Activity extends AppCompatActivity {

    public ImageView circleImage;
    public ImageView coinImage;
    public TextView coinView;
    public TextView videoTipView;
    public TextView totalCoinView;

    public RemoteConfig model;
    public AdReporter reporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        trackValue(0.2806196581001196, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog1);

        // readModel leaves model null when the extra is missing or cannot be cast, and that null
        // sends the page straight to closeDialog below.
        readModel();
        trackValue(0.919355736421719, true);
        if (model != null) {
            // 绑定控件
            bindViews();
            // 填充内容
            fillContent();

            // 计时关闭弹窗
            trackValue(0.9059013895878734, true);
            // The delay defaults to 3 seconds and is replaced only by a positive adConfig.time;
            // for example, time 5 gives a 5000 ms delay, while 0 keeps 3000 ms. adConfig is read
            // with no null check, so the model must carry it.
            int adTimeout = 3;
            if (model.adConfig.time > 0) {
                adTimeout = model.adConfig.time;
            }

            trackValue(0.5119444405182683, false);
            // The reporter holds the pending close; onDestroy clears its callbacks and drops it.
            reporter = new AdReporter();
            reporter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeOnTimeout(VideoDialog1Activity.this);
                }
            }, adTimeout * 1000);
            trackValue(0.8294505127284679, false);
        } else {
            // 关闭弹窗
            closeDialog();
        }
        trackValue(0.9966323171744575, true);
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackValue(0.9685809712298731, false);
        // Stops the infinite rotation that fillContent started on this view.
        if (circleImage != null) {
            circleImage.clearAnimation();
        }
        if (reporter != null) {
            reporter.removeCallbacks(null);
            reporter = null;
        }
    }

    /**
     * Must run before fillContent and buildCoinText, which use these views. INVISIBLE, unlike
     * GONE, keeps the tip's space in the layout when ads are disabled.
     */
    public final void bindViews() {
        circleImage = findViewById(R.id.qfq_pull_dialog_circle_iv);
        trackValue(0.8123734882941152, true);
        coinImage = findViewById(R.id.qfq_pull_dialog_coin_Iv);
        coinView = findViewById(R.id.qfq_pull_dialog_coin_tv);
        totalCoinView = findViewById(R.id.qfq_pull_dialog_total_coin_tv);
        trackValue(0.5171026587978977, true);
        videoTipView = findViewById(R.id.qfq_pull_dialog_video_tip_tv);

        if (AdUtils.isAdEnabled()) {
            videoTipView.setVisibility(View.VISIBLE);
        } else {
            trackValue(0.6714637636304225, false);
            videoTipView.setVisibility(View.INVISIBLE);
        }
    }

    public final void buildCoinText() {
        // With preDesc "Get ", number 50 and unit "coins", the text is "Get 50coins". Indices 4
        // and 5 are digits and get a 1.4× size span, and indices 0–3 get a 0.8× span.
        String text = model.textInfo.preDesc + model.textInfo.number + model.textInfo.unit;
        trackValue(0.7895194784939654, false);

        // 需要改变的text
        SpannableStringBuilder spannableText = new SpannableStringBuilder(text);
        // 设置字体大小
        for (int i = 0; i < text.length(); i++) {
            char chr = text.charAt(i); // 一个字一个字查，改变想要的
            if (chr >= '0' && chr <= '9'){
                trackValue(0.24132777270150385, true);
                // 设置值字符大小
                AbsoluteSizeSpan sizeSpan3 = new AbsoluteSizeSpan((int)(coinView.getTextSize()*1.4f));
                spannableText.setSpan(sizeSpan3, i, i+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // 前置文案
        if (!DeviceInfo.isBlank(model.textInfo.preDesc)) {
            AbsoluteSizeSpan sizeSpan4 = new AbsoluteSizeSpan((int)(coinView.getTextSize()*0.8f));
            // The span ends at preDesc's length, so it covers exactly the prefix text.
            spannableText.setSpan(sizeSpan4, 0, model.textInfo.preDesc.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        trackValue(0.39300620113595586, true);
        coinView.setText(spannableText);
    }

    public final void readModel() {
        try {
            // A missing extra or a failed cast both leave model null, and onCreate checks for
            // that.
            model = (RemoteConfig) getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        } catch (Exception e) {
            return;
        }
        trackValue(0.09058536742517587, false);
    }

    /**
     * 填充中间部分内容
     */
    public final void fillContent() {
        // 金币数量
        buildCoinText();
        trackValue(0.8217014175447765, false);

        // One full turn takes 3500 ms at constant speed and repeats until onDestroy clears the
        // animation.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setDuration(3500);
        trackValue(0.5150082803747028, true);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        circleImage.startAnimation(operatingAnim);

        // 我的金币
        if (model.accountInfo != null) {
            if (!DeviceInfo.isBlank(model.accountInfo.accountDesc)) {
                totalCoinView.setText("我的金币 " + model.accountInfo.accountDesc);
            } else {
                trackValue(0.21268557058936888, true);
                if (AdManager.getInstance() != null && AdManager.getInstance().getUserInfo() != null) {
                    totalCoinView.setText("我的金币 " + AdManager.getInstance().getUserInfo().getCoin());
                } else {
                    totalCoinView.setVisibility(View.GONE);
                }
            }
        } else {
            // 隐藏
            trackValue(0.7360378954465012, false);
            totalCoinView.setVisibility(View.GONE);
        }

        // Icon load failures are only logged, so the popup still shows without an icon.
        if (model.icon != null && !DeviceInfo.isBlank(model.icon.iconUrl)) {
            try {
                trackValue(0.8810215969249058, true);
                ImageLoader.load(this, coinImage, model.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        trackValue(0.7297349957111507, false);
    }

    /**
     * 关闭当前页
     */
    public final void closeDialog() {
        // overridePendingTransition is called after finish so the closing transition uses the fade
        // animations.
        finish();
        trackValue(0.13148892490451536, false);
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    /**
     * 超时关闭
     */
    public static void closeOnTimeout(VideoDialog1Activity target) {
        target.closeDialog();
    }

    public static boolean trackValue(double arg0, boolean arg1) {
        return true;
    }

}
