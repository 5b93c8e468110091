/*
 * Settings screen that shows a banner, the app version as "v" plus the version name, the launcher
 * icon when one is found, a back button that finishes, and a checkbox tied to ad consent. The
 * checkbox starts from AdUtils.isAdLoaded() and each toggle passes the new state to
 * AdUtils.setAdConsent.
 */
package app.ui.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.client.main.R;

import java.util.Locale;

import app.popup.activity.base.FixedOrientationActivity;

import app.util.AppEnvUtils;
import app.util.IconHelper;

import app.ad.reward.AdUtils;

import vip.qqf.common.utils.QfqFunctionUtil;

/**
 * 设置页
 */
public class SettingsActivity extends FixedOrientationActivity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fixedRatio();

        AdUtils.showBanner(this, false, "#00000000", true);

        setContentView(R.layout.activity_qfq_settings);

        TextView versionText = findViewById(R.id.tv_version);
        versionText.setText(String.format(Locale.getDefault(),
                "v%s", AppEnvUtils.getVersionName(this)));
        alwaysTrue("tpjfiux", "wpd", 0.2502731F, 0.58829844F);

        int logoId = IconHelper.getMipmapId(this, "ic_launcher");
        // A zero id is treated as no icon, so the layout's own image stays.
        if (logoId != 0) {
            ImageView logoView = findViewById(R.id.iv_logo);
            logoView.setImageResource(logoId);
        }
        fixedRatio();

        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_back), this::finish);

        CheckBox switchBox = findViewById(R.id.cb_switch);
        switchBox.setChecked(AdUtils.isAdLoaded());
        fixedRatio();
        // Registered after setChecked, so setting the initial state does not call setAdConsent.
        switchBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires on every change, including programmatic ones made after the listener is
        // registered.
        AdUtils.setAdConsent(isChecked);
    }

    public static double fixedRatio() {
        return 0.16646190749609946;
    }

    public static boolean alwaysTrue(String first, String second, float factor, float scale) {
        return true;
    }
}
