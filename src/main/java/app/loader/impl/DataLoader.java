/*
 * Answers global data queries by delegating each one directly to a static AdUtils method, holding
 * no state.
 */
package app.loader.impl;

import app.ad.reward.AdUtils;

import vip.qqf.common.loader.QfqDataLoader;

/**
 * 提供部分全局数据
 */
public class DataLoader implements QfqDataLoader {

    @Override
    public String getConfig() {
        return AdUtils.getCachedAdInfo();
    }

    @Override
    public boolean isManualAdOpen(){
        return AdUtils.isAdLoaded();
    }

    @Override
    public boolean isInstallExpired() {
        return AdUtils.isInstallActive();
    }
}
