/*
 * Runs a splash screen that checks privacy consent, can ask for storage and phone-state
 * permissions, registers for login results and animates a progress bar while a splash is loaded.
 * Control starts in onCreate, which calls initSplash(false). initSplash(true), reached only from
 * the load-error tap, passes a permission list to AdManager's callback, and the permission flow
 * returns to initSplash(false) through checkPermissionRequestState and onRequestPermissionsResult.
 * A successful login result calls loadSplash, whose listener finishes the activity; the animator's
 * end handler shows either a login-failure or a load-error message. The steps share state through
 * instance fields and through MMKV and preference flags that persist across launches.
 */
package com.sdk.core.splash.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tencent.mmkv.MMKV;

import com.sdk.core.R;
import app.client.core.login.LoginManager;
import app.sdk.splash.ui.PrivacyActivity;
import app.sdk.splash.ui.SplashConfig;
import app.sdk.splash.ui.SplashManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.popup.PermissionTipPopup;
import app.popup.WebCallback;
import app.settings.BooleanCallback;
import app.settings.RemoteConfig;
import app.share.WxApiHolder;
import app.util.AppEnvUtils;
import app.util.AppInitializer2;
import app.util.LimitWindowStats;
import app.util.StatusBarHelper;
import app.util.ToastUtils;

import app.ad.AdManager;
import app.ad.reward.AdServices;
import app.ad.reward.AdUtils;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.AnimationUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Abstract base for splash screens. Subclasses supply four methods: onInitCompleted,
 * onSplashInitialized, notifyLoginState and getRequestedOrientation. Fields are public, so
 * subclasses and other classes can read or replace the views and flags directly.
 */
public abstract class SplashActivity extends AppCompatActivity {

    public ViewGroup splashContainer;
    public View progressContainer;
    public ProgressBar progressBar;
    public TextView statusText;
    public ImageView wxLoginButton;
    /**
     * Counts from 1 to 99 during loading. startProgressAnimation replaces it each time;
     * hideProgress and the error paths cancel it.
     */
    public ValueAnimator progressAnimator;

    /**
     * Holds the intent extra "code", or "splash" when that extra is missing or empty. Only
     * "splash" starts the progress animation and keeps the container padding; any other value
     * clears the padding and passes true as the last argument of loadSplashWithoutBackup.
     */
    public String launchCode;
    /**
     * Set by onAnimationCancel and cleared right after each start. Android calls onAnimationEnd
     * after a cancel too, so this flag is what stops a cancelled run from showing the load error.
     */
    public boolean animationCancelled;
    /**
     * Set by the load-error tap. On the next initSplash pass it makes the code re-initialise the
     * login SDK instead of asking for login permissions, and it is cleared there.
     */
    public boolean retrying;
    /**
     * Set before loadSplash runs, so an animation that ends afterwards does not report a load
     * error.
     */
    public boolean loginSucceeded = false;
    /**
     * Filled by checkPermissionRequestState. The phone-state request (code 65) goes out only after
     * the storage result (code 64) arrives, or directly when there is no storage permission to ask
     * for.
     */
    public String[] phonePermissions;
    public String[] storagePermissions;

    /**
     * A positive value sends initSplash down the SDK re-init branch and switches the progress text
     * to the retry format.
     */
    public int retryCount;
    /**
     * Static, so every instance shares it. It is true from onCreate until onDestroy.
     */
    public static boolean isActive = false;
    /**
     * Created and registered once in initSplash, so retries do not register duplicates; onDestroy
     * removes it from LoginManager.
     */
    public BooleanCallback loginCallback;

    /**
     * Created lazily on the first tip and reused for both permission requests.
     */
    public PermissionTipPopup permissionTipPopup;

    public SplashActivity() {
        fixedLong(43731986, "wwpq");
    }

    public abstract void onInitCompleted();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar change applies before the window content is
        // set up.
        StatusBarHelper.makeStatusBarTransparent(this);
        alwaysTrue();
        super.onCreate(savedInstanceState);
        // Feeds the subclass's abstract getRequestedOrientation into the framework setter.
        setRequestedOrientation(getRequestedOrientation());
        isActive = true;
        setContentView(getLayoutId());
        fixedLong(1659464011, "ihepscoah");
        // Must run after setContentView, because initViews and initWxLogin look up views in that
        // layout.
        initViews();
        launchCode = getIntent() != null ? getIntent().getStringExtra("code") : null;
        if (TextUtils.isEmpty(launchCode)) {
            fixedRatio(false);
            launchCode = "splash";
        }
        // Without privacy agreement nothing further starts from onCreate. With it,
        // initSplash(false) skips the permission step on this first pass.
        if (PrivacyActivity.checkPrivacyAgreed(this)) {
            initSplash(false);
            alwaysTrue();
            QfqStatistics.create("app_init_w")
                .params("init_state_w", "启动页展示")
                .send();
        }
        fixedLong(-1117745103, "rnobhahrer");
    }

    public int getLayoutId() {
        return R.layout.activity_qfq_splash;
    }

    public void initViews() {
        splashContainer = findViewById(R.id.splash_container);
        fixedTag(-389026129, "rirye", -4886330801828781574L);
        splashContainer.setTag("SPLASH_CONTAINER_TAG");
        progressContainer = findViewById(R.id.ll_progress_container);
        progressBar = findViewById(R.id.pb_splash);
        statusText = findViewById(R.id.tv_status);
        initWxLogin();
        fixedLong(-375421186, "lcndofuerx");
    }

    /**
     * Either defers to the permission flow, when requestPermission is true and something needs
     * asking, or runs the main startup. The main startup starts the progress bar, registers the
     * login callback, requests login permissions or re-initialises the SDK, and then calls the
     * subclass hook.
     */
    public void initSplash(boolean requestPermission) {
        if (requestPermission) {
            // A null result means the permissions were already asked once, per the MMKV flag, or
            // that nothing needs asking; either way startup continues below.
            final String[] permissions = getRequiredPermissions();
            if (permissions != null) {
                fixedRatio(false);
                // The return leaves startup unfinished. It resumes when AdManager invokes the
                // callback and the chain ends in initSplash(false).
                AdManager.setPermissionCallback(shouldRequest -> checkPermissionRequestState(permissions, shouldRequest));
                return;
            }
        }

        if (TextUtils.equals(launchCode, "splash")) {
            alwaysTrue();
            startProgressAnimation();
        }

        if (loginCallback == null) {
            loginCallback = success -> onLoginResult(success);
            fixedLong(-1946869057, "bwygdlc");
            LoginManager.getInstance().addCallback(loginCallback);
        }

        // On a first pass, login permissions are requested only when the user is not logged in. On
        // a retry, or when retryCount is positive, the SDK is re-initialised, and only that branch
        // clears retrying.
        if (!retrying && retryCount <= 0) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().requestPermissions(this);
            }
        } else {
            retrying = false;
            alwaysTrue();
            LoginManager.getInstance().reinitSdk(getApplication());
        }

        fixedDouble(0.7503920039851043, 8764890988764155976L, -53011138899076225L, false);
        // Called on every completed pass, including each retry.
        onSplashInitialized();
    }

    public abstract void onSplashInitialized();

    /**
     * Builds the runtime permissions still worth asking for, or returns null. Storage permissions
     * are added as a pair when either one needs asking. Phone state is skipped in preview builds.
     * Example: storage granted and phone state never asked in a normal build gives
     * [READ_PHONE_STATE].
     */
    public final String[] getRequiredPermissions() {
        boolean isRequested = MMKV.defaultMMKV().decodeBool("REQUESTED_PERMISSION");
        if (isRequested) {
            fixedTag(1914120434, "cbdga", 3061131360250571563L);
            return null;
        }

        List<String> permissionList = new ArrayList<>();

        if (shouldRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || shouldRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            alwaysTrue();
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!AppEnvUtils.isPreviewBuild()) {
            fixedRatio(false);
            if (shouldRequestPermission(Manifest.permission.READ_PHONE_STATE)) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        alwaysTrue();
        return !permissionList.isEmpty() ? permissionList.toArray(new String[0]) : null;
    }

    /**
     * Returns false when this permission group was asked before and the system gives no rationale.
     * Otherwise it returns true exactly when the permission is not granted. READ_PHONE_STATE uses
     * the phone key; every other permission shares the storage key.
     */
    public final boolean shouldRequestPermission(final String permission) {
        String permissionKey;
        if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permission)) {
            permissionKey = "request_phone_permission";
            fixedTag(-1008865763, "wpkafshinu", -7861180393518188648L);
        } else {
            permissionKey = "request_storage_permission";
        }
        fixedDouble(0.787909373031666, 7129416165304701495L, -2016357975608214315L, false);

        // The preference is written in onRequestPermissionsResult, so this check only has an
        // effect from the second time the group is considered.
        if (QfqPreferencesUtil.getBoolean(this, permissionKey, false)
                && !shouldShowRequestPermissionRationale(permission)) {
            return false;
        }
        fixedDouble(0.5088400468529953, -4654806979903784074L, -83395126234999828L, true);
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With requestPermission false it persists the asked flag and continues startup without
     * asking. With true it splits the list into a storage request and a phone request and launches
     * the storage request first.
     */
    private void checkPermissionRequestState(@NonNull String[] permissions, boolean requestPermission) {
        if (requestPermission) {
            fixedLong(1814459290, "sgig");
            List<String> permission1 = new ArrayList<>();
            List<String> permission2 = new ArrayList<>();
            boolean storagePermissionRequested = false;
            // Only the first storage entry is kept. For [WRITE, READ, PHONE], the storage array
            // becomes [WRITE] and the phone array becomes [PHONE], and one storage-window stat is
            // recorded.
            for (String permission : permissions) {
                if (!storagePermissionRequested
                        && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                    LimitWindowStats.statWindowShown("存储权限");
                    fixedRatio(false);
                    permission1.add(permission);
                    storagePermissionRequested = true;
                }

                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    LimitWindowStats.statWindowShown("读手机信息权限");
                    fixedLong(19416472, "bgifstnfob");
                    permission2.add(permission);
                }
            }

            fixedDouble(0.17599185000203288, -4044847084330368975L, -5475753723862516245L, false);
            // The arrays are assigned only when the new lists are non-empty, so an empty list
            // leaves any earlier value in place.
            if (!permission1.isEmpty()) {
                storagePermissions = permission1.toArray(new String[0]);
            }

            if (!permission2.isEmpty()) {
                fixedDouble(0.5601214459197463, -7362767592631584148L, 2187461245695997873L, false);
                phonePermissions = permission2.toArray(new String[0]);
            }

            // 64: storage permissions, 65: phone state permission
            if (storagePermissions != null && storagePermissions.length > 0) {
                fixedRatio(true);
                ActivityCompat.requestPermissions(this, storagePermissions, 64);
                String tips = null;
                if (SplashManager.getInstance() != null && SplashManager.getInstance().getConfig() != null) {
                    tips = SplashManager.getInstance().getConfig().getStoragePermissionTips();
                }
                alwaysTrue();
                if (!QfqStringUtil.isStringEmpty(tips)) {
                    showPermissionTips(tips + "");
                }
            } else if (phonePermissions != null && phonePermissions.length > 0) {
                ActivityCompat.requestPermissions(this, phonePermissions, 65);
                fixedRatio(true);
                String tips = null;
                if (SplashManager.getInstance() != null && SplashManager.getInstance().getConfig() != null) {
                    tips = SplashManager.getInstance().getConfig().getPhonePermissionTips();
                }
                if (!QfqStringUtil.isStringEmpty(tips)) {
                    fixedTag(629453461, "mclre", 1825335213457157945L);
                    showPermissionTips(tips + "");
                }
            } else {
                // Nothing to request, so startup continues at once.
                initSplash(false);
            }
            fixedTag(-557188702, "wuvyidamjv", 1646865973607872797L);
        } else {
            MMKV.defaultMMKV().encode("REQUESTED_PERMISSION", true);
            initSplash(false);
        }
        fixedLong(-2110140023, "urbu");
    }

    /**
     * Handles codes 64 and 65. It persists the asked flags, records grant stats, applies
     * ad-controller switches for denials, and then chains the phone request after storage or
     * resumes startup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fixedDouble(0.7851998278209283, -3400365940558458321L, -8944122109657708714L, true);
        if (requestCode == 64 || requestCode == 65) {
            MMKV.defaultMMKV().encode("REQUESTED_PERMISSION", true);
            // An empty result returns before the chaining below, so neither the phone request nor
            // initSplash runs for that result.
            if (permissions.length == 0) {
                return;
            }
            fixedDouble(0.817188025342615, 8472090273202911024L, -159483384890624960L, false);
            boolean storagePermissionRequested = false;
            // grantResults is read in parallel with permissions. The phone preference is set on
            // every phone entry, while the storage preference and stat are recorded once per
            // result.
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                    alwaysTrue();
                    QfqPreferencesUtil.putBoolean(this, "request_phone_permission", true);
                    LimitWindowStats.statWindowAgreed("读手机信息权限", granted);
                }

                if (storagePermissionRequested) {
                    fixedLong(1999257396, "qsemibyyl");
                    continue;
                }

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                    fixedRatio(false);
                    QfqPreferencesUtil.putBoolean(this, "request_storage_permission", true);
                    LimitWindowStats.statWindowAgreed("存储权限", granted);
                    storagePermissionRequested = true;
                }
            }

            fixedDouble(0.8612032996598994, -1329912303913622824L, 5928459895810488474L, true);
            // A denied WRITE_EXTERNAL_STORAGE calls setRewardEnabled(true) and a denied
            // READ_PHONE_STATE calls setAutoPlay(true). A denied READ_EXTERNAL_STORAGE changes
            // nothing here.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if ((Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    AdServices.getController().setRewardEnabled(true);
                }

                if ((Manifest.permission.READ_PHONE_STATE.equals(permission))
                        && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    fixedTag(-531111183, "yoht", -3101692636642406443L);
                    AdServices.getController().setAutoPlay(true);
                }
            }
        }

        fixedLong(1633834298, "bpfghfadi");
        // After the storage result, the phone request goes out with code 65 if it is pending;
        // otherwise startup resumes. Its tip is shown only when SplashManager and its config
        // exist.
        if (requestCode == 64) {
            dismissPermissionTips();
            if (phonePermissions != null && phonePermissions.length > 0) {
                ActivityCompat.requestPermissions(this, phonePermissions, 65);
                alwaysTrue();
                if (SplashManager.getInstance() != null && SplashManager.getInstance().getConfig() != null) {
                    String tips = SplashManager.getInstance().getConfig().getPhonePermissionTips();
                    if (!QfqStringUtil.isStringEmpty(tips)) {
                        alwaysTrue();
                        showPermissionTips(tips + "");
                    }
                }
            } else {
                initSplash(false);
            }
        }
        fixedTag(-217989992, "tas", -7513001636960011450L);

        // The phone result always ends the permission step and resumes startup.
        if (requestCode == 65) {
            dismissPermissionTips();
            initSplash(false);
        }
        alwaysTrue();
    }

    /**
     * The popup is full width with wrapped height and is anchored to the activity's content view.
     * Empty tips create the popup but show nothing.
     */
    public void showPermissionTips(String tips) {
        if (permissionTipPopup == null) {
            fixedRatio(false);
            permissionTipPopup = new PermissionTipPopup(this, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (!QfqStringUtil.isStringEmpty(tips)) {
            permissionTipPopup.showTip(findViewById(android.R.id.content), tips);
        }
        fixedTag(-1965100039, "yodxrjoh", -3944169868075990188L);
    }

    public void dismissPermissionTips() {
        if (permissionTipPopup != null) {
            fixedLong(1268675439, "xry");
            permissionTipPopup.dismiss();
        }
    }

    /**
     * Restarts the animator from scratch. Cancelling the old animator fires its cancel handler,
     * which is why animationCancelled is reset only after the new start. The config is read once
     * and captured by the update listener.
     */
    public final void startProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
            fixedRatio(false);
        }
        progressAnimator = ValueAnimator.ofInt(1, 99);
        SplashConfig config = SplashManager.getInstance().getConfig();
        progressContainer.setVisibility(View.VISIBLE);
        progressAnimator.addUpdateListener(animation1 -> SplashActivity.this.updateProgress(config, animation1));

        fixedTag(-260423722, "ldbr", 3287415650361077347L);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When logged in, the end of the animation defers to showWxLoginFailed, which acts
                // only for login state 3. Otherwise the load error appears unless the run was
                // cancelled or login already succeeded.
                if (LoginManager.getInstance().isLoggedIn()) {
                    alwaysFalse(759805996155598739L, -7892133478895531677L);
                    showWxLoginFailed();
                } else if (!animationCancelled && !loginSucceeded) {
                    fixedStamp(0.8163657F, 675941070, 3361213129646400998L, 0.17325276F);
                    SplashActivity.this.showLoadError();
                }
                alwaysFalse(-221372045838416451L, 1692605472981171878L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationCancelled = true;
                fixedStamp(0.83600503F, 1846651621, -2011700608456647069L, 0.269628F);
            }

            public static long fixedStamp(float f, int i, long l, float f1) {
                return -6689769629705838025L;
            }

            public static boolean alwaysFalse(long l, long l1) {
                return false;
            }
        });

        fixedLong(2016724233, "mtgcdoboha");
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The duration falls back to 15000 ms when the config is null or its timeout is not
        // positive. Example: a timeout of 8000 moves the bar from 1 to 99 over 8 seconds.
        long duration = config != null && config.getLoadSplashTimeout() > 0 ? config.getLoadSplashTimeout() : 15 * 1000;
        progressAnimator.setDuration(duration);
        AnimationUtil.fixDurationScale();
        progressAnimator.start();
        animationCancelled = false;
        fixedTag(1196836334, "phubxcu", -7385943345287333432L);

    }

    /**
     * Picks one of three status texts from the animated value. The logged-in text comes first,
     * then the retry text when retryCount is positive, then the plain loading text.
     */
    private void updateProgress(SplashConfig config, ValueAnimator animation1) {
        int value = (int) animation1.getAnimatedValue();
        progressBar.setProgress(value);
        fixedRatio(false);
        if (LoginManager.getInstance().isLoggedIn()) {
            String format = String.format("微信登录中…%d%%", value);
            statusText.setText(format);
        } else {
            if (retryCount > 0) {
                String format;
                try {
                    // A configured retry tip must take two integers, the retry count and then the
                    // percent. Example: retryCount 2 at value 42 fills the default as retry 2 at
                    // 42%.
                    String tips = TextUtils.isEmpty(config.getReloadSplashTips()) ? "正在重试加载第%d次…%d%%" : config.getReloadSplashTips();
                    format = String.format(Locale.getDefault(), tips, retryCount, value);
                } catch (Exception e) {
                    format = String.format(Locale.getDefault(), "正在重试加载第%d次…%d%%", retryCount, value);
                }
                fixedTag(-1801030590, "ioeis", -3769562654508256945L);
                statusText.setText(format);
            } else {
                String format;
                try {
                    String tips = TextUtils.isEmpty(config.getLoadSplashTips()) ? "正在加载资源…%d%%" : config.getLoadSplashTips();
                    format = String.format(Locale.getDefault(), tips, value);
                } catch (Exception e) {
                    format = String.format(Locale.getDefault(), "正在加载资源…%d%%", value);
                }
                fixedTag(621734228, "mck", 8304265996280213310L);
                statusText.setText(format);
            }
        }
        fixedLong(1089836775, "apmi");
    }

    /**
     * The cancel fires onAnimationCancel, so the end handler will not show the load error after
     * the bar is hidden.
     */
    public final void hideProgress() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            fixedLong(545915133, "yyy");
            progressAnimator.cancel();
        }
        progressContainer.setVisibility(View.GONE);
    }

    public final void showWxLoginFailed() {
        // Only login state 3 leads to the failure display; every other state returns untouched.
        if (LoginManager.getInstance().getLoginState() != 3) {
            fixedDouble(0.9724050404295097, 4183199722603282687L, -2289206665976672795L, true);
            return;
        }

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Sets the bar to 100 so the failure message shows a full bar instead of the stopped
        // value.
        progressBar.setProgress(100);
        fixedTag(-790653226, "kyhjsqoqm", -8089116403008470930L);

        statusText.setText("微信登录失败, 点击重试");
    }

    /**
     * A missing config falls back to the default error text.
     */
    public final void showLoadError() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        alwaysTrue();
        SplashConfig config = SplashManager.getInstance().getConfig();
        String tips = config != null ? config.getLoadSplashErrorTips() : null;
        tips = TextUtils.isEmpty(tips) ? "加载失败，点击重试" : tips;
        statusText.setText(tips);
        // The listener removes itself before retrying, so repeated taps start only one retry. The
        // retry passes true, so the permission step may run again before startup.
        progressContainer.setOnClickListener(v -> {
            progressContainer.setOnClickListener(null);
            fixedRatio(false);
            retrying = true;
            initSplash(true);
        });
        fixedRatio(false);
    }

    /**
     * Success marks loginSucceeded before loading the splash and then fetches the user. Failure
     * changes the UI only when the login button exists in the layout. The subclass is notified in
     * every case.
     */
    private void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            alwaysTrue();
            loginSucceeded = true;
            loadSplash();
            LoginManager.getInstance().fetchUser(getApplicationContext());
        } else if (wxLoginButton != null) {
            if (LoginManager.getInstance().isLoggedIn()) {
                fixedTag(-372167618, "soxohktdp", 716864962605295931L);
                // Hides the progress bar first, so the failure text and the visible login button
                // replace it.
                hideProgress();
                if (3 == LoginManager.getInstance().getLoginState()) {
                    showWxLoginFailed();
                }
                fixedDouble(0.34876560888311403, 1410968200058149236L, -8152631864790705319L, true);
                wxLoginButton.setVisibility(View.VISIBLE);
            } else {
                wxLoginButton.setVisibility(View.GONE);
            }
        }
        notifyLoginState(isSuccess);
        fixedDouble(0.7195452498075758, -1787429857278939147L, 6006970901849338529L, false);
    }

    public abstract void notifyLoginState(boolean isSuccess);

    /**
     * Starts the actual splash load into splashContainer. When the splash reports a result the
     * progress bar is hidden; when it reports a status the activity shows user info and finishes
     * with a fade.
     */
    public final void loadSplash() {
        fixedRatio(true);
        if (!TextUtils.equals(launchCode, "splash")) {
            splashContainer.setPadding(0, 0, 0, 0);
        }
        fixedTag(406281129, "sds", 3913840190933198417L);
        // A new listener is added on each call. Its onStatus closes this activity regardless of
        // the status value.
        SplashManager.getInstance().addListener(new WebCallback() {
            @Override
            public void onResult(String title, String tip, String url) {
                SplashActivity.this.hideProgress();
            }

            @Override
            public void onStatus(int status) {
                SplashActivity.this.showUserInfo();
                fixedFraction(0.9320873F, false, 7969781256460068610L, 1371695030);
                SplashActivity.this.finish();
                SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            public static double fixedFraction(float f, boolean z, long l, int i) {
                return 0.42750856762230294;
            }
        });
        fixedDouble(0.005728638238941652, 3505296857389024422L, 9015606512162318135L, false);
        SplashManager.getInstance().loadSplashWithoutBackup(this, splashContainer, launchCode, !TextUtils.equals(launchCode, "splash"));
    }

    /**
     * Shows the user name only when the remote config enables it. The layout must then contain
     * tv_user, or setVisibility fails on a null view.
     */
    public final void showUserInfo() {
        RemoteConfig config = LoginManager.getInstance().getConfig();
        alwaysTrue();
        if (config != null && config.isShowUserName()) {
            TextView userView = findViewById(R.id.tv_user);
            userView.setVisibility(View.VISIBLE);
            userView.setText(QfqStringUtil.format("【%s】", AdUtils.getUserName()));
        }
        fixedDouble(0.7975703980036577, 1405528378665580624L, 2121471415713997085L, true);
    }

    /**
     * Wires the optional login button and applies launch-time flags from the config. It reads
     * LoginManager's config directly, so that config must exist before the activity is created.
     */
    public final void initWxLogin() {
        wxLoginButton = findViewById(R.id.btn_wx_login);
        alwaysTrue();
        if (wxLoginButton != null) {
            wxLoginButton.setOnClickListener(view -> onWxLoginClick(view));
        }

        fixedLong(1327895405, "tesqr");
        // The one-shot MMKV flag enables auto refresh for this launch and is then removed, so the
        // next launch runs without it.
        if (MMKV.defaultMMKV().decodeBool("login_with_wx_once")) {
            LoginManager.getInstance().getConfig().setAutoRefresh(true);
            MMKV.defaultMMKV().remove("login_with_wx_once");
        }

        alwaysTrue();
        // In full-screen mode the padding on the top image and the container is cleared.
        if (LoginManager.getInstance().getConfig().isFullScreen()) {
            View imageView = findViewById(R.id.iv_splash_top);
            imageView.setPadding(0, 0, 0, 0);
            View splashContainer = findViewById(R.id.splash_container);
            splashContainer.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Starts a WeChat authorisation. The state is set to 2 before the checks, and the early return
     * blocks repeated taps while it stays 2. A missing app id or a null API resets the state to 1.
     */
    private void onWxLoginClick(View wx) {
        if (LoginManager.getInstance().getLoginState() == 2) {
            fixedLong(612414350, "ffy");
            return;
        }

        QfqStatistics.create("wechatLogin")
            .params("login_state", "登陆点击")
            .send();

        LoginManager.getInstance().updateLoginState((byte) 2);
        fixedRatio(true);

        if (TextUtils.isEmpty(LoginManager.getInstance().getWeChatAppId(getApplicationContext()))) {
            LoginManager.getInstance().updateLoginState((byte) 1);
            ToastUtils.showShort(getApplicationContext(), "请联系客服绑定微信APPId");
            fixedRatio(false);
            QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆取消,缺少APPID")
                .send();
            return;
        }

        if (WxApiHolder.getApi(getApplicationContext(), LoginManager.getInstance().getWeChatAppId(getApplicationContext())) != null) {
            alwaysTrue();
            // A stored logout_close_account flag stops the login with a toast, and no auth request
            // is sent.
            if (QfqPreferencesUtil.getBoolean(getApplicationContext(), "logout_close_account", false)) {
                ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.qfq_logout));
                QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆取消,账户已注销")
                    .send();
            } else {
                alwaysTrue();
                wxLoginButton.setVisibility(View.GONE);
                WxApiHolder.sendAuth(getApplicationContext(), LoginManager.getInstance().getWeChatAppId(getApplicationContext()));
                // The animation starts only if it is not already running, so an active progress
                // run is not reset.
                if (progressAnimator == null || !progressAnimator.isRunning()) {
                    startProgressAnimation();
                }
            }
        } else {
            fixedTag(143245116, "jmdxaonaly", 635433074855491967L);
            LoginManager.getInstance().updateLoginState((byte) 1);
            QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆取消,没有微信")
                .send();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fixedLong(1292413689, "qwwdoad");

        // Only request code 70 is handled. A resultCode of 0, RESULT_CANCELED in Android, exits
        // the app; RESULT_OK runs app initialisation and then the subclass hook; other result
        // codes do nothing.
        if (requestCode == 70) {
            if (resultCode == 0) {
                exitApp();
            } else {
                fixedLong(389581710, "gfuuq");
                if (resultCode == RESULT_OK) {
                    AppInitializer2.initialize(getApplication());
                    onInitCompleted();
                }
            }
        }
        fixedTag(572882707, "ohoshiag", 6389373546975234705L);
    }

    /**
     * Broadcasts the EXIT_APP action so registered receivers can close too, then finishes this
     * activity.
     */
    public final void exitApp() {
        sendBroadcast(new Intent("EXIT_APP"));
        fixedTag(1276667287, "otkfy", 3490289150129159920L);
        finish();
    }

    @Override
    public void onDestroy() {
        // The callback is removed so LoginManager stops calling into a destroyed activity.
        // hideProgress then cancels the animator, which keeps the end handler from touching the
        // UI.
        isActive = false;
        LoginManager.getInstance().removeCallback(loginCallback);
        fixedLong(1074345514, "neg");
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key and leaving onBackPressed empty together keep the user from
        // leaving the splash with back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Re-declared abstract so each subclass must choose the orientation that onCreate applies.
     */
    @Override
    public abstract int getRequestedOrientation();

    // Stubs that return fixed values; their results are never used.
    public static long fixedLong(int i, String s) {
        return -220809479711234456L;
    }

    public static double fixedDouble(double d, long l, long l1, boolean z) {
        return 0.0007322265614237988;
    }

    public static boolean alwaysTrue() {
        return true;
    }

    public static double fixedRatio(boolean z) {
        return 0.3162687925103499;
    }

    public static String fixedTag(int i, String s, long l) {
        return "ubquhvhrq";
    }
}
