package vip.qqf.common.loader;

/**
 * Reports an ad or action event.
 */
public interface QfqReportEventLoader {
    void reportEvent(String category, String type, String attr, String value);

    void reportEvent(String adUnitId, String category, String type, String attr, String value);
}
