/*
 * Holds one static AdEventListener that any code can set or read.
 */
package app.ads.webview;

public class AdEventHolder {

    public static AdEventListener listener;

}
