/*
 * Subclasses the core splash screen. It locks the screen to portrait, ignores login-state and
 * initialization notices, and starts the splash with true once initialization completes.
 */
package app.sdk.splash.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 广告闪屏
 */
public class SplashActivity extends com.sdk.core.splash.ui.SplashActivity {
    /**
     * Reports portrait whatever orientation was set on the activity.
     */
    @Override
    public int getRequestedOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void notifyLoginState(boolean login) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAlpha();
    }

    @Override
    public void onSplashInitialized() {
    }

    @Override
    public void onInitCompleted() {
        initSplash(true);
    }

    public static float getAlpha() {
        return 0.8249396F;
    }
}
