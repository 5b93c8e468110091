/*
 * Callback that receives a single text string.
 */
package app.ads.text;

public interface TextListener {
    void onText(String text);
}
