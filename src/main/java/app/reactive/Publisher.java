/*
 * Declares the source side of a push stream, which takes subscribers for its items.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
