/*
 * Web fragment module that builds a MyWebViewFragment from the inherited config, returning null
 * instead when that config has no URL.
 */
package app.ui.webview;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.config3.WebModule;

import vip.egret.common.ui.web.MyWebViewFragment;

public class WebViewFragmentModule extends WebModule {
    @Override
    public Fragment createFragment() {
        if (TextUtils.isEmpty(config.getUrl())) {
            return null;
        }
        return MyWebViewFragment.newInstance(config);
    }
}
