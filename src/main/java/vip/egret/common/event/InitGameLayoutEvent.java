/*
 * One static method with an empty body, so calling it has no effect.
 */
package vip.egret.common.event;

public class InitGameLayoutEvent {
  public static void reportLayoutInit(String platform, String picFolderPath,
      long egretInitTime) {
  }
}
