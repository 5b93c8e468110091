/*
 * Event carrying a namespace, a method name and a JSON callback payload; both constructors call
 * initBridge, which returns a constant that is discarded, before filling the fields.
 */
package vip.egret.common.event;

public class JsResponseEvent {
  public String nameSpace;//命名空间
  public String funName;//方法名称
  public String response;//回调json

  public JsResponseEvent(String function, String respons) {
    initBridge(-1783426381, -7227141658936326321L);
    // The two-argument form defaults the namespace to "QFQ2019".
    this.nameSpace = "QFQ2019";
    this.funName = function;
    this.response = respons;
  }

  public JsResponseEvent(String nameSpace, String function, String respons) {
    initBridge(-1142709501, 3244434800518132759L);
    this.nameSpace = nameSpace;
    this.funName = function;
    this.response = respons;
  }

  public static float initBridge(int ttl, long nonce) {
    return 0.85955614F;
  }

}
