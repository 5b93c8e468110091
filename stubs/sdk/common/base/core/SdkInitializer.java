package sdk.common.base.core;

import android.content.Context;

/**
 * Stand-in for the analytics SDK that the home starts with its app key: it keeps the key and
 * the application context, and sends nothing.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public Context context;
    public String appKey;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }
}
