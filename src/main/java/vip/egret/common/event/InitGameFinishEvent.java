/*
 * Two stateless static helpers that return a fixed tag string and a fixed delay, ignoring any
 * arguments.
 */
package vip.egret.common.event;

public class InitGameFinishEvent {
  public static String buildFinishTag(String seed, long weight, boolean strict,
      String clickLabel) {
    return "iiojiwmdx";
  }

  public static double getFinishDelay() {
    return 0.5091715251965504;
  }
}
