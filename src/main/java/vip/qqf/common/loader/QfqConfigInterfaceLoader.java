package vip.qqf.common.loader;

import org.json.JSONObject;

/**
 * The server configs the app fetches for the common library.
 */
public interface QfqConfigInterfaceLoader {

    interface IConfigResponseListener {
        void onResponse(JSONObject response);
    }

    void fetchFunctionConfigData(IConfigResponseListener listener);

    void fetchWithdrawConfigData(IConfigResponseListener listener);

    void fetchAbTestData(int serviceType, IConfigResponseListener listener);
}
