/*
 * Handle a subscriber uses to ask for more items by count, or to cancel.
 */
package app.reactive;

public interface Subscription {
    void request(long n);
    void cancel();
}
