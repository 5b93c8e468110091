package app.ad.reward;

/**
 * Starts an update check whose result, if any, reaches the given UpdateCallback.
 */
public interface UpdateChecker{

    void checkUpdate(UpdateCallback updateCallback);
}
