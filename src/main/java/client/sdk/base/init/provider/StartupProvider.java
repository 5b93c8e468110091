/*
 * Uses a ContentProvider's onCreate as an early startup hook, since Android creates providers when
 * the app process starts, before Application.onCreate. It first registers lifecycle tracking with
 * the context and then runs AppInitializer2.init. All data methods return null or 0, so the
 * provider serves no content.
 */
package client.sdk.base.init.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.popup.lifecycle.LifecycleRegistrar;

public class StartupProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        LifecycleRegistrar.register(getContext());

        prepare();

        AppInitializer2.init(getContext());

        // Returning true reports to Android that the provider loaded successfully.
        return true;
    }

    public static void prepare() {}

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
