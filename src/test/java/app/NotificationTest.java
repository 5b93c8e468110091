package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.ad.popup.WebViewActivity;
import app.egret.bridge.EgretHost;
import cn.talrolor.promotion.PromotionService;
import cn.talrolor.promotion.ui.notification.NotificationExActivity;
import vip.qufenqian.crayfish.function.egret.MainEgretGameActivity;
import vip.qqf.common.utils.QfqPreferencesUtil;

/** The timed notice: its config schedules the alarm, which opens the notice while the app is in the background. */
public class NotificationTest extends WithBackend {

    private static Application application;

    /** The home's service loads the notice config; the alarm it sets fires with the app in the background. */
    private static Activity dueNotice() throws Exception {
        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm earlier : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(earlier.operation);
        }
        Robolectric.buildService(PromotionService.class).create().startCommand(0, 1);
        Walk.settle();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        alarm.operation.send();
        Walk.settle();
        Intent notice = shadowOf(application).getNextStartedActivity();
        assertEquals(NotificationExActivity.class.getName(), notice.getComponent().getClassName());
        return Walk.open(notice);
    }

    @Test
    public void aDueNoticeOpensInTheBackgroundAndItsButtonOpensItsUrlOrTheGame() throws Exception {
        backend.appConfigExpiresAt = 1;
        String url = "https://h5.service.example/page/notice";
        backend.notices.getJSONObject(0).put("Url", url);
        Activity home = Walk.toHome();
        assertTrue(Walk.settleUntil(() -> EgretHost.getInstance().isReady(), 3000));
        application = RuntimeEnvironment.getApplication();
        assertEquals(PromotionService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());

        ActivityManager processes = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(application.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(processes).setProcesses(Collections.singletonList(background));

        Activity notice = dueNotice();
        assertTrue(Walk.texts(notice).containsAll(java.util.Arrays.asList("金币到账", "今日金币待领取", "去领取")));
        notice.findViewById(R.id.notify_pnl).performClick();
        Activity page = CheckinTest.next(notice, WebViewActivity.class);
        assertEquals(url, shadowOf(WebPagesTest.webView(page)).getLastLoadedUrl());
        assertTrue(notice.isFinishing());

        backend.notices.getJSONObject(0).put("Url", "");
        notice = dueNotice();
        assertTrue(Walk.click(notice, "去领取"));
        assertEquals(MainEgretGameActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        assertTrue("the game hears the notice's action", GameBridgeTest.sentContains("\"funName\":\"callFromNotify\",\"arg1\":\"coin\""));

        QfqPreferencesUtil.putString(application, "SHOW_CONFIG_EXMSG", "");
        assertTrue("with no notice saved the page just closes",
                Walk.open(new Intent(application, NotificationExActivity.class)).isFinishing());

    }
}
