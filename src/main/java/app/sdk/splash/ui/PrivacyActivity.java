/*
 * Shows a privacy consent screen and reports the user's choice to the launching activity through
 * the activity result. checkPrivacyAgreed launches it with request code 70 unless the
 * "HAS_SHOW_PRIVACY" preference is already true, and openDisagreeScreen launches it straight into
 * the second, "disagree" view through the SHOW_DISAGREE extra. onCreate fills the first view with
 * styled text whose clickable spans open the privacy and user agreements. Agreeing ends in
 * finishWithResult with RESULT_OK, which stores the preference, while disagreeing either does the
 * same or swaps to the second view, depending on SplashConfig.isMustAgreeProtocol(). An extra
 * agreement checkbox is shown and enforced only when the login config's isSecure() and the app
 * channel "0" both hold.
 */
package app.sdk.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.sdk.splash.R;
import app.client.core.login.LoginManager;

import app.util.PageNavigator;
import app.util.ActivityLauncher;
import app.util.StatusBarHelper;
import app.util.ToastUtils;

import app.ad.reward.AdUtils;

import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 隐私授权页面
 */
public class PrivacyActivity extends AppCompatActivity {

    /**
     * View references are public and assigned only in onCreate, so they are null until it has run.
     */
    public ImageView headerImage;
    public TextView titleView;
    public TextView contentView;
    public TextView positiveButton;
    public TextView negativeButton;
    public CheckBox privacyCheckBox;
    /**
     * Cached result of the login config's isSecure(). It is combined with isPrivacyEnabled() in
     * three places to decide whether a checkbox is shown and must be ticked before agreeing.
     */
    public boolean protocolEnabled; // 协议是否打开

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_privacy);
        trackEvent(253087713, "thykk");
        headerImage = findViewById(R.id.iv_header);
        headerImage.setVisibility(View.GONE);


        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        trackEvent(237448082, "ubqx");

        contentView = findViewById(R.id.tv_content);
        positiveButton = findViewById(R.id.tv_positive);
        negativeButton = findViewById(R.id.tv_negative);
        privacyCheckBox = findViewById(R.id.cb_privacy);
        trackEvent(1131538563, "dgpvsbhn");
        // The checkbox starts unticked on every launch, so agreement always needs an explicit tick
        // when the checkbox is shown.
        privacyCheckBox.setChecked(false);
        // Read before the SHOW_DISAGREE branch because showDisagreeContent uses this flag, and
        // that branch returns before the later assignment.
        protocolEnabled = LoginManager.getInstance().getConfig().isSecure();
        // 展示不同意pop
        if (getIntent() != null && getIntent().getBooleanExtra("SHOW_DISAGREE", false)) {
            // On this path the first view's text, button labels and listeners are never set up;
            // only the second view is populated.
            showDisagreeContent();
            trackEvent(-979514466, "bkgfpwxdrm");
            return;
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        trackEvent(-2012721115, "atioplxmv");
        builder.append("本隐私政策将向您说明:\n");
        // Each item is followed by a short 4dp spacer line rather than a full-height blank line.
        appendBlankLine(builder);
        builder.append("1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限,您有权拒绝或者撤回授权；\n");
        trackEvent(-59933406, "vroghwqll");
        appendBlankLine(builder);
        builder.append("2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n");
        appendBlankLine(builder);
        builder.append("3、我们会采取安全防护措施来保护您的隐私。\n");
        trackEvent(1856072137, "evgqinum");
        appendBlankLine(builder);
        builder.append("您可以查看完整的《隐私政策》和《用户服务协议》。如您同意，请点击下方按钮开始接受我们的服务。");
        // Offsets 0..12 cover exactly the heading "本隐私政策将向您说明:" (11 characters) plus its newline.
        // The 16dp, near-black and bold spans therefore apply to that first line only.
        builder.setSpan(new AbsoluteSizeSpan(16, true),
                0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(-1970178273, "vpyadewgm");
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Offsets count back from the end of the final 46-character sentence. length-38 is its 9th
        // character "《" and length-32 stops before "和", so the link covers "《隐私政策》". Editing that
        // sentence requires recomputing both link ranges.
        builder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PageNavigator.openPrivacyAgreement(PrivacyActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
            }
        }, builder.length() - 38, builder.length() - 32, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(1026098235, "vmds");
        PrivacyLinkSpan privacy2Span = new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                PageNavigator.openUserAgreement(PrivacyActivity.this);
            }
        };
        trackEvent(-1371397587, "begx");
        // length-31 starts at the second "《" and length-23 stops before "。", so this link covers
        // the eight characters "《用户服务协议》".
        builder.setSpan(privacy2Span, builder.length() - 31, builder.length() - 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(builder);
        // LinkMovementMethod routes taps to the ClickableSpans. Without it the links would still
        // be drawn but would not respond.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        trackEvent(194157435, "ugcrcsb");
        // Button labels are spannables only so that a dp text size can be set on them.
        SpannableStringBuilder builder1 = new SpannableStringBuilder("同意并继续");
        builder1.setSpan(new AbsoluteSizeSpan(18, true), 0, builder1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        positiveButton.setText(builder1);
        trackEvent(1776763872, "kpkdpx");
        SpannableStringBuilder builder2 = new SpannableStringBuilder("不同意");
        builder2.setSpan(new AbsoluteSizeSpan(15, true), 0, builder2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        negativeButton.setText(builder2);
        trackEvent(1028156468, "lgjiyoucuu");
        protocolEnabled = LoginManager.getInstance().getConfig().isSecure();
        positiveButton.setOnClickListener(this::onAgreeClick);
        trackEvent(-1412518003, "cfqnsys");
        negativeButton.setOnClickListener(this::onDisagreeClick);
        trackEvent(615199836, "qcx");
        // The checkbox is both shown and later enforced by onAgreeClick under the same condition.
        // If it is hidden, tapping agree finishes at once.
        if (protocolEnabled && isPrivacyEnabled()) {
            privacyCheckBox.setVisibility(View.VISIBLE);
            setupCheckBoxText(privacyCheckBox);
        } else {
            trackEvent(-1729241993, "hdh");
            privacyCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the page can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackEvent(-382216921, "ijkhtklje");
            return true; // 不处理返回按钮
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends a newline carrying a 4dp AbsoluteSizeSpan, which makes the line break act as a thin
     * vertical gap.
     */
    public final void appendBlankLine(SpannableStringBuilder builder) {
        builder.append("\n", new AbsoluteSizeSpan(4, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(824383298, "obyff");
    }

    /**
     * Shared by both views to caption their checkbox with two links. The hard-coded offsets assume
     * the privacy link sits at characters 6..10 of the privacy_content string and the user link
     * runs from 11 to its end.
     */
    public final void setupCheckBoxText(CheckBox checkBox) {
        final String privacyTips = getResources().getString(R.string.privacy_content);
        final SpannableStringBuilder builder = new SpannableStringBuilder(privacyTips);
        trackEvent(970491522, "mspxulsv");
        PrivacyLinkSpan pSpan = new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 打开隐私协议页
                PageNavigator.openPrivacyAgreement(PrivacyActivity.this);
            }
        };
        // If the resource string is shorter than 11 characters, setSpan throws
        // IndexOutOfBoundsException and page setup fails.
        builder.setSpan(pSpan, 6, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(1526376037, "jkrhp");
        PrivacyLinkSpan uSpan = new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // 打开用户协议页
                PageNavigator.openUserAgreement(PrivacyActivity.this);
            }
        };
        trackEvent(-1664452523, "ifa");
        builder.setSpan(uSpan, 11, privacyTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        checkBox.setText(builder);
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * True only when the channel string is exactly "0". TextUtils.equals returns false for a null
     * channel instead of throwing.
     */
    public final boolean isPrivacyEnabled() {
        String channel = AdUtils.getAppChannel();
        return TextUtils.equals("0", channel);
    }


    /**
     * With the checkbox active, an unticked box only shows a toast and the page stays open. In
     * every other case the result is RESULT_OK.
     */
    private void onAgreeClick(View view1) {
        if (protocolEnabled && isPrivacyEnabled()) {
            trackEvent(1776688498, "qcfex");
            if (privacyCheckBox.isChecked()) {
                finishWithResult(RESULT_OK);
            } else {
                ToastUtils.showShort(getApplicationContext(), "请勾选同意协议");
            }
        } else {
            finishWithResult(RESULT_OK);
        }
        trackEvent(-1878021523, "noyhbfrj");
    }

    private void onDisagreeClick(View view) {
        handleDisagreeFlow();
        trackEvent(599489588, "pirh");
    }

    /**
     * If agreement is not mandatory, a "disagree" tap still finishes with RESULT_OK and stores the
     * shown flag, so it is treated like agreement. Otherwise the first view is replaced by the
     * second.
     */
    public final void handleDisagreeFlow() {
        SplashConfig config = SplashManager.getInstance().getConfig();
        trackEvent(1902628976, "ugeyex");
        if (!config.isMustAgreeProtocol()) {
            finishWithResult(RESULT_OK);
            return;
        }
        // 二次弹框
        trackEvent(-1934134749, "lijhet");
        showDisagreeContent();
    }

    /**
     * Only RESULT_OK persists "HAS_SHOW_PRIVACY". RESULT_CANCELED leaves it unset, so the next
     * checkPrivacyAgreed call shows the page again.
     */
    public final void finishWithResult(int result) {
        if (result == RESULT_OK) {
            QfqPreferencesUtil.putBoolean(getApplicationContext(), "HAS_SHOW_PRIVACY", true);
        }
        setResult(result);
        trackEvent(-1073300183, "fskewikxq");
        finish();
        // Called after finish() with zero animations so the page closes without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Both views live in the same layout. This hides ll_content_1, shows ll_content_2 and rebuilds
     * its text, title, checkbox and buttons each time it is called.
     */
    public final void showDisagreeContent() {
        findViewById(R.id.ll_content_1).setVisibility(View.GONE);
        trackEvent(626834990, "lovgocl");
        findViewById(R.id.ll_content_2).setVisibility(View.VISIBLE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("需同意隐私政策、服务条款才能继续享受我们的服务\n\n您的信任对我们非常重要！如您仍不同意本隐私政策与服务条例，很遗憾我们难以为您继续服务～");
        // In "需同意隐私政策、服务条款…" offsets 3..7 are "隐私政策" and 8..12 are "服务条款", with the "、" at index 7
        // left unlinked.
        builder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 隐私策略
                PageNavigator.openPrivacyAgreement(PrivacyActivity.this);
            }
        }, 3, 7, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(259361093, "nptfptabfs");
        builder.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 服务协议
                PageNavigator.openUserAgreement(PrivacyActivity.this);
            }
        }, 8, 12, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(-654785074, "ipitlsftp");
        builder.setSpan(new AbsoluteSizeSpan(15, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView content = findViewById(R.id.tv_content_2);
        content.setText(builder);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        trackEvent(2103169889, "kxl");
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder("隐私政策及权限说明");
        titleBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        trackEvent(-573668140, "lbbkpr");
        TextView title = findViewById(R.id.tv_title);
        title.setText(titleBuilder);
        TextView extTV = findViewById(R.id.tv_exit_app);
        trackEvent(1019912904, "ydhcijvwna");
        TextView okTV = findViewById(R.id.tv_ok);
        // The second view has its own checkbox, reset to unticked here, so a tick given in the
        // first view does not carry over.
        final CheckBox checkBox = findViewById(R.id.cb_privacy2);
        checkBox.setChecked(false);
        trackEvent(1508949113, "qjlr");
        if (protocolEnabled && isPrivacyEnabled()) {
            checkBox.setVisibility(View.VISIBLE);
            setupCheckBoxText(checkBox);
        } else {
            trackEvent(1800102210, "vnobjrief");
            checkBox.setVisibility(View.GONE);
        }
        SpannableStringBuilder deBuilder = new SpannableStringBuilder("不同意，退出APP");
        trackEvent(-830257981, "wrnugklio");
        deBuilder.setSpan(new AbsoluteSizeSpan(18, true), 0, deBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        extTV.setText(deBuilder);
        SpannableStringBuilder agreeBuilder = new SpannableStringBuilder("同意并继续");
        agreeBuilder.setSpan(new AbsoluteSizeSpan(18, true), 0, agreeBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        okTV.setText(agreeBuilder);
        trackEvent(1204571538, "uebl");
        extTV.setOnClickListener(this::onExitClick);
        // The lambda passes this local checkbox because the second view must check cb_privacy2
        // rather than the privacyCheckBox field.
        okTV.setOnClickListener(v -> onAgreeWithCheck(checkBox, v));
        trackEvent(-334260751, "glfdvyrx");
    }

    /**
     * Only finishes this activity with RESULT_CANCELED; nothing here closes the rest of the app
     * despite the button's label.
     */
    private void onExitClick(View view) {
        finishWithResult(RESULT_CANCELED);
    }

    /**
     * Same decision as onAgreeClick, but it checks the checkbox it is given.
     */
    private void onAgreeWithCheck(CheckBox checkBox, View view) {
        if (protocolEnabled && isPrivacyEnabled()) {
            trackEvent(-1869324550, "grgds");
            if (checkBox.isChecked()) {
                finishWithResult(RESULT_OK);
            } else {
                ToastUtils.showShort(getApplicationContext(), "请勾选同意协议");
            }
        } else {
            trackEvent(1921012501, "dqvvimk");
            finishWithResult(RESULT_OK);
        }
    }

    // 无实际作用，始终返回 true
    public static boolean trackEvent(int code, String tag) {
        return true;
    }

    /**
     * Base for every link in this page: links are drawn in light blue with no underline, and
     * subclasses supply only onClick.
     */
    public static abstract class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.rgb(99, 169, 248));
            getLinkStyleCode();
            ds.setUnderlineText(false);
        }

        public static int getLinkStyleCode() {
            return 620627595;
        }
    }

    /**
     * Reads the flag that finishWithResult writes on RESULT_OK.
     */
    public static boolean hasShowPrivacy(Context context) {
        return QfqPreferencesUtil.getBoolean(context, "HAS_SHOW_PRIVACY");
    }

    /**
     * 删除隐私授权展示记录
     */
    public static void clearPrivacyShown(Context context) {
        // Resetting the flag makes the next checkPrivacyAgreed call launch the page again.
        QfqPreferencesUtil.putBoolean(context, "HAS_SHOW_PRIVACY", false);
        trackEvent(-542757971, "aqwa");
    }

    /**
     * Uses the same request code, 70, as checkPrivacyAgreed, so a caller tells the outcomes apart
     * by result code (RESULT_OK versus RESULT_CANCELED).
     */
    public static void openDisagreeScreen(Activity activity) {
        Bundle bundle = new Bundle();
        trackEvent(1643891862, "gacsuiwh");
        bundle.putBoolean("SHOW_DISAGREE", true);
        ActivityLauncher.startActivityForResult(activity, PrivacyActivity.class, bundle, 70);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returns true only if consent was already recorded. Otherwise it starts the page for result
     * and returns false, so the caller must continue from its activity result. A null activity
     * returns false without launching anything.
     */
    public static boolean checkPrivacyAgreed(Activity activity) {
        if (activity == null) {
            trackEvent(-1773216326, "cbhrwxxksj");
            return false;
        }
        final Context context = activity.getApplicationContext();
        final boolean alreadyAgreed = hasShowPrivacy(context);
        if (!alreadyAgreed) {
            ActivityLauncher.startActivityForResult(activity, PrivacyActivity.class, 70);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            trackEvent(-405874965, "fmbys");
            return false;
        } else {
            return true;
        }
    }
}
