package app.notch.impl;

import android.content.res.Resources;
import android.provider.Settings;
import android.view.Window;

import app.notch.base.BaseNotchProvider;

/**
 * Meizu's fringe: the FlymeFeature flag, unless the user hides the fringe.
 */
public class LegacyNotch extends BaseNotchProvider {

    @Override
    public boolean hasNotch(Window window) {
        try {
            Class<?> flymeFeature = Class.forName("flyme.config.FlymeFeature");
            boolean fringe = (boolean) flymeFeature.getDeclaredField("IS_FRINGE_DEVICE").get(null);
            return fringe && Settings.Global.getInt(window.getContext().getContentResolver(), "mz_fringe_hide", 0) != 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            return 0;
        }
        Resources res = window.getContext().getResources();
        int resId = res.getIdentifier("fringe_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
