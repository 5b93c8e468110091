/*
 * Web activity that adds a red consent-deletion button below the page, which opens
 * PrivacyActivity's disagree screen, and reacts to a cancelled result for request code 70 by
 * clearing the stored privacy-shown state, broadcasting "EXIT_APP" and finishing.
 */
package app.fragment.web;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.host.main.R;
import app.sdk.splash.ui.PrivacyActivity;

import app.util2.DisplayUtils;

import vip.qqf.common.utils.QfqFunctionUtil;

public class RevokeConsentActivity extends BaseWebActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View toolbar = findViewById(R.id.toolbar_rl);
        // The button is appended to the toolbar's parent, which must be a LinearLayout or this
        // cast throws; the white background shows around the button.
        LinearLayout linearLayoutProgressbar = (LinearLayout) toolbar.getParent();
        linearLayoutProgressbar.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams llpDelete = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(this, 180),
                DisplayUtils.dpToPx(this, 45)
        );
        llpDelete.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        llpDelete.topMargin = DisplayUtils.dpToPx(this, 15);
        llpDelete.bottomMargin = DisplayUtils.dpToPx(this, 15);
        TextView tvDelete = new TextView(this);
        tvDelete.setText("删除同意政策");
        tvDelete.setTextSize(18);
        tvDelete.setTextColor(Color.WHITE);
        tvDelete.setBackgroundColor(Color.parseColor("#ee4235"));
        tvDelete.setGravity(Gravity.CENTER);
        linearLayoutProgressbar.addView(tvDelete, llpDelete);
        QfqFunctionUtil.setClickEvent(tvDelete, this::onRevokeClicked);
        // Weight 1 with zero height makes the refresh layout take only the space left after the
        // toolbar and the fixed 45 dp button plus margins, so the button stays at the bottom.
        LinearLayout.LayoutParams llpRefresh = (LinearLayout.LayoutParams) getRefreshLayout().getLayoutParams();
        llpRefresh.weight = 1;
        llpRefresh.height = 0;
    }

    private void onRevokeClicked() {
        PrivacyActivity.openDisagreeScreen(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as RESULT_OK, leaves the activity open.
        if (requestCode == 70) {
            if (resultCode == RESULT_CANCELED) {
                PrivacyActivity.clearPrivacyShown(this);
                Intent intent = new Intent("EXIT_APP");
                sendBroadcast(intent);
                finish();
            }
        }
    }
}
