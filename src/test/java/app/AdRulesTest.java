package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.model.AdConfig;
import ad.mediation.core.AdCache;
import app.util.AppInitializer2;
import app.util2.AdDayTracker;
import app.util2.AdSourceSelector;

/** The rules the ad channels rest on: the weighted pick, the rotation and the cache's expiry. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Before
    public void storesReady() {
        AppInitializer2.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theWeightedPickFollowsTheWeights() {
        Map<String, String> weights = new HashMap<>();
        weights.put("csj", "0");
        weights.put("gdt", "3");
        int csj = 0;
        for (int i = 0; i < 4000; i++) {
            if ("csj".equals(AdSourceSelector.pickWeightedKey(weights))) {
                csj++;
            }
        }
        // A weight w counts w + 1 times: csj 1 in 5.
        assertTrue("csj picked " + csj, csj > 600 && csj < 1000);
        assertNull(AdSourceSelector.pickWeightedKey(new HashMap<>()));

        AdConfig.PriorityBean none = priority("{\"csj\":0,\"gdt\":-1,\"ks\":0}");
        Map<String, String> equal = AdSourceSelector.buildPriorityMap(none);
        assertEquals("10", equal.get("csj"));
        assertFalse("a negative weight is left out", equal.containsKey("gdt"));
        Map<String, String> weighted = AdSourceSelector.buildPriorityMap(priority("{\"csj\":2,\"gdt\":0}"));
        assertEquals("2", weighted.get("csj"));
        assertFalse(weighted.containsKey("gdt"));
    }

    @Test
    public void theNewPriorityIsWalkedOnceThenTheWeightsDecide() {
        AdConfig.PriorityBean bean = priority("{\"newPriority\":[2,3]}");
        List<String> picks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            picks.add(AdSourceSelector.pickChannelFromNewPriority(bean, "type9"));
        }
        assertEquals(AdSourceSelector.typeToChannel(2), picks.get(0));
        assertEquals(AdSourceSelector.typeToChannel(3), picks.get(1));
        assertNull(picks.get(2));
        assertEquals("b", idAt("a,b,c", 1));
        assertEquals("c", idAt("a,b,c", 5));
        assertEquals("x", idAt("x", 3));
    }

    /** The id the rotation gives once the channel's counter for the type stands at count. */
    private static String idAt(String ids, int count) {
        AdDayTracker.saveInt("opr_csj8", count);
        return AdSourceSelector.pickRotatingId("csj", ids, 8);
    }

    private static AdConfig.PriorityBean priority(String json) {
        AdConfig config = new Gson().fromJson("{\"model\":{\"priority\":[" + json + "]}}", AdConfig.class);
        return config.getModel().getPriority().get(0);
    }

    @Test
    public void anExpiredAdIsNotShown() {
        List<String> shown = new ArrayList<>();
        List<String> loads = new ArrayList<>();
        AdCache<String, String> cache = new AdCache<>("csj_un", 5, "slot-1");
        AdCache.AdDelegate<String, String> delegate = new AdCache.AdDelegate<String, String>() {
            @Override
            public void loadAdAsync(AdCache.AdLoadCallback<String> callback) {
                loads.add("load");
                callback.onSuccess("m", "ad" + loads.size());
            }

            @Override
            public void onLoadError(int code, String errMsg, String listener) {
            }

            @Override
            public void showAd(String ad, String listener) {
                shown.add(ad);
            }
        };
        cache.addListener(delegate, "first");
        assertEquals("ad1", shown.get(0));
        assertTrue("a refill is cached", AdCache.isCached("csj_un", 5, "slot-1"));

        cache.getEntry(cache.key).timestamp = System.currentTimeMillis() - 51 * 60 * 1000L;
        assertFalse(AdCache.isCached("csj_un", 5, "slot-1"));
        cache.addListener(delegate, "second");
        assertEquals("the stale ad2 is dropped and a fresh one shown", "ad3", shown.get(1));
    }
}
