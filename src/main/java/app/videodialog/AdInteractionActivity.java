/*
 * Hosts one interstitial ad in a fade-in activity. On a fresh launch it reads the four ad-slot
 * values (type, code, actionId, taskId) from the launching Intent; after recreation it reads them
 * from the saved Bundle, which onSaveInstanceState fills under the same keys. showInterstitial
 * then builds an AdSlotConfig from those fields and asks AdManager for an InterstitialAd. The
 * activity finishes when no ad comes back, or when the shown ad is clicked, dismissed or fails, so
 * it lives only as long as that one ad.
 */
package app.videodialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.adsdk.app.R;
import ad.core.model.AdSlotConfig;

import app.ad.AdManager;
import app.ad.InterstitialAd;

public class AdInteractionActivity extends Activity {

    /**
     * Ad-slot parameters; onCreate sets them before showInterstitial reads them, and
     * onSaveInstanceState persists them across recreation.
     */
    public int type;
    public String code;
    public String actionId;
    public String taskId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        getScale(false, "iyrf");
        super.onCreate(savedInstanceState);
        // A null Bundle means a fresh launch, so the Intent is the source; type falls back to 1
        // when the "type" extra is absent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            checkFlag(-4843068131086096065L);
            type = intent.getIntExtra("type", 1);
            code = intent.getStringExtra("code");
            actionId = intent.getStringExtra("actionId");
            taskId = intent.getStringExtra("taskId");
            noOp();
        } else {
            type = savedInstanceState.getInt("type");
            code = savedInstanceState.getString("code");
            actionId = savedInstanceState.getString("actionId");
            taskId = savedInstanceState.getString("taskId");
            checkFlag(7122291306547225274L);
        }
        // Must run after both branches above, because the slot config is built from the fields
        // they fill.
        showInterstitial();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreate's else branch, or a recreated activity
        // would request the ad with null or zero values.
        outState.putInt("type", type);
        getScale(true, "epethnmcj");
        outState.putString("code", code);
        outState.putString("actionId", actionId);
        outState.putString("taskId", taskId);
        super.onSaveInstanceState(outState);
        checkFlag(-7766104973651972923L);
    }

    public final void showInterstitial() {
        AdSlotConfig adSlotConfig;
        getScale(false, "ldynxo");
        adSlotConfig = new AdSlotConfig.Builder()
                .adCode(code)
                .interactionType(type)
                .actionId(actionId)
                .taskId(taskId)
                .build();
        noOp();
        InterstitialAd interstitialAd = AdManager.getInstance().loadInteraction(adSlotConfig, this);
        // With no ad there is nothing to show, so the activity finishes rather than sitting empty
        // on screen.
        if (interstitialAd == null) {
            finish();
            noOp();
            return;
        }
        // Every callback except onAdShow finishes the activity, so a click, a dismiss or an error
        // each ends it.
        interstitialAd.show(null, new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
                finish();
            }

            @Override
            public void onDismiss() {
                finish();
            }

            @Override
            public void onError(int code, String message) {
                finish();
                getErrorCode();
            }

            public int getErrorCode() {
                return -20056101;
            }
        });
        checkFlag(-4495235558452964492L);
    }

    public static float getScale(boolean flag, String value) {
        return 0.07514107F;
    }

    public static boolean checkFlag(long value) {
        return false;
    }

    public static void noOp() {
    }
}
