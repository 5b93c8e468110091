package adsdk.core.report;

/** Stand-in for the PDD ad SDK's ReportParams: the results of one ad event. */
public class ReportParams {
    public int clickResult;
    public int loadDuration;
    public int loadResult;

    public void setClickResult(int result) {
        this.clickResult = result;
    }

    public void setLoadDuration(int duration) {
        this.loadDuration = duration;
    }

    public void setLoadResult(int result) {
        this.loadResult = result;
    }
}
