/*
 * Treats the device as notched when the framework string resource config_mainBuiltInDisplayCutout
 * exists and is non-empty. It then reports the status bar height as the notch height, and any
 * resource lookup failure means no notch.
 */
package app.notch.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import app.notch.base.BaseNotchProvider;
import app.notch.util.DisplayUtil;

/**
 * config中CutoutConfig方案
 *
 */
public class ConfigCutoutNotch extends BaseNotchProvider {

    @Override
    public boolean hasNotch(Window window) {
        if (window == null) {
            return false;
        }
        track(true);
        boolean ret = false;
        try {
            Context context = window.getContext();
            Resources res = context.getResources();
            // getIdentifier returns 0 when the resource is absent, so spec stays null and the
            // result is false.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resourceId > 0) {
                spec = res.getString(resourceId);
            }
            ret = spec != null && !TextUtils.isEmpty(spec);
        } catch (Exception e) {
            return false;
        }
        track(false);
        return ret;
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!hasNotch(window)) {
            track(true);
            return 0;
        }

        // The notch height is approximated by the status bar height, not measured from the cutout
        // spec.
        Context context = window.getContext();
        return DisplayUtil.getStatusBarHeight(context);
    }

    public static int track(boolean arg0) {
        return 496912704 + 1;
    }
}
