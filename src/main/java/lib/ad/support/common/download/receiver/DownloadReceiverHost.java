package lib.ad.support.common.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ads.text.TextListener;
import app.download.DownloadService;
import app.download.model2.PackageInfo2;
import lib.ad.support.common.jsbridge.JsBridge2;

/**
 * Passes download progress and WeChat share results on to the web page that asked for them.
 */
public class DownloadReceiverHost {

    private final TextListener page;
    /** The bridge is the page's own; the receivers answer through the page's functions. */
    public DownloadReceiverHost(TextListener page, JsBridge2 bridge) {
        this.page = page;
    }

    private void callPage(String function, Object value) {
        if (page != null && !TextUtils.isEmpty(function)) {
            page.onText("javascript:" + function + "('" + value + "')");
        }
    }

    /** Calls the page's progress function, named by the download request, with the percent. */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PackageInfo2 info = intent.getParcelableExtra(DownloadService.EXTRA_INFO);
            if (info != null) {
                callPage(info.pgCallback, info.progress);
            }
        }
    }

    /** Tells the page 1 when a share went through and 0 otherwise. */
    public class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            callPage("shareResult", intent.getIntExtra("SHARE_RESULT", 0));
        }
    }
}
