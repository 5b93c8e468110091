/*
 * Opens the local SQLite database that holds ad event records in a single table named record, and
 * moves stored rows from schema version 1 to version 2 by rebuilding that table with an added
 * nullable ad_channel column.
 */
package app.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class AdRecordDbHelper extends SQLiteOpenHelper {

    public AdRecordDbHelper(@Nullable Context context) {
        // Version 2 has to agree with the check in onUpgrade; a higher version number with no
        // matching branch there would upgrade without changing the table.
        super(context, "ad_record.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE record ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
                + "ad_request_id TEXT NOT NULL, "
                + "ad_type INTEGER NOT NULL, "
                + "ecpm INTEGER, "
                + "action_type INTEGER NOT NULL, "
                + "created_at INTEGER NOT NULL, "
                + "ad_channel TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2 && newVersion == 2) {
            // Renaming keeps the existing rows available while a new table is created under the
            // same name.
            db.execSQL("ALTER TABLE record RENAME TO TEMP_record");
            db.execSQL("CREATE TABLE record ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL UNIQUE, "
                    + "ad_request_id TEXT NOT NULL, "
                    + "ad_type INTEGER NOT NULL, "
                    + "ecpm INTEGER, "
                    + "action_type INTEGER NOT NULL, "
                    + "created_at INTEGER NOT NULL, "
                    + "ad_channel TEXT);");
            // Each old row is copied column by column in order with NULL appended as ad_channel,
            // so the old table must hold the six columns before it in this order; _id values carry
            // over unchanged.
            db.execSQL("INSERT INTO record SELECT *, NULL FROM TEMP_record");
            db.execSQL("DROP TABLE TEMP_record");
        }
    }
}
