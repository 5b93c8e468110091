/*
 * Runs on the UI thread to place a loaded splash view into its container, sized to fill it in both
 * directions.
 */
package com.valdanor.amiibo.splashAD;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 将开屏视图放入容器
 */
public class ReparentTask implements Runnable {

    public final SplashLoadListener loadListener;

    public ReparentTask(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadListener.splashView.setLayoutParams(params);
        // Clearing the container first leaves the splash view as its only child.
        loadListener.group.removeAllViews();
        loadListener.group.addView(loadListener.splashView);
    }
}
