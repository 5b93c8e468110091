/*
 * Holds connect, read and write timeouts in milliseconds and compares them by value, so
 * EgretHttpClient can tell whether a request matches its default timeouts or the timeouts of its
 * cached custom client.
 */
package app.net.http;

import java.util.Objects;

public class RequestTimeouts {

    public long connectTimeoutMillis;

    public long readTimeoutMillis;

    public long writeTimeoutMillis;

    public RequestTimeouts(long connectTimeoutMillis, long readTimeoutMillis, long writeTimeoutMillis) {
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.writeTimeoutMillis = writeTimeoutMillis;
    }

    /**
     * Equal only when all three timeouts match; hashCode is computed from the same three fields,
     * so equal instances always share a hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestTimeouts that = (RequestTimeouts) o;
        return connectTimeoutMillis == that.connectTimeoutMillis &&
                readTimeoutMillis == that.readTimeoutMillis &&
                writeTimeoutMillis == that.writeTimeoutMillis;
    }

    @Override
    public int hashCode() {
        return Objects.hash(connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis);
    }

    public long getReadTimeout() {
        return readTimeoutMillis;
    }

    public long getWriteTimeout() {
        return writeTimeoutMillis;
    }

    public long getConnectTimeout() {
        return connectTimeoutMillis;
    }
}
