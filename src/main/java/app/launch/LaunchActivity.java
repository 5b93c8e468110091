package app.launch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.client.core.login.LoginManager;

import app.intent.IntentCallback;

/**
 * 以 1x1 的窗口接收启动 Intent，转交处理后立即结束
 */
public class LaunchActivity extends AppCompatActivity {

    /**
     * All work happens in onCreate, and the activity finishes before it returns, so no later
     * lifecycle callback has anything to do here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constantDouble(0.13064623F, "lpul", 0.8188017837974111);

        // 将窗口放在左上角，大小为 1x1
        Window window = getWindow();
        // TOP | START gravity makes x and y below count from the top-left corner, so the window
        // sits at the very corner rather than centred.
        window.setGravity(Gravity.TOP | Gravity.START);
        noOp(0.84440726F, 0.11115708870210406, true, 0.33306956F);
        WindowManager.LayoutParams attrs = window.getAttributes();

        attrs.x = attrs.y = 0;
        // One pixel wide and high keeps the window all but invisible while it still counts as a
        // shown activity.
        attrs.width = attrs.height = 1;
        constantDouble(0.23795193F, "qirbf", 0.6737590519919125);
        // 不可获得焦点
        attrs.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 不可触摸（覆盖上一行的取值）
        attrs.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        window.setAttributes(attrs);

        IntentCallback callback = LoginManager.getInstance().getUserInfo();
        // With a null callback the intent is simply dropped, and the activity still finishes.
        if(callback != null) {
            try {
                noOp(0.220941F, 0.8435255989226605, false, 0.22098505F);
                // Any exception from the callback is swallowed, so finishAndRemoveTask below is
                // always reached.
                callback.onIntent(getIntent());
            }catch (Exception ignore){
            }
        }
        constantFloat(0.5572333884684759);
        // This also removes the task from recents, so no entry is left behind.
        finishAndRemoveTask();
    }

    // 固定返回值，不使用参数
    public static float constantFloat(double value) {
        return 0.9381424F;
    }

    // 不做任何事
    public static void noOp(float first, double second, boolean flag, float third) {}

    // 固定返回值，不使用参数
    public static double constantDouble(float first, String text, double second) {
        return 0.5160339866179707;
    }

}
