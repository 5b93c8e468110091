/*
 * Tab module that shows a web page. createFragment builds a CommonWebFragment from the config's
 * url and ext map, init changes the preloading value -1 to 1, and selecting the tab can also open
 * the same url as a separate page.
 */
package app.config3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.fragment.web.CommonWebFragment;

import app.util.PageNavigator;

import java.util.Map;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.QfqFragmentModule;
import vip.qqf.common.utils.QfqStringUtil;

public class WebModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        final String url = config.getUrl();
        // With no url, no fragment is created for this tab.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Fragment fragment = new CommonWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", url);

        final Map<String, Object> ext = config.getExt();

        // isDark is filled from the theme only when ext already has entries and lacks the key; an
        // empty or null ext is serialized as it is.
        if (ext != null && ext.size() > 0) {
            if (!ext.containsKey("isDark")) {
                ext.put("isDark", config.isDarkTheme());
            }
        }

        final String extStr = QfqStringUtil.toJson(config.getExt());

        // The page config argument is left out when serialization yields an empty string.
        if (!TextUtils.isEmpty(extStr)) {
            bundle.putString("ext_webView_pageconfig", extStr);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        // A value of -1 is replaced by 1, and any other value is kept.
        if (config.getSupportPreloading() == -1) {
            config.setSupportPreloading(1);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean isDoubleClick, boolean isRefresh) {
        super.onModuleSelected(context, isDoubleClick, isRefresh);
        // With action 1 and an Activity context, selection also opens the url through
        // PageNavigator with type 0 and ext as JSON params; other contexts do nothing extra.
        if (config.getAction() == 1) {
            if (context instanceof Activity) {
                final String params = QfqStringUtil.toJson(config.getExt());
                final int type = 0;
                PageNavigator.openWebPage(((Activity) context), type, config.getUrl(), params);
            }
        }
    }
}
