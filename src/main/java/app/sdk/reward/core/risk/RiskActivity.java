/*
 * Shows a blocking page when a risk check flags the user. The static helpers map each check to a
 * numeric risk type and tip text, and launch packs these into the Intent together with a
 * per-install error code kept in MMKV. onCreate reads the extras, appends "[type-code]" to the
 * tip, tracks the event and optionally loads a feed ad. It then registers for app-wide activity
 * callbacks, so any other activity created meanwhile reopens this page as a local-risk block until
 * onDestroy unregisters. The action button calls finish, which, when QUIT is set, sends the user
 * home and kills the app's processes.
 */
package app.sdk.reward.core.risk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.UUID;

import app.ad.AdManager;
import app.ad.SplashAd;
import app.tracking.network.ApiClient;
import app.ad.reward.AdUtils;
import app.ad.reward.SensorsTracker;
import app.util2.DisplayUtils;
import app.sdk.reward.R;
import ad.core.model.AdSlotConfig;
import app.popup.activity.base.FixedOrientationActivity;

import org.json.JSONObject;

/**
 * 功能描述:风控页面
 */
public class RiskActivity extends FixedOrientationActivity implements Application.ActivityLifecycleCallbacks {


    /**
     * These defaults apply only when getIntent returns null; otherwise onCreate overwrites them
     * from the extras.
     */
    public boolean showFeed = true;
    public boolean quitApp  = true;
    public String tips;
    public String errCode;
    public int riskType;


    /**
     * Every helper that goes through show passes finishApp as true, so closing its page exits the
     * app.
     */
    public static void showComeTomorrow(Context context) {
        show(context, false, "休息一会，请您明天再来。", 9);
    }

    public static void showAdShowLimit(Context context) {
        show(context, false, null, 2);
    }

    public static void showClickLimit(Context context) {
        show(context, false, null, 3);
    }

    public static void showClickRateHigh(Context context) {
        show(context, false, null, 4);
    }

    /**
     * Quits on close only when normalClickNum is at least 9. For example, 8 lets the page close
     * normally, while 9 exits the app.
     */
    public static void showTooFrequent(Context context, int normalClickNum) {
        launch(context, false, "点击太频繁，请歇一会吧！", 10, normalClickNum >= 9);
    }

    public static void showHighEcpm(Context context) {
        show(context, false, null, 5);
    }

    public static void showAliyunRisk(Context context) {
        show(context, true, null, 1);
    }

    public static void showApiRisk(Context context) {
        show(context, false, null, 8);
    }

    public static void showLocalRisk(Context context) {
        show(context, false, null, 7);
    }

    public static void show(Context context, boolean showFeed, String tips, int riskType) {
        launch(context, showFeed, tips, riskType, true);
    }

    public static void launch(Context context, boolean showFeed, String tips, int riskType, boolean finishApp) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RiskActivity.class);
        // Starting from a non-Activity context, such as the one passed by onActivityCreated,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("SHOW_FEED", showFeed);
        intent.putExtra("TIPS", tips);
        intent.putExtra("TYPE", riskType);

        // The code is generated once and then reused from MMKV, so every risk page on this install
        // shows the same UUID.
        String errCode = MMKV.defaultMMKV().decodeString("RISK_ERR_CODE");
        if (TextUtils.isEmpty(errCode)) {
            errCode = UUID.randomUUID().toString();
            MMKV.defaultMMKV().encode("RISK_ERR_CODE", errCode);
        }
        intent.putExtra("ERR_CODE", errCode);
        intent.putExtra("QUIT", finishApp);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();

        // When QUIT was false, the page just closes.
        if (quitApp) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);

            // Kills each listed running process of the app, then calls System.exit so the current
            // one ends too.
            List<ActivityManager.RunningAppProcessInfo> appProcessList = getSystemService(ActivityManager.class).getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                android.os.Process.killProcess(appProcess.pid);
            }
            System.exit(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_risk);

        Intent intent = getIntent();
        if (null != intent) {
            // A missing TYPE yields 0, which none of the helpers here pass; that case is reported
            // separately below.
            showFeed = intent.getBooleanExtra("SHOW_FEED", true);
            tips = intent.getStringExtra("TIPS");
            errCode = intent.getStringExtra("ERR_CODE");
            riskType = intent.getIntExtra("TYPE", 0);
            quitApp = intent.getBooleanExtra("QUIT", true);
        }


        if (TextUtils.isEmpty(tips)) {
            tips = "系统检测异常用户";
        }

        // For example, type 3 with no tip and code "abc" shows the default text followed by a
        // newline and "[3-abc]".
        tips += "\n[" + riskType + "-" + errCode + "]";


        JSONObject jsonObject = new JSONObject();
        // Failures from put are swallowed, so the event is still tracked with whatever fields were
        // set.
        try {
            jsonObject.put("device_key", MMKV.defaultMMKV().decodeString("risk_device_key"));
            jsonObject.put("risk_code", errCode);
            jsonObject.put("risk_type", riskType);
            jsonObject.put("risk_desc", getRiskDesc(riskType));
        } catch (Exception e) {
        }
        SensorsTracker.trackEventDeferred("risk_dialog", jsonObject);


        if (riskType == 0) {
            JSONObject eventObject = new JSONObject();
            try {
                eventObject.put("hasSavedInstanceState", savedInstanceState != null);
                eventObject.put("is_risk_device", MMKV.defaultMMKV().decodeBool("is_risk_device", false));
            } catch (Exception ex) {
            }
            ApiClient.getInstance().postEvent("RISK_ERROR", eventObject, null, null);
        }

        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(tips);

        if (showFeed) {
            // The ad is sized to the screen width minus 76dp.
            int adWidth = DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 76.0F);
            AdSlotConfig config = new AdSlotConfig.Builder()
                    .adCode("risk_feed")
                    .adViewAcceptedSize(adWidth, 0)
                    .userId(AdUtils.getAdId())
                    .build();
            // When loadFeedAd returns null, the container simply stays empty.
            SplashAd ad = AdManager.getInstance().loadFeedAd(config, this);
            if (ad != null) {
                ViewGroup container = findViewById(R.id.ad_container);
                ad.show(container, new SplashAd.AdEventListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                }, false);
            }
        }
        // The callback stays registered until onDestroy, so it does not outlive the page.
        getApplication().registerActivityLifecycleCallbacks(this);

    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        String riskActivity = RiskActivity.class.getName();
        String am = activity.getClass().getName();
        // Skips RiskActivity itself, so the page this callback relaunches does not trigger yet
        // another launch.
        if (riskActivity.equals(am)) {
            return;
        }
        // any other activity opened while this page is alive re-triggers the risk page
        showLocalRisk(app.ad.sdk.core.manager.AdManager.getInstance().getContext());

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Returns null for 0 and any unlisted type, such as 6. org.json's put with a null value leaves
     * risk_desc out of the tracked event.
     */
    public final String getRiskDesc(int riskType) {
        switch (riskType) {
            case 1:
                return "阿里盾检测有风险";
            case 8:
                return "接口检测有风险";
            case 7:
                return "本地检测有风险";
            case 2:
                return "广告展示次数过多";
            case 3:
                return "广告点击次数过多";
            case 10:
                return "同一个广告点击次数过多";
            case 5:
                return "高频出现高ecpm值";
            case 4:
                return "点击率过高";
            case 9:
                return "今日广告展示次数到达上限";

        }
        return null;
    }
}
