package ad.rewardvideo;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler whose pending tasks can all be cancelled at once.
 */
public class AdReporter extends Handler {
    public AdReporter() {
        super(Looper.getMainLooper());
    }

    public void cancel() {
        removeCallbacksAndMessages(null);
    }
}
