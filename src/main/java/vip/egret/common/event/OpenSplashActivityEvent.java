/*
 * Stateless static helpers returning fixed values whatever their arguments: a duration, a
 * skippable flag that is always false, a target string and a negative flags value.
 */
package vip.egret.common.event;

public class OpenSplashActivityEvent {
  public static double getSplashDuration(int rollOut, boolean hasAccount, boolean skipAd,
      long bannerId) {
    return 0.48310718668387453;
  }

  public static boolean isSplashSkippable(String doNotTakeCallback, int managements,
      float shakeRepeatCount) {
    return false;
  }

  public static String getSplashTarget(boolean justFinish) {
    return "ghle";
  }

  public static int getSplashFlags(boolean canBan, String fromPCode, String aeAdNum) {
    return -122885626;
  }
}
