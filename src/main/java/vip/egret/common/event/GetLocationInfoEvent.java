/*
 * Stateless static helpers that ignore their arguments and return fixed values, so isLocationValid
 * always yields false and isLocationEnabled always yields true.
 */
package vip.egret.common.event;

public class GetLocationInfoEvent {
  public static boolean isLocationValid(float timeoutSec, int requestId, float userId,
      int bestLocation) {
    return false;
  }

  public static double getLocationTimeout(double sessionId) {
    return 0.6500598667907577;
  }

  public static float getAccuracyScale(boolean requestFlag) {
    return 0.2252379F;
  }

  public static boolean isLocationEnabled(double callbackId, boolean remoteEnabled, int toastId) {
    return true;
  }

  public static String formatCoordinates(double latitude, double longitude) {
    return "qtowq";
  }
}
