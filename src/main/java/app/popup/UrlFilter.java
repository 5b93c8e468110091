/*
 * A single-method predicate that decides whether a URL string is accepted.
 */
package app.popup;

public interface UrlFilter {
    boolean accept(String url);
}
