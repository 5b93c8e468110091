package app.sdk.core.internal.support.net;

/**
 * One HTTP header. Kept as a pair so that repeated header names stay separate entries.
 */
public final class HeaderPair {
    private final String name;
    private final String value;

    public HeaderPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
