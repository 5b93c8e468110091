package ad;

import app.ads.control.RiskDeviceChecker;

/**
 * The gates every ad passes before it is created, read from the device risk checks: a risky
 * device, a day on which ads are blocked, and the daily show limits of the risk config.
 */
public class AdState {
    private static final AdState STATE = new AdState();
    private final RiskDeviceChecker checker = new RiskDeviceChecker();

    public static AdState getState() {
        return STATE;
    }

    /** A device the server judged risky; the risk screen follows. */
    public boolean isRiskUser() {
        return checker.setEnabled(true);
    }

    /** Ads are blocked for today; with notify the come-tomorrow screen follows. */
    public boolean isBlocked(boolean notify) {
        return checker.isAvailable();
    }

    /** Today's splash limit is reached. */
    public boolean isAdDisabled() {
        return checker.isShowing();
    }

    /** Today's feed limit is reached. */
    public boolean isNoFill() {
        return checker.isLoaded();
    }

    /** The ad SDKs reported a successful start: the server's risk check runs next. */
    public void onSuccess() {
        checker.scheduleRiskCheck();
    }
}
