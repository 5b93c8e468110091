/*
 * Second variant of the reactivation popup, built from an AdPopupInfo read from a Serializable
 * Intent extra. It shows the model's two text lines, a constantly spinning circle and an optional
 * gift icon. It then closes itself after adConfig.time seconds, or 3 seconds by default, through a
 * delayed task on an AdReporter. A missing model finishes the page at once. The back key is
 * ignored, and onDestroy stops the rotation and clears the reporter's callbacks.
 */
package app.videodialog;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.adsdk.app.R;
import app.download.model2.AdPopupInfo;

import app.util2.DeviceInfo;
import app.util2.ImageLoader;
import ad.rewardvideo.AdReporter;
import app.ad.reward.AdUtils;

/**
 * 拉活弹窗2
 */
public class VideoDialog2Activity extends AppCompatActivity {

    public ImageView circleImage;
    public ImageView giftImage;
    public TextView titleView;
    public TextView tipView;

    public AdPopupInfo model;
    public AdReporter reporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        trackEvent("acenam", "qrsteikmj");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog2);

        readModel();
        // model is null when readModel found no extra or could not cast it, and then the page
        // closes immediately.
        if (model != null) {
            // 绑定控件
            trackValue(true, 0.923109203076708);
            bindViews();
            // 填充内容
            fillContent();

            // The delay defaults to 3 seconds; only a positive adConfig.time replaces it, so time
            // 4 gives 4000 ms. adConfig must be present, as it is read without a null check.
            int adTimeout = 3;
            if (model.adConfig.time > 0) {
                computeOffset();
                adTimeout = model.adConfig.time;
            }

            reporter = new AdReporter();
            // The Runnable goes through the static closeOnTimeout, which finishes this activity
            // with the fade transition.
            reporter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeOnTimeout(VideoDialog2Activity.this);
                }
            }, adTimeout * 1000);
            computeRatio();
        } else {
            // 关闭弹窗
            closeDialog();
        }

        trackFlags(false, true, true, "awkh");
    }

    public static double computeRatio() {
        return 0.24008800857904178;
    }

    public static int trackFlags(boolean arg0, boolean arg1, boolean arg2, String arg3) {
        return 1803662873;
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackEvent("qkbhyydr", "vnjauesjl");
        if (circleImage != null) {
            circleImage.clearAnimation();
        }
        // Clears the pending close together with the reporter's other callbacks, then drops the
        // reporter.
        if (reporter != null) {
            reporter.removeCallbacks(null);
            trackValue(true, 0.23399755087975194);
            reporter = null;
        }
    }

    /**
     * 获取弹窗数据
     */
    public final void readModel() {
        try {
            // This extra key differs from the first dialog's, so each popup reads only its own
            // model type.
            model = (AdPopupInfo) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        } catch (Exception e) {
            return;
        }
        trackEvent("gujcmvjff", "xdasxfn");
    }

    public final void bindViews() {
        circleImage = findViewById(R.id.qfq_pull_dialog_circle_iv);
        trackValue(false, 0.6964317081856279);
        giftImage = findViewById(R.id.qfq_pull_dialog_gift_Iv);
        titleView = findViewById(R.id.qfq_pull_dialog_title_tv);
        tipView = findViewById(R.id.qfq_pull_dialog_tip_tv);

        computeOffset();
        // INVISIBLE keeps the tip's layout space, and fillContent still sets its text.
        if (AdUtils.isAdEnabled()) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.INVISIBLE);
        }

        trackFlags(true, true, false, "abdo");
    }

    public static double computeOffset() {
        return 0.4466885902761065;
    }

    /**
     * 填充中间部分内容
     */
    public final void fillContent() {
        // Needs bindViews to have run first; text1 fills the title and text2 the tip.
        titleView.setText(model.text1);
        trackFlags(false, false, true, "ipmdhrsmu");
        tipView.setText(model.text2);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        computeOffset();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setDuration(3500);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        circleImage.startAnimation(operatingAnim);
        trackEvent("mtkihs", "euok");
        // The icon is optional; when loading throws, the error is logged and the method returns
        // with the texts and the rotation already in place.
        if (model.icon != null && !DeviceInfo.isBlank(model.icon.iconUrl)) {
            try {
                ImageLoader.load(this, giftImage, model.icon.iconUrl);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            trackEvent("cwwtmv", "qjuv");
        }
    }

    public static double trackEvent(String arg0, String arg1) {
        return 0.9700044390415116;
    }

    /**
     * 关闭当前页
     */
    public final void closeDialog() {
        // finish comes before overridePendingTransition so the exit uses the fade animations.
        finish();
        trackEvent("qnip", "epbrktby");
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    /**
     * 超时关闭
     */
    public static void closeOnTimeout(VideoDialog2Activity target) {
        target.closeDialog();
    }

    public static double trackValue(boolean arg0, double arg1) {
        return 0.10377603902272492;
    }

}
