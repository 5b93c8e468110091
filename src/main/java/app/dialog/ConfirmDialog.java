/*
 * Builds a dimmed, translucent confirmation dialog whose layout, extra setup and button actions
 * come from subclasses. The constructor runs initView, which inflates the subclass layout, dims
 * the window behind it, wires whichever of the two button ids the layout contains, then calls
 * setupViews. A wired button dismisses the dialog before its subclass callback runs.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import vip.egret.common.R;
import vip.qqf.common.utils.QfqFunctionUtil;

/** 通用确认对话框 */
public abstract class ConfirmDialog extends Dialog {
	/**
	 * Weak reference, so the dialog does not keep its activity reachable; get() returns null once
	 * the activity has been collected.
	 */
	public WeakReference<Activity> activityRef;
	public View positiveButton;
	public View negativeButton;

	public ConfirmDialog(@NonNull Activity activity) {
		this(activity, R.style.QfqDialogTranslucentTheme);
	}

	public ConfirmDialog(@NonNull Activity activity, int themeResId) {
		super(activity, themeResId);
		activityRef = new WeakReference<>(activity);
		// Runs inside the constructor, so subclass overrides of getLayoutResId and setupViews
		// execute before the subclass's own field initializers and constructor body.
		initView();
	}

	public final void initView() {
		if (getWindow() != null) {
			setContentView(getLayoutResId());

			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.dimAmount = 0.8f;
			lp.alpha = 0.95f;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

			TextView titleView = findViewById(R.id.tv_title);
			TextView messageView = findViewById(R.id.tv_message);

			positiveButton = findViewById(R.id.btn_positive);
			negativeButton = findViewById(R.id.btn_negative);
			// Both buttons are optional: a layout without one of the ids leaves that field null
			// and unwired.
			if (positiveButton != null) {
				QfqFunctionUtil.setClickEvent(positiveButton, this::onPositiveClick);
			}
			if (negativeButton != null) {
				QfqFunctionUtil.setClickEvent(negativeButton, this::onNegativeClick);
			}
			setupViews();
		}
	}

	@LayoutRes
	public abstract int getLayoutResId();
	/** 初始化界面控件 */
	public abstract void setupViews();

	public abstract void onPositive();

	public abstract void onNegative();

	/**
	 * Dismisses first, so the dialog is already closed whatever the callback does or throws.
	 */
	private void onPositiveClick() {
		dismiss();
		onPositive();
	}

	private void onNegativeClick() {
		dismiss();
		onNegative();
	}
}
