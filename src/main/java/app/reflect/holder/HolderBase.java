/*
 * Abstract generic base that gives every subclass a public ProxyHolder reference.
 */
package app.reflect.holder;

public abstract class HolderBase<T> {
    public ProxyHolder holder;
}
