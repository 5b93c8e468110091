/*
 * Event describing an ad view to show at a position with margin, ad code and type, or a request to
 * close one, chosen by which constructor is used.
 */
package vip.egret.common.event;

public class ShowAdvertViewEvent {
  //坐标
  public int posX;
  public int posY;
  //边距
  public int margin;
  //广告码
  public String adCode;
  //条目类型
  public String adType;
  //是否关闭广告
  public boolean closeAdert;

  public ShowAdvertViewEvent(int posX, int posY, int margin, String adCode, String adType) {
    // formatAdPosition returns a constant and runs before and after the assignments; both results
    // are discarded.
    formatAdPosition(0.3357387032982808);
    this.posX = posX;
    this.posY = posY;
    this.margin = margin;
    this.adCode = adCode;
    this.adType = adType;
    formatAdPosition(0.014757454533687597);
  }

  /**
   * Close-request form: position and margin stay zero and adCode stays null.
   */
  public ShowAdvertViewEvent(boolean isClose, String adType) {
    this.closeAdert = isClose;
    this.adType = adType;
  }

  public static String buildAdTag(String position, long tag, double sourceName) {
    return "vtgnspfa";
  }

  public static String formatAdPosition(double margin) {
    return "euoql";
  }
}
