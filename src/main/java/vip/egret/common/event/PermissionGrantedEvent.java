/*
 * Event carrying an IMEI string with a getter and setter; the constructor and setter call static
 * helpers whose results are discarded, and every static helper returns a fixed value.
 */
package vip.egret.common.event;

public class PermissionGrantedEvent {

  private String imei;

  public PermissionGrantedEvent(String imei) {
    // checkPermissionState always returns false and its result is ignored, so construction never
    // depends on it.
    checkPermissionState(0.2303150040546268, "wfukkxcbk");
    this.imei = imei;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
    // Called after assignment with fixed arguments; its constant result is dropped, so the new
    // IMEI is stored unchanged.
    recordImeiChange(-688120799, -1347017715, 0.8858983F);
  }

  public static double getPermissionScore(int permissionCount, long permissionTime,
      int registeredCount) {
    return 0.8882361273327858;
  }

  public static boolean checkPermissionState(double permissionScore, String extraInfo) {
    return false;
  }

  public static double recordImeiChange(int permissionCount, int registeredCount,
      float permissionLogo) {
    return 0.7992142609425242;
  }

  public static int getPermissionCode() {
    return -286293516;
  }
}
