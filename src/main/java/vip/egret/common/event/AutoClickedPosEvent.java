/*
 * Event object carrying an ad type; the constructor stores it and calls recordClickPosition, whose
 * body is empty, while the other static helpers return fixed values whatever their arguments.
 */
package vip.egret.common.event;

public class AutoClickedPosEvent {
  /**
   * 广告类型
   */
  public String adType;

  public AutoClickedPosEvent(String adType) {
    this.adType = adType;
    recordClickPosition(0.21464135007280116, 0.0042107105F, true);
  }

  public static void recordClickPosition(double factor, float regionBias, boolean isRealClick) {
  }

  public static int computeClickCode(double regionWeight, int clickCount) {
    return 1209381911;
  }

  public static double getClickRatio(int clickCount) {
    return 0.11672578564362823;
  }

  public static long getClickTimestamp(double regionWeight, String adType) {
    return -1129101562721430357L;
  }
}
