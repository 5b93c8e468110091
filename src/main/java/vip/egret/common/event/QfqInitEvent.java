/*
 * Single static helper that returns a fixed progress value, ignoring both arguments.
 */
package vip.egret.common.event;

public class QfqInitEvent {
  public static float getInitProgress(double initScore, float initTime) {
    return 0.20131117F;
  }
}
