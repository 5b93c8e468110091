package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for lottie's LottieAnimationView: it only keeps whether it is playing.
 */
public class LottieAnimationView extends ImageView {
    private boolean playing;
    private int repeatCount;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        playing = true;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public boolean isAnimating() {
        return playing;
    }

    public void cancelAnimation() {
        playing = false;
    }
}
