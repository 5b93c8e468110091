/*
 * Shows a debug screen that gathers app, ad SDK and login details into one text view and three
 * JSON list views, and lets the user copy any of it to the clipboard. onCreate fills the screen in
 * order: the app info text, the template JSON, the cached ad info, and then the config JSON, which
 * is added from a loadConfig callback. Each view gets a copy listener. A hidden burst of taps on
 * the WeChat toggle view clears stored login info and sets a flag in the default MMKV store.
 * clickCount and lastClickTime are the only state kept between taps.
 */
package app.sdk.component.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.tencent.mmkv.MMKV;

import app.sdk.component.R;
import app.client.core.login.LoginManager;
import app.sdk.component.debug.jsonviewer.InfoListView;
import app.jsonviewer.JsonViewerItemView;

import app.util.ToastUtils;

import app.ad.sdk.core.manager.AdManager;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 调试信息页面
 */
public class DebugInfoActivity extends AppCompatActivity {
    /**
     * Number of taps in the current fast burst. It restarts at 1 after a gap of more than 800 ms
     * and is reset to 0 after the seventh tap.
     */
    public int clickCount;
    /**
     * Wall-clock time in ms of the previous toggle tap. The next tap measures its gap against this
     * value.
     */
    public long lastClickTime;

    /**
     * A null context returns without doing anything. The NEW_TASK flag lets a non-Activity
     * context, such as the application context, start the screen.
     */
    public static void start(Context context) {
        if (context == null) {
            markStep(0.4877102033114603);
            return;
        }
        Intent intent = new Intent(context, DebugInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        recordStep(true, 0.22515491047102432, true, 0.6521067f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        markStep(0.41391972243421027);
        setContentView(R.layout.activity_qfq_test);

        TextView appInfoTV = findViewById(R.id.tv_app_info);

        StringBuilder sb = new StringBuilder();
        sb.append("应用信息:").append("\n");
        recordStep(false, 0.6558229527494943, false, 0.38562417f);

        // Each entry is written as "label: value" plus a newline, except the last one at the oGM
        // line, which has no trailing newline.
        sb.append("appId: ").append(AdUtils.getAppId()).append("\n");
        sb.append("packageName: ").append(getPackageName()).append("\n");
        sb.append("channelId: ").append(LoginManager.getInstance().getConfig().resolveFallbackName()).append("\n");
        sb.append("memberId: ").append(AdUtils.getAdId()).append("\n");
        markStep(0.7800343290022944);

        sb.append("token: ").append(AdUtils.getAdToken()).append("\n");
        sb.append("sdkVersion: ").append(AdUtils.getSdkVersion()).append("\n");
        // Appends a fixed identifier string and a fixed version string, joined by a hyphen.
        sb.append("componentVersion: ").append("gijmvmg1.gjfttwfpgp7.uojpggb3").append("-").append("4.8.4").append("\n");
        sb.append("ExAdVersion: ").append(getExAdVersion()).append("\n");
        recordStep(false, 0.9857192782643921, false, 0.5359714f);

        sb.append("hasDaemon: ").append(hasDaemonClass()).append("\n");
        sb.append("oaid: ").append(AdManager.getInstance().getOaid()).append("\n");
        sb.append("_gmMediationAdSdk: ").append(GMMediationAdSdk.getSdkVersion());

        appInfoTV.setText(sb);
        recordStep(false, 0.7927420797052689, false, 0.62245035f);
        // Tapping anywhere on the info block copies the whole text.
        setCopyOnClick(appInfoTV);

        /**
         * 模板信息
         */
        InfoListView templateInfo = findViewById(R.id.rv_template_info);
        templateInfo.setTextSize(16);
        // The template is serialized to JSON. An empty result adds no item, but the copy listener
        // below is bound either way.
        String templateInfoString = QfqStringUtil.toJson(AdServices.getController().getTemplate2());
        if (!TextUtils.isEmpty(templateInfoString)) {
            recordStep(true, 0.4764890081542442, true, 0.51036096f);
            templateInfo.addItemView(templateInfoString);
        }
        bindValueCopy(templateInfo);

        /**
         * 广告信息
         */
        recordStep(false, 0.17585984918502862, true, 0.11511928f);
        InfoListView adInfoList = findViewById(R.id.rv_ad_info);
        adInfoList.setTextSize(16);
        String adInfo = AdUtils.getCachedAdInfo();
        if (!TextUtils.isEmpty(adInfo)) {
            adInfoList.addItemView(adInfo);
        }
        bindValueCopy(adInfoList);

        /**
         * 功能信息
         */
        InfoListView funcInfoList = findViewById(R.id.rv_function_info);
        funcInfoList.setTextSize(16);
        markStep(0.3370096249411416);

        // The item is added only inside the callback, so it appears whenever loadConfig invokes
        // it. The copy listener at the bindValueCopy call is bound separately and does not wait
        // for the callback.
        app.core.common.config.ConfigManager.loadConfig(config -> {
            String string = QfqStringUtil.toJson(config);
            markStep(0.8711611293263204);
            if (!TextUtils.isEmpty(string)) {
                funcInfoList.addItemView(string);
            }
        });
        markStep(0.5017850057325528);
        bindValueCopy(funcInfoList);

        /**
         * 微信登录切换
         */
        setupWechatToggle();
        markStep(0.18815658330295804);
    }

    public final String getExAdVersion() {
        // Reads the string stored under key "ev" in the default MMKV instance and appends it as it
        // is.
        return MMKV.defaultMMKV().decodeString("ev");
    }

    private void copyViewText(TextView appInfoTV, View view) {
        copyToClipboard(appInfoTV.getText());
    }

    private void copyValue(JsonViewerItemView jsonViewerItemView) {
        copyToClipboard(jsonViewerItemView.getRightText());
    }

    public final void copyToClipboard(CharSequence text) {
        // If the clipboard service is unavailable and this is null, nothing is copied and no toast
        // is shown. Otherwise the text goes in as a plain-text clip with a null label.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        recordStep(false, 0.36723220362244213, true, 0.0220716f);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        }

    }

    public final void setCopyOnClick(TextView appInfoTV) {
        appInfoTV.setOnClickListener(view -> copyViewText(appInfoTV, view));
        markStep(0.34857753433723604);
    }

    public final void setupWechatToggle() {
        findViewById(R.id.toogle_wechat_tv).setOnClickListener(view -> onWechatToggleClick(view));
        markStep(0.976404968118785);
    }

    // 800ms内连续点击7次后清除登录信息
    private void onWechatToggleClick(View view) {
        // For example, taps at 0, 500 and 900 ms give counts 1, 2 and 3. A tap at 1800 ms has a
        // 900 ms gap, so the count restarts at 1. Seven taps with every gap at or under 800 ms
        // trigger the reset below.
        if (System.currentTimeMillis() - lastClickTime > 800) {
            recordStep(false, 0.8333327254969649, false, 0.33958763f);
            clickCount = 1;
        } else {
            ++clickCount;
            if (clickCount == 7) {
                markStep(0.10857852658045153);
                // Setting the count to 0 means a further fast tap counts as 1, so seven more taps
                // are needed to trigger the reset again.
                clickCount = 0;
                LoginManager.getInstance().clearLoginInfo(getApplicationContext());
                MMKV.defaultMMKV().encode("login_with_wx_once", true);

                recordStep(false, 0.7418235132652972, false, 0.54447454f);
                ToastUtils.showShort(getApplicationContext(), "请重新打开APP");
            }
        }
        // Updated on every tap, so the 800 ms window is measured between consecutive taps, not
        // from the first tap of the burst.
        lastClickTime = System.currentTimeMillis();
        markStep(0.9350478752273699);
    }

    /**
     * Returns true only if the named class can be loaded. Any Exception from Class.forName yields
     * false.
     */
    public final boolean hasDaemonClass() {
        try {
            Class.forName("androidx.tool.kit.cp");
            markStep(0.6201963943065988);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clicking a value in the list copies that item's right-hand text through copyValue.
     */
    public final void bindValueCopy(InfoListView templateInfo) {
        templateInfo.setOnValueClickListener(view -> copyValue(view));
        markStep(0.09584379446093383);
    }

    /**
     * Ignores its arguments and returns a fixed value. Its calls have no effect on the screen.
     */
    public static int recordStep(boolean state, double power, boolean archived, float quality) {
        return -2017339028;
    }

    /**
     * Ignores its argument and returns a fixed value.
     */
    public static long markStep(double duration) {
        return 1480082600611176008L;
    }
}
