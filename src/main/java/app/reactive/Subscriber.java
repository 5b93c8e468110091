/*
 * Callback contract through which a Publisher hands over the subscription handle, items, errors
 * and completion.
 */
package app.reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);
    void onNext(T item);
    void onError(Throwable throwable);
    void onComplete();
}
