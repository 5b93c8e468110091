/*
 * Reports whether an active network exists and is marked available. A null context and a missing
 * active network both give false, so callers get a plain boolean.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            tagLong();
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no default network is connected, and the
            // check below turns that into false.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            tagLong();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static long tagLong() {
        return -9096630107968070689L;
    }
}
