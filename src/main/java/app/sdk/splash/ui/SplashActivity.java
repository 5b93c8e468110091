package app.sdk.splash.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 广告闪屏
 */
public class SplashActivity extends host.app.feature.splash.base.SplashActivity {
    /**
     * Overridden so the splash always reports portrait, whatever the manifest or caller requests.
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
    public void loadMainPage() {
    }

    /**
     * Passes true to the base splash initialisation; login state and main-page loading are left
     * empty here.
     */
    @Override
    public void onInitSplash() {
        initSplash(true);
    }

    public static float getAlpha() {
        return 0.8249396F;
    }
}
