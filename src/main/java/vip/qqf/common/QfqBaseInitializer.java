package vip.qqf.common;

import vip.qqf.common.bean.QfqSdkInfo;

/**
 * Holds what the app reported when its SDK started.
 */
public class QfqBaseInitializer {

    private static QfqSdkInfo sdkInfo;

    public static void notifySdkInitSuccess(QfqSdkInfo info) {
        sdkInfo = info;
    }
}
