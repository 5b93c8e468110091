package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.control.RiskDeviceChecker;
import app.sdk.reward.core.risk.RiskActivity;
import app.util2.DeviceInfo;
import standin.backend.BackendServer;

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

    @Test
    public void aDeviceAtItsDaysLimitTodayIsReportedAndStopped() {
        // The framework's clock starts in 1970 here; a phone's reads today, as the server's stamp does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        backend.riskDaysLimit = 2;
        backend.showExitNow = true;
        String device = new RiskDeviceChecker().computeDeviceKey(DeviceInfo.getAndroidId(RuntimeEnvironment.getApplication()),
                DeviceInfo.getDeviceMac(RuntimeEnvironment.getApplication()), "", Build.FINGERPRINT);
        backend.riskDays.put(device, new BackendServer.RiskDays(2, System.currentTimeMillis()));

        Activity home = Walk.toHome();
        assertTrue("the day is reported", Walk.settleUntil(() -> !backend.callsTo("/RiskDeviceDaysAdd").isEmpty(), 6000));
        // The report's answer opens a second risk screen, so the started screens are read, not followed.
        List<Integer> riskTypes = new ArrayList<>();
        for (Intent started; (started = shadowOf(home.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && RiskActivity.class.getName().equals(started.getComponent().getClassName())) {
                riskTypes.add(started.getIntExtra("TYPE", 0));
            }
        }
        assertTrue("the API risk screen: " + riskTypes, riskTypes.contains(8));
        assertEquals("once a day only", 2, backend.riskDays.get(device).days);
    }
}
