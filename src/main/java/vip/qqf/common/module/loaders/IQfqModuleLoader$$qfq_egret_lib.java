package vip.qqf.common.module.loaders;

import java.util.Map;

import app.ui.egret.EgretFragmentModule;
import app.ui.setting.SettingFragmentModule;
import app.ui.webview.WebViewFragmentModule;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.module.IQfqModuleLoader;

/**
 * The modules of the Egret library: the game, the settings page and the web page.
 */
public class IQfqModuleLoader$$qfq_egret_lib implements IQfqModuleLoader {
    @Override
    public void loadInto(Map<String, Class<? extends IQfqModule>> map) {
        map.put("QFQ_EGRET", EgretFragmentModule.class);
        map.put("QFQ_SETTING", SettingFragmentModule.class);
        map.put("QFQ_WEBVIEW", WebViewFragmentModule.class);
    }
}
