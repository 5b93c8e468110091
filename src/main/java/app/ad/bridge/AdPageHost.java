package app.ad.bridge;

import android.app.Activity;

public interface AdPageHost {
    void onStart();
    Activity getActivity();
    void loadUrl(String url);
    void onResume();
    void onFinish();
    void showMessage(String msg);
    void onCode(int code, String p);
}
