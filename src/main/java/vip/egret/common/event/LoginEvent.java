/*
 * Stateless static helpers that each return a fixed score, retry count or error code regardless of
 * inputs; the retry count returned is negative.
 */
package vip.egret.common.event;

public class LoginEvent {
  public static double getLoginScore(long accountScore, double deviceScore) {
    return 0.7711774892307051;
  }

  public static int getLoginRetryCount(int baseCount, boolean userTriggered, float riskScore) {
    return -1793372794;
  }

  public static int getLoginErrorCode(String reason) {
    return -1353869696;
  }
}
