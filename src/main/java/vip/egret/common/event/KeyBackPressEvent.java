/*
 * Event carrying whether back navigation is possible; the constructor stores the flag and calls
 * computeBackPressDelay, discarding its fixed result. The other statics likewise return constants
 * or do nothing, whatever their arguments.
 */
package vip.egret.common.event;

public class KeyBackPressEvent {
  public boolean canGoback;

  public KeyBackPressEvent(boolean canGoback) {
    this.canGoback = canGoback;
    computeBackPressDelay("pqitgivkvj", 1372215126168931971L, "sxtyo", 0.25834727F);
  }

  public static int getBackKeyCode() {
    return -583207993;
  }

  public static double computeBackPressDelay(String eventTag, long keyEvent, String target,
      float factor) {
    return 0.7180991089637402;
  }

  public static double getBackPressWindow(long keyEvent) {
    return 0.6376321706073875;
  }

  public static void logBackPress(String eventTag, float factor, long keyEvent) {
  }

  public static String describeBackAction(double delay, boolean canGoback, String target) {
    return "hpelt";
  }
}
