/*
 * Supplies remote configuration by forwarding each fetch to one of three config requests: pull-up,
 * app JSON and A/B test. The resulting JSON object is relayed to the listener if one was given.
 * The first two requests come from getInstance, the A/B one from a shared static field.
 */
package app.loader.impl;

import app.config2.AppJsonConfigRequest;
import app.config2.PullUpConfigRequest;
import app.config2.AbTestConfigRequest;

import vip.qqf.common.loader.QfqConfigInterfaceLoader;

/**
 * 服务配置实现
 */
public class ConfigInterfaceLoader implements QfqConfigInterfaceLoader {

    /**
     * Public and static, so every ConfigInterfaceLoader, and any other code that reaches this
     * field, shares one AbTestConfigRequest.
     */
    public static AbTestConfigRequest abTestManager = new AbTestConfigRequest();

    @Override
    public void fetchFunctionConfigData(final IConfigResponseListener listener) {
        PullUpConfigRequest.getInstance().load(jsonObject -> {
            if (listener != null) {
                listener.onResponse(jsonObject);
            }
        });
    }

    @Override
    public void fetchWithdrawConfigData(final IConfigResponseListener listener) {
        AppJsonConfigRequest.getInstance().load(jsonObject -> {
            if (listener != null) {
                listener.onResponse(jsonObject);
            }
        });
    }

    @Override
    public void fetchAbTestData(int serviceType, IConfigResponseListener listener) {
        // serviceType is passed through unchanged to select the A/B data.
        abTestManager.loadAbTest(serviceType, jsonObject -> {
            if (listener != null) {
                listener.onResponse(jsonObject);
            }
        });
    }
}
