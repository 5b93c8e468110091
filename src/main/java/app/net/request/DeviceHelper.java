package app.net.request;

import android.content.Context;

import app.net.http.HttpClient;

/**
 * Builds the app's HTTP client.
 */
public class DeviceHelper {
    public static HttpClient createHttpClient(Context context) {
        return new HttpClient(new UrlConnectionStack(), new ByteArrayPool(4096));
    }
}
