package app.net.http;

/**
 * The one setting that points the app at another backend: the system property
 * "qfq.backend" (for example http://127.0.0.1:8080). When it is set, every URL of the app's own
 * hosts (the *.example hosts) keeps its path and query but takes the scheme, host and port of the
 * setting. Without it the code's own URLs stand.
 */
public final class BackendUrl {
    public static final String PROPERTY = "qfq.backend";

    private BackendUrl() {
    }

    public static String resolve(String url) {
        String backend = System.getProperty(PROPERTY);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int pathStart = url.indexOf('/', hostStart);
        String authority = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        String host = authority.contains(":") ? authority.substring(0, authority.indexOf(':')) : authority;
        if (!host.endsWith(".example")) {
            return url;
        }
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
