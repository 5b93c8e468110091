/*
 * Forwards event reports to AdUtils.reportEvent. The four-argument form reports with a null ad
 * unit id.
 */
package app.loader.impl;

import app.ad.reward.AdUtils;

import vip.qqf.common.loader.QfqReportEventLoader;

/**
 * 事件上报
 */
public class ReportEventLoader implements QfqReportEventLoader {

    @Override
    public void reportEvent(String category, String type, String attr, String value) {
        reportEvent(null, category, type, attr, value);
    }

    @Override
    public void reportEvent(String adUnitId, String category, String type, String attr, String value) {
        AdUtils.reportEvent(adUnitId, category, type, attr, value);
    }
}
