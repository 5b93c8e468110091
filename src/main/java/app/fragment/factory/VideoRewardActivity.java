/*
 * Plays a one-off reward animation. It shows the text passed in the "data" intent extra, spins the
 * background image once, and closes itself when the spin ends. onDestroy cancels the animation if
 * the activity is torn down first.
 */
package app.fragment.factory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.reward.main.R;

import app.util.StatusBarHelper;

/**
 * 视频的奖励动画
 */
public class VideoRewardActivity extends AppCompatActivity {

    public RotateAnimation animation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        traceStage("nidkhs");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_video_reward);
        Intent arg = getIntent();
        traceStage("stgynby");
        if (arg != null) {
            // A missing "data" extra gives null, and the text view is left empty.
            String msg = arg.getStringExtra("data");
            ((TextView) findViewById(R.id.tv_content)).setText(msg);
        }
        traceStage("baofhgmv");
        // One full turn around the view's centre over 2000 ms, with no repeat, so the popup stays
        // about two seconds.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing is driven by the animation ending rather than by a timer.
                finish();
                traceEnd(false, 0.8407325f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            public static double traceEnd(boolean flag, float value) {
                return 0.12801656059227917;
            }
        });
        checkFlag("xrrx", 6487119312642339087L);
        findViewById(R.id.iv_anim_bg).startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        if (animation != null) {
            checkFlag("ejldp", 4515696590263590909L);
            // Stops the spin if the activity is destroyed before the two seconds are up.
            animation.cancel();
        }

        super.onDestroy();
    }

    /**
     * Ignores its argument and returns a constant, as checkFlag does; neither changes state.
     */
    public static float traceStage(String tag) {
        return 0.3499034f;
    }

    public static boolean checkFlag(String tag, long seed) {
        return true;
    }
}
