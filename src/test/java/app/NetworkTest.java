package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.checkin.model.UserInfo;
import app.config2.PullUpConfigRequest;
import app.home2.UrlConfig;
import app.tracking.network.ApiClient;
import app.util.AppInitializer2;
import app.util.HttpRequest;
import standin.backend.BackendServer;

/** The app's HTTP layer against the backend replacement: signing, both methods, and errors. */
public class NetworkTest extends WithBackend {

    @Before
    public void consentGiven() {
        AppInitializer2.initialize(RuntimeEnvironment.getApplication());
        Walk.settle();
    }

    @After
    public void serverHealthy() {
        backend.failStatus = 0;
    }

    @Test
    public void signedGetAndPostReachTheBackendAndComeBackParsed() throws Exception {
        AtomicReference<JSONObject> got = new AtomicReference<>();
        AtomicReference<JSONObject> posted = new AtomicReference<>();
        ApiClient.getInstance().get(null, "CheckIsMatch", new JSONObject().put("mac", "aa:bb"), got::set, e -> {
        });
        ApiClient.getInstance().post(null, "binduser", new JSONObject().put("androidId", "device-7"), posted::set, e -> {
        });
        assertTrue(Walk.settleUntil(() -> got.get() != null && posted.get() != null, 5000));
        assertFalse(got.get().getJSONObject("model").getBoolean("isMatch"));
        assertNotNull(posted.get().getJSONObject("model").getString("id"));
        assertEquals(backend.members.get("device-7").token, posted.get().getJSONObject("ext").getString("token"));

        BackendServer.Call get = backend.callsTo("/CheckIsMatch").get(0);
        BackendServer.Call post = backend.callsTo("/binduser").get(0);
        assertEquals("GET", get.method);
        assertEquals("POST", post.method);
        for (BackendServer.Call call : new BackendServer.Call[]{get, post}) {
            for (String key : new String[]{"_ts", "_sign", "_appid", "_ch", "_sv", "_token", "_imei2", "region", "language"}) {
                assertTrue(call.path + " carries " + key, call.params.has(key));
            }
            assertEquals(32, call.params.getString("_sign").length());
        }
        JSONObject packed = new JSONObject(new String(android.util.Base64.decode(get.params.getString("_pData"), android.util.Base64.DEFAULT)));
        assertEquals("the device fields travel packed in _pData", "aa:bb", packed.getString("mac"));
        assertFalse(get.params.has("mac"));
    }

    @Test
    public void httpRequestParsesTheModelAsyncAndSync() throws Exception {
        AtomicReference<JSONObject> async = new AtomicReference<>();
        HttpRequest.newAsyncRequest(UrlConfig.getV2ApiUrl(), "Home/AbTest").addParam("testid", 4)
                .send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject model) {
                        async.set(model);
                    }
                });
        AtomicReference<JSONObject> sync = new AtomicReference<>();
        HttpRequest.newRequest(UrlConfig.getWebUrl(), "channel/screen-status")
                .send(new HttpRequest.ResponseCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onSuccess(JSONObject model) {
                        sync.set(model);
                    }
                });
        assertTrue(Walk.settleUntil(() -> async.get() != null && sync.get() != null, 5000));
        assertEquals(4, async.get().getInt("testid"));
        assertFalse(sync.get().getBoolean("isScreen"));
        assertEquals("GET", backend.callsTo("/v2/Home/AbTest").get(0).method);
        assertEquals("POST", backend.callsTo("/channel/screen-status").get(0).method);
    }

    @Test
    public void aConfigLoadSendsTheAppIdAsItsAppId() throws Exception {
        AtomicReference<JSONObject> config = new AtomicReference<>();
        PullUpConfigRequest.getInstance().load(config::set);
        assertTrue(Walk.settleUntil(() -> config.get() != null, 5000));
        BackendServer.Call load = backend.callsTo("/Home/PullUpAppConfigConfig2").get(0);
        assertEquals(load.params.getString("_appid"), load.params.getString("appId"));
    }

    @Test
    public void aNonZeroStatusAndAnUnreachableServerReachTheErrorPath() {
        backend.failStatus = 7;
        backend.failMessage = "系统维护中";
        AtomicReference<String> failure = new AtomicReference<>();
        HttpRequest.newAsyncRequest(UrlConfig.getWebUrl(), "v1/getuser")
                .send(new HttpRequest.ResponseCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onFailure(String message) {
                        failure.set(message);
                    }
                });
        assertTrue(Walk.settleUntil(() -> failure.get() != null, 5000));
        assertEquals("系统维护中", failure.get());

        String saved = System.getProperty(BackendServer.PROPERTY);
        System.setProperty(BackendServer.PROPERTY, "http://127.0.0.1:1");
        try {
            AtomicReference<String> error = new AtomicReference<>();
            ApiClient.getInstance().get(null, "CheckIsMatch", null, r -> error.set("answered"),
                    e -> error.set(String.valueOf(e.getMessage())));
            assertTrue(Walk.settleUntil(() -> error.get() != null, 5000));
            assertFalse("answered".equals(error.get()));
        } finally {
            System.setProperty(BackendServer.PROPERTY, saved);
        }
    }
}
