/*
 * Checks whether the app currently holds the phone-state or external-storage-write permission,
 * returning true only when the check result equals PERMISSION_GRANTED.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    //写存储卡权限
    public static boolean hasWriteStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
