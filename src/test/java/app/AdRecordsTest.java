package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;

import ad.core.model.AdConfig;
import ad.core.model.EventReport;
import app.ad.db.AdEventTracker;
import app.util.AppInitializer2;
import app.util2.AdDayTracker;
import standin.backend.BackendServer;

/** What the app records about its ads: the event reports to the server and the local counts. */
public class AdRecordsTest extends WithBackend {

    @Before
    public void consentGiven() {
        AppInitializer2.initialize(RuntimeEnvironment.getApplication());
        Walk.settle();
    }

    @Test
    public void anEventReportCarriesTheFieldsItsPayloadBuilds() throws Exception {
        EventReport.create().codeId("task_reward").actionId("a1").taskId("t1").className("QFQRewardVideoAd")
                .methodName("onAdShow").paramValue("x y").platform("csj").ecpm("120").requestId("r9").report();
        assertTrue(Walk.settleUntil(() -> backend.callsTo("/eventreport").stream()
                .anyMatch(c -> "r9".equals(c.params.optString("requestId"))), 5000));
        BackendServer.Call call = backend.callsTo("/eventreport").stream()
                .filter(c -> "r9".equals(c.params.optString("requestId"))).findFirst().get();
        assertEquals("POST", call.method);
        assertEquals("task_reward", call.params.getString("codeId"));
        assertEquals("a1", call.params.getString("actionId"));
        assertEquals("t1", call.params.getString("taskId"));
        assertEquals("onAdShow", call.params.getString("methodName"));
        assertEquals("x y", URLDecoder.decode(call.params.getString("paramValue"), "utf-8"));
        assertEquals("csj", call.params.getString("platform"));
        assertEquals("120", call.params.getString("ecpm"));
    }

    @Test
    public void theRecordsCountWhatWasShownAndTheDayResets() {
        long start = System.currentTimeMillis() - 1000;
        AdEventTracker tracker = AdEventTracker.getInstance();
        tracker.recordShow("f1", 5, "100", "csj");
        tracker.recordShow("f2", 5, "100", "csj");
        tracker.recordClick("f2", 5, "csj");
        tracker.recordShow("s1", 3, "80", "csj");
        String from = String.valueOf(start);
        String to = String.valueOf(System.currentTimeMillis() + 1000);
        assertEquals("clicks are not shows", 2, tracker.countFeed(from, to));
        assertEquals(1, tracker.countSplash(from, to));
        assertEquals(0, tracker.countFeed("0", String.valueOf(start)));

        AdConfig.AdConfigModel model = new AdConfig().new AdConfigModel();
        MMKV.defaultMMKV().encode("video_count_4", 3);
        MMKV.defaultMMKV().encode("QFQ_AD_INDEX_TIME", System.currentTimeMillis() - 1);
        AdDayTracker.resetAdCounters(model);
        assertEquals("a new day starts the count again", 0, MMKV.defaultMMKV().decodeInt("video_count_4"));
        MMKV.defaultMMKV().encode("video_count_4", 3);
        AdDayTracker.resetAdCounters(model);
        assertEquals("the same day keeps it", 3, MMKV.defaultMMKV().decodeInt("video_count_4"));
        assertTrue(MMKV.defaultMMKV().decodeLong("QFQ_AD_INDEX_TIME") > System.currentTimeMillis());
    }
}
