package app.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Records each shown or clicked ad in the record table, so that the risk checks can count today's
 * shows. Ad types: 0 reward video, 1 full-screen video, 2 interstitial, 3 splash, 5 feed.
 */
public class AdEventTracker {
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_CLICK = 2;
    private static final AdEventTracker INSTANCE = new AdEventTracker();
    private AdRecordDbHelper dbHelper;

    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new AdRecordDbHelper(context.getApplicationContext());
        }
    }

    public void recordShow(String requestId, int adType, String ecpm, String channel) {
        insert(requestId, adType, ecpm, ACTION_SHOW, channel);
    }

    public void recordClick(String requestId, int adType, String channel) {
        insert(requestId, adType, null, ACTION_CLICK, channel);
    }

    /** Feed ads shown between the two epoch-millisecond times. */
    public int countFeed(String start, String end) {
        return countShows(5, start, end);
    }

    /** Splash ads shown between the two epoch-millisecond times. */
    public int countSplash(String start, String end) {
        return countShows(3, start, end);
    }

    private void insert(String requestId, int adType, String ecpm, int action, String channel) {
        if (dbHelper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("ad_request_id", requestId == null ? "" : requestId);
        values.put("ad_type", adType);
        values.put("ecpm", parseEcpm(ecpm));
        values.put("action_type", action);
        values.put("created_at", System.currentTimeMillis());
        values.put("ad_channel", channel);
        try {
            dbHelper.getWritableDatabase().insert("record", null, values);
        } catch (Exception ignored) {
        }
    }

    private int countShows(int adType, String start, String end) {
        if (dbHelper == null) {
            return 0;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM record WHERE ad_type = ? AND action_type = ? AND created_at BETWEEN ? AND ?",
                new String[]{String.valueOf(adType), String.valueOf(ACTION_SHOW), start, end})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static Integer parseEcpm(String ecpm) {
        try {
            return ecpm == null ? null : (int) Double.parseDouble(ecpm);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
