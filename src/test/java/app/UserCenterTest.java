package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.ad.popup.WebViewActivity;
import app.ad.reward.AdServices;
import app.ad.reward.RewardController;
import app.fragment.web.RevokeConsentActivity;
import app.home2.UserCenterViewModel;
import app.ui.settings.PermissionActivity;
import app.ui.settings.SettingsActivity;
import standin.backend.BackendServer;

/** The user center shows the member's coins, the backend's task rows and its menu, and a row opens its page. */
public class UserCenterTest extends WithBackend {

    private static Intent opened(Activity home) {
        Walk.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return next != null ? next : shadowOf(home.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theUserCenterShowsTheCoinsAndRowsAndEachRowOpensItsPage() {
        Activity home = Walk.toHome();
        BackendServer.Member member = backend.members.values().iterator().next();
        member.coin = 12345;
        Walk.click(home, "我的");
        assertTrue(Walk.texts(home).toString(), Walk.texts(home).containsAll(Arrays.asList("12345", "约1.2345元", "每日签到", "签到领金币", "立即查看")));
        assertTrue(Walk.texts(home).containsAll(Arrays.asList("联系客服", "隐私政策", "用户协议", "V4.8.4", "功能设置")));

        Walk.click(home, "每日签到");
        Intent task = opened(home);
        assertEquals(WebViewActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("https://h5.service.example/page/checkin", task.getStringExtra("ext_webView_from_url"));
        Walk.click(home, "功能设置");
        assertEquals(SettingsActivity.class.getName(), opened(home).getComponent().getClassName());
        Walk.click(home, "隐私权限管理");
        Intent permissions = opened(home);
        assertEquals(PermissionActivity.class.getName(), permissions.getComponent().getClassName());
        Activity page = Walk.open(permissions);
        assertEquals("phone, storage, location and calendar", 7,
                ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertTrue("the system's own words: " + Walk.texts(page), Walk.texts(page).containsAll(Arrays.asList(
                "read phone status and identity", "read the contents of your shared storage")));
        assertTrue(Walk.click(page, "read phone status and identity"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        Walk.click(home, "隐私政策");
        assertEquals(RevokeConsentActivity.class.getName(), opened(home).getComponent().getClassName());
        int checks = backend.callsTo("appupdate").size();
        Walk.click(home, "当前版本");
        assertEquals("the version row checks for an update", checks + 1, backend.callsTo("appupdate").size());
    }

    @Test
    public void aBalanceFromAnotherThreadKeepsTheCheckinDataThatCameMeanwhile() throws Exception {
        RewardController backendController = AdServices.controller;
        Map<String, RewardController.RewardCallback> replies = new HashMap<>();
        AdServices.controller = (RewardController) Proxy.newProxyInstance(RewardController.class.getClassLoader(),
                new Class<?>[]{RewardController.class}, (proxy, method, args) -> "requestAd".equals(method.getName())
                        ? replies.put((String) args[1], (RewardController.RewardCallback) args[3]) : null);
        try {
            UserCenterViewModel model = new UserCenterViewModel();
            model.fetchUserData();
            JSONObject balance = new JSONObject("{\"ext\":{\"coin\":321}}");
            Thread network = new Thread(() -> replies.get("blank").onResponse(balance));
            network.start();
            network.join();
            replies.get("withdrawlist").onResponse(new JSONObject("{\"model\":{}}"));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull("the check-in data stays", model.getResultData().model);
            assertEquals(321, model.getCoin());
        } finally {
            AdServices.controller = backendController;
        }
    }
}
