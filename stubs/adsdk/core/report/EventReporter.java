package adsdk.core.report;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the PDD ad SDK's EventReporter: keeps the reported events in memory (no network). */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    public final List<String> reports = new ArrayList<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String adId, String slotId, ReportParams params) {
        reports.add(adId + "/" + slotId + " click=" + params.clickResult + " load=" + params.loadResult);
    }
}
