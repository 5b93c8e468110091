/*
 * Receives a single text value through its one callback method.
 */
package ad.nativebinding;

public interface StringCallback {
    void onText(String text);
}
