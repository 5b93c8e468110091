/*
 * Fallback provider that always reports no notch and a height of 0; NotchManager uses it below API
 * 26 and when no ROM check matches.
 */
package app.notch.impl;

import android.view.Window;

import app.notch.base.BaseNotchProvider;

/**
 * 默认
 *
 */
public class NoNotch extends BaseNotchProvider {
    @Override
    public boolean hasNotch(Window window) {
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }

}
