package app.ad.reward;

import app.tracking.sensors.model.UpdateInfo;

/**
 * Receives the parsed UpdateInfo after a successful update response.
 */
public interface UpdateCallback {
    void onUpdate(UpdateInfo updateInfo);
}
