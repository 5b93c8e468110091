/*
 * Shows the withdraw tip dialog and reports its buttons to a DialogInterface.OnClickListener as
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. When the login channel is "0", a privacy row with policy and
 * agreement links is shown, and confirming requires its checkbox to be ticked. Back presses and
 * outside touches do not close it.
 */
package app.dialog.withdraw;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import app.util.PageNavigator;
import app.util.ToastUtils;

import app.dialog.ConfirmDialog;
import app.client.core.login.LoginManager;

import vip.egret.common.R;
import vip.qqf.common.utils.QfqFunctionUtil;

public class WithdrawTipDialog extends ConfirmDialog {
    public CheckBox privacyCheckBox;
    /**
     * Called unconditionally by onPositive and onNegative, so it must be non-null.
     */
    public DialogInterface.OnClickListener listener;

    public WithdrawTipDialog(@NonNull Activity activity, DialogInterface.OnClickListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void onPositive() {
        listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onNegative() {
        listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void setupViews() {
        // Routes the positive button through onConfirmClick, so the checkbox check runs before the
        // dialog is dismissed.
        positiveButton.setOnClickListener(this::onConfirmClick);
        if ("0".equals(LoginManager.getChannel(getContext()))) {
            initPrivacyViews();
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only runs on channel "0"; on other channels privacyCheckBox stays null and the row keeps its
     * layout visibility.
     */
    public final void initPrivacyViews() {
        privacyCheckBox = findViewById(R.id.cbx_privacy);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.tv_privacy), this::openPrivacy);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.tv_protocol), this::openProtocol);
        findViewById(R.id.ll_privacy).setVisibility(View.VISIBLE);
    }

    private void openPrivacy() {
        // activityRef.get() is passed on as is, so it is null if the activity has been collected.
        PageNavigator.openPrivacyAgreement(activityRef.get());
    }

    private void openProtocol() {
        PageNavigator.openUserAgreement(activityRef.get());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_wx_withdraw_tip;
    }

    private void onConfirmClick(View v) {
        if ("0".equals(LoginManager.getChannel(getContext()))) {
            // Example: channel "0" with the box unticked shows a toast, keeps the dialog open and
            // does not call the listener; other channels have a null checkbox and go straight to
            // dismiss.
            if (privacyCheckBox != null && !privacyCheckBox.isChecked()) {
                ToastUtils.showShort(getContext(), "请勾选同意协议");
                return;
            }
        }
        dismiss();
        onPositive();
    }
}
