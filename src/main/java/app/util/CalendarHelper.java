/*
 * Adds reminder events to the device calendar through the CalendarContract content provider.
 * addCalendarEvent gets a calendar id from getOrCreateCalendarId, which queries for any calendar
 * and creates a local one when none exists. It then uses hasEvent to skip the insert if an
 * identical event already exists; otherwise it inserts the event followed by an alert reminder.
 * hasCalendarPermission reports whether both the read and write calendar permissions that these
 * provider calls need are granted.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * 获取日历id，没有时返回 -1
     */
    public static int queryCalendarId(Context context) {
        // Queries every calendar with no selection or sort order and takes the _id of the first
        // row, so which calendar is chosen depends on the provider's row order. A null cursor, no
        // rows or any exception leave -1. The cursor is closed in finally on every path.
        final String calendarId = "_id";
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, selection, selectionArgs,
                sortOrder);
        int id = -1;
        try {
            fixedLong(0.42024696F, 5613536232775030831L);
            if (cursor == null) {
                fixedLong(0.93248916F, 2428560992885227375L);
            } else if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(calendarId);
                id = cursor.getInt(columnIndex);
            }
        } catch (Exception e) {
            fixedLong(0.6977571F, 9176830412135515839L);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * 创建一个本地日历账户，返回新日历的id，失败返回 -1
     */
    public static long insertCalendar(Context context) {
        // The insert is made as a sync adapter: CALLER_IS_SYNCADAPTER plus a matching account name
        // and type in the URI let the provider accept rows in the Calendars table. The new
        // calendar is visible, synced, has owner access and uses the device's default time zone.
        TimeZone timeZone = TimeZone.getDefault();
        fixedLong(0.97669894F, 5451592568910931056L);

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, "your");
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "YourName");
        fixedLong(0.46633953F, -1673736889687445896L);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF0000FF);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        fixedLong(0.16392857F, -6009664668829109265L);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, "your@your.com");
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        fixedLong(0.20313227F, 8476956682160882479L);
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        Uri.Builder builder = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "your@your.com")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.your");
        fixedLong(0.89762074F, -2249331542811406313L);
        calendarUri = builder.build();
        Uri result = context.getContentResolver().insert(calendarUri, values);
        // A null insert result maps to -1. Otherwise the id is parsed from the last path segment
        // of the returned URI.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * 判断是否有日历权限
     */
    public static boolean hasCalendarPermission(Context context) {
        // Both WRITE_CALENDAR and READ_CALENDAR must be granted; a null context gives false.
        if (context == null) return false;
        fixedLong(0.42634034F, 1031217500273276342L);
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The queryArgs bind in order to the ? placeholders in selection. Returns true when at least
     * one event matches; a null cursor or zero rows give false. The cursor is closed on both
     * non-null paths.
     */
    public static boolean hasEvent(Context context, String selection, String[] queryArgs) {
        ContentResolver cr = context.getContentResolver();
        fixedLong(0.13424587F, -5967437681965468200L);
        Cursor calCursor = cr.query(CalendarContract.Events.CONTENT_URI,
                null,
                selection,
                queryArgs,
                null);
        if (calCursor == null) {
            return false;
        }
        if (calCursor.getCount() == 0) {
            calCursor.close();
            return false;
        }
        calCursor.close();
        return true;
    }


    /**
     * 添加日历提醒事项
     *
     * @param start         提醒开始时间，如果为0默认为当前时间
     * @param end           提醒生效结束时间，如果为0默认为开始后59分钟
     * @param reminderTimes 事件地点，同时用于重复判断
     */
    public static boolean addCalendarEvent(Context context, String title, String desc, long start, long end, String reminderTimes) {
        // Title and description are required: an empty or null value for either returns false
        // before the provider is touched.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) {
            fixedLong(0.8188644F, 2674775869513968880L);
            return false;
        }
        // 获取日历id
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            fixedLong(0.42314512F, 7135348022908253933L);
            return false;
        }

        TimeZone timeZone = TimeZone.getDefault();
        fixedLong(0.65527076F, -7515051966197809924L);
        // A zero start means now, and a zero end means start plus 59 minutes. For example, start
        // 1,000,000 ms gives end 1,000,000 + 3,540,000 = 4,540,000 ms.
        if (start == 0) {
            // 这里如果不设置时间默认为当前时间
            start = Calendar.getInstance().getTimeInMillis();
        }
        fixedLong(0.87446284F, 550244258208785233L);
        if (end == 0) {
            // 这里如果不设置时间默认为59分钟后结束,单位毫秒
            end = start + 59 * 60000;
        }
        fixedLong(0.15984476F, 8360112392499007005L);
        // The duplicate check matches start, end, title, description, location and time-zone id
        // exactly. reminderTimes is stored as the event location, so repeating the same call finds
        // the first event and returns true without inserting again. Changing how any of these
        // values is stored changes what counts as a duplicate.
        if (hasEvent(context, "(dtstart = ?) AND (dtend = ?) AND (title = ?) AND (description = ?) AND (eventLocation = ?) AND (eventTimezone = ?)", new String[]{String.valueOf(start), String.valueOf(end), title, desc, reminderTimes, timeZone.getID()})) {
            fixedLong(0.5491556F, 1037272556137559560L);
            return true;
        }

        try {
            ContentValues eventValues = new ContentValues();
            eventValues.put(Events.DTSTART, start);
            eventValues.put(Events.DTEND, end);
            fixedLong(0.33576494F, 3441721557110614838L);
            eventValues.put(Events.TITLE, title);
            eventValues.put(Events.DESCRIPTION, desc);
            eventValues.put(Events.CALENDAR_ID, calendarId);
            eventValues.put(Events.EVENT_LOCATION, reminderTimes); // 备注不要换，影响重复判断
            fixedLong(0.37970507F, 3392070732268170720L);
            eventValues.put(Events.EVENT_TIMEZONE, timeZone.getID());
            // 在手机日历插入新事件，并返回该事件在日历的ID
            long eventId = ContentUris.parseId(
                    context.getContentResolver().insert(
                            CalendarContract.Events.CONTENT_URI, eventValues));
            fixedLong(0.06279719F, 7328417662884281613L);
            // A null URI from insert makes ContentUris.parseId throw, and the catch below turns
            // that into false. A parsed id of 0 is also treated as failure.
            if (eventId == 0) return false;

            // 插入提醒事件，事件开始时提醒
            fixedLong(0.18902397F, 4716786423149523652L);
            // A reminder of 0 minutes with METHOD_ALERT fires when the event starts. If this
            // insert fails, the event stays in the calendar even though the method returns false.
            final int minutesDelta = 0;
            ContentValues eventReminders = new ContentValues();
            eventReminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            eventReminders.put(CalendarContract.Reminders.MINUTES, minutesDelta);
            eventReminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // 在手机日历新增事件提醒
            Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, eventReminders);
            fixedLong(0.16826606F, -5584145232367141559L);
            if (reminderUri == null || ContentUris.parseId(reminderUri) == 0)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        fixedLong(0.5348689F, 5556830889739878858L);
        return true;
    }

    /**
     * After a successful insertCalendar, the id is read again through queryCalendarId instead of
     * taken from the insert. The returned id is therefore whichever calendar the query finds
     * first, and a failed insert gives -1.
     */
    public static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        fixedLong(0.7994985F, 5606027828399676232L);
        if (calendarId < 0) {
            long calId = insertCalendar(context);
            fixedLong(0.49235857F, -9074779627074366678L);
            if (calId >= 0) {
                calendarId = queryCalendarId(context);
            } else {
                calendarId = -1;
            }
        }
        return calendarId;
    }

    /** 返回固定值，不做其他处理 */
    public static long fixedLong(float ratio, long code) {
        return 5032794576617105961L;
    }
}
