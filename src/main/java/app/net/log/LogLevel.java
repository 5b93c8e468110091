package app.net.log;

/**
 * How much of each call RequestLogInterceptor writes to the log.
 */
public enum LogLevel {
    NONE, BASIC
}
