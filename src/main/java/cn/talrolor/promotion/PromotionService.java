package cn.talrolor.promotion;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.notification.NotificationConfigManager;

/**
 * Keeps the timed in-app notifications going once the member has logged in: each start reloads
 * their config and schedules the next one, and the service asks to be restarted.
 */
public class PromotionService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationConfigManager.getInstance().fetchConfig(getApplicationContext());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
