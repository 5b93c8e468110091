package app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mmkv.MMKV;

import org.junit.Test;

import app.sdk.reward.core.risk.RiskActivity;

/** A device the backend flags as risky gets the risk screen, and the verdict is kept. */
public class RiskDeviceTest extends WithBackend {

    @Test
    public void aRiskyDeviceOpensTheRiskScreen() {
        backend.riskyDevice = true;
        Activity home = Walk.toHome();
        assertTrue("the check runs after the ad SDKs started and keeps the verdict",
                Walk.settleUntil(() -> MMKV.defaultMMKV().decodeBool("is_risk_device", false), 6000));
        Activity risk = CheckinTest.next(home, RiskActivity.class);
        assertTrue(Walk.texts(risk).toString(), Walk.texts(risk).stream().anyMatch(t -> t.startsWith("系统检测异常用户")));
    }
}
