/*
 * Singleton that builds the bottom-navigation tab modules. init registers module classes into
 * IQfqModule.moduleMap and picks a navigation list from the AdTemplate, by app channel or else by
 * controller readiness. It turns each entry into a QfqModuleConfig, creates a module through the
 * provider, the class map or the built-in fallbacks, and keeps those that pass isValid. It then
 * records the position of the default entry's module as currentIndex and attaches fragments for
 * preloadable modules. navigationConfig and bottomNavigation are kept once resolved, so later init
 * calls reuse them.
 */
package app.config3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.core.model.AdTemplate;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.module.loaders.IQfqModuleLoader$$qfq_egret_lib;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 模块管理
 */
public class ModuleManager {

    public static final String TAG = "\u0d25";

    public List<IQfqModule> modules = new ArrayList<>();

    /**
     * Index into modules, not into the configured list, so entries dropped during init shift it.
     */
    public int currentIndex = 0;

    /**
     * Set to true once any kept module's config is protruding; init never resets it to false.
     */
    public boolean hasProtruding = false;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public static final ModuleManager INSTANCE = new ModuleManager();

    public ModuleProvider moduleProvider;

    // 底部导航相关信息
    public AdTemplate navigationConfig;
    public AdTemplate.BottomNavigationList bottomNavigation;

    public ModuleManager() {
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 是否有突出模块
     */
    public boolean hasProtrudingModule() {
        return hasProtruding;
    }

    /**
     * 取得配置
     */
    public AdTemplate getNavigationConfig() {
        if (navigationConfig == null) {
            // Fetched lazily once; a null result is fetched again on the next call.
            navigationConfig = AdServices.getController().getTemplate2();
        }
        return navigationConfig;
    }

    /**
     * 配置筛选 根据渠道或审核
     */
    public final AdTemplate.BottomNavigationList selectBottomNavigation(final AdTemplate navigationConfig) {
        if (navigationConfig == null) {
            return null;
        }

        QfqStringUtil.toJson(navigationConfig);

        AdTemplate.BottomNavigationList navigationList = null;
        String appChannel = AdUtils.getAppChannel();
        final List<AdTemplate.BottomNavigationList> channelNavigationList = navigationConfig.getChannelNavigationList();
        if (channelNavigationList != null) {
            // The first list whose channel list contains the app channel wins, and later matches
            // are ignored.
            for (AdTemplate.BottomNavigationList list : channelNavigationList) {
                final List<String> listChannelList = list.getChannel();
                if (listChannelList != null && listChannelList.contains(appChannel)) {
                    navigationList = list;
                    break;
                }
            }
        }

        boolean isLogin = false;
        // 没有匹配渠道时按审核状态选择
        if (navigationList == null) {
            // Without a channel match, a ready controller selects the main list and otherwise the
            // verify list.
            isLogin = AdServices.getController().isReady();
            if (isLogin) {
                navigationList = navigationConfig.getBottomNavigationList();
            } else {
                navigationList = navigationConfig.getVerifyBottomNavigationList();
            }
        }
        return navigationList;
    }

    public void init(Context context) {

        new IQfqModuleLoader$$qfq_egret_lib().loadInto(IQfqModule.moduleMap);

        // Replaces the list on each call; currentIndex is not reset here, so it keeps its old
        // value if no default module matches.
        modules = new ArrayList<>();

        if (bottomNavigation == null) {
            bottomNavigation = selectBottomNavigation(getNavigationConfig());
        }

        if (bottomNavigation != null) {
            final String msg = "当前使用的配置:" + QfqStringUtil.toJson(bottomNavigation);
            final List<Map<String, Object>> list = bottomNavigation.getList();
            // An empty list leaves modules empty and returns before any index or preloading work.
            if (list == null || list.isEmpty()) {
                // 错误
                return;
            }

            // 取得默认的
            final int defaultIndex = resolveDefaultIndex(bottomNavigation);
            // 用于在config的name匹配准确不
            int tabImpId = 0;
            for (int i = 0; i < list.size(); i++) {
                final Map<String, Object> map = list.get(i);
                final String json = QfqStringUtil.toJson(map);
                final QfqModuleConfig config = QfqStringUtil.fromJson(json, QfqModuleConfig.class);
                if (defaultIndex == i) {
                    // Identity of the default entry's config object, used after filtering to find
                    // where that entry landed in modules. For a null config identityHashCode gives
                    // 0, which the later check treats as no default.
                    tabImpId = System.identityHashCode(config);
                }
                if (config == null) {
                    // 错误
                    continue;
                }

                IQfqModule module = createModule(config);
                if (module == null) {
                    // 错误
                    continue;
                }
                module.init(context, config);
                if (!module.isValid()) {
                    // 错误
                    continue;
                }

                if (config.isProtruding()) {
                    hasProtruding = true;
                }

                modules.add(module);
            }

            // 根据当前使用的配置，选中对应的fragment
            for (int i = 0; i < modules.size(); i++) {
                final IQfqModule module = modules.get(i);
                final QfqModuleConfig config = module.getConfig();
                // Matches only when getConfig returns the very object passed to init. Example:
                // entries 0 to 3 with default 2, and entry 1 dropped as invalid, so the default
                // entry sits at modules index 1 and currentIndex becomes 1.
                if (tabImpId != 0 && System.identityHashCode(config) == tabImpId) {
                    currentIndex = i;
                }
            }
            for (int i = 0; i < modules.size(); i++) {
                final IQfqModule module = modules.get(i);
                final QfqModuleConfig config = module.getConfig();
                if (config.isSupportPreloading()) {
                    // The second argument is true for every preloadable module except the selected
                    // one.
                    module.attachFragment(context, currentIndex != i);
                }
            }
        } else {
            Log.e(TAG, "无法匹配合适的模块");
        }
    }

    /**
     * 根据不同的动态配置设置显示模块
     *
     * @param bottomNavigation 动态设置的底部导航配置
     * @return 选中的fragment位置
     */
    public final int resolveDefaultIndex(AdTemplate.BottomNavigationList bottomNavigation) {
        final List<Map<String, Object>> list = bottomNavigation.getList();
        final int defaultIndexV1 = bottomNavigation.getDefaultIndex();
        final int defaultIndexV2 = bottomNavigation.getDefaultIndexV2();
        int tempIndex = defaultIndexV1;

        // 使用的规则是新规则的优先级更高
        if (defaultIndexV1 > 0 && defaultIndexV2 <= 0) {
            tempIndex = defaultIndexV1;
        } else {
            tempIndex = defaultIndexV2;
        }

        // Negative values and indices at or past the list size fall back to 0; with a null list
        // only the negative check applies.
        if (tempIndex < 0
                || (list != null && tempIndex >= list.size())) {
            tempIndex = 0;
        }

        return tempIndex;
    }

    /**
     * 创建模块
     */
    public final IQfqModule createModule(QfqModuleConfig config) {
        if (config == null) {
            return null;
        }
        IQfqModule defaultModule = null;
        final String name = config.getName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        // Lookup order is the provider first, then a class registered under the name in moduleMap,
        // which replaces the provider's result when present, then the built-in fallbacks.
        if (moduleProvider != null) {
            defaultModule = moduleProvider.findModule(name);
        }

        if (!IQfqModule.moduleMap.isEmpty()) {
            // 获取name对应的Class
            final Class clazz = (Class) IQfqModule.moduleMap.get(name);
            if (clazz != null) {
                try {
                    // Needs a public no-argument constructor; if creating the instance throws, the
                    // exception is dropped and any provider module is kept.
                    defaultModule = (IQfqModule) clazz.newInstance();
                } catch (Exception e) {
                }
            }
        }

        // 兜底使用
        if (defaultModule == null) {
            // Any other name with no earlier match returns null, and init skips that entry.
            switch (name) {
                case "QFQ_MINE":
                    defaultModule = new MineModule();
                    break;
                case "QFQ_WEB":
                    defaultModule = new WebModule();
                    break;
            }
        }

        return defaultModule;
    }

    public void setModuleProvider(ModuleProvider moduleProvider) {
        this.moduleProvider = moduleProvider;
    }

    /**
     * 返回所有的IQfqModule
     */
    public List<IQfqModule> getModules() {
        return modules;
    }

    public interface ModuleProvider {
        IQfqModule findModule(String name);
    }
}
