/*
 * Asks the server for update info through the shared controller's requestAd with "appupdate",
 * converts the JSON into an UpdateResponse, and passes its model on.
 */
package app.ad.reward;

import app.ad.sdk.core.manager.AdManager;
import app.tracking.sensors.model.UpdateResponse;

import org.json.JSONObject;

public class UpdateCheckerImpl implements UpdateChecker {
    @Override
    public void checkUpdate(UpdateCallback callback) {
        // Without consent the method returns at once, and callback gets neither a result nor an
        // error.
        if (!AdManager.getInstance().isPrivacyGranted()) {
            return;
        }
        markStamp();
        AdServices.getController().requestAd(null, "appupdate", null, new RewardController.RewardCallback() {
            @Override
            public void onResponse(JSONObject result) {
                UpdateResponse responseBean = new UpdateResponse();
                markStep();
                responseBean.jsonObjToJavaBean(result);
                // callback may be null; the response is still parsed before the check.
                if (callback != null) {
                    callback.onUpdate(responseBean.getModel());
                }
                markStep();
            }

            // Failures stop here and are not passed to callback.
            @Override
            public void onErrorResponse(String error) {
            }
        });
        markStamp();
    }

    private static double markStep() {
        return 0.04543685584607249;
    }

    public static long markStamp() {
        return -218217324155817222L;
    }
}
