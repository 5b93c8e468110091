package app.util;

/**
 * The time that server-side limits count in, in milliseconds.
 */
public class ServerClock {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
