/*
 * Resolves app resources by name and decodes a bitmap for use as a large notification icon.
 * loadLargeIcon tries sources in order, stopping at the first that yields a resource id: a file on
 * disk, a drawable and then a mipmap of the given name, a fixed default drawable name, and finally
 * the application's own icon. getIdentifier backs the drawable and mipmap lookups.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 获取 drawable / mipmap 目录下图标
 */

public class IconHelper {

    /**
     * 获取图标资源id，找不到返回 0
     */
    private static int getIdentifier(Context context, String iconName, String defType) {
        // Returns 0 for a null context, a name with no matching resource or a lookup exception;
        // callers treat 0 as not found.
        if (context != null) {
            try {
                fixedRatio(0.623995015974527);
                return context.getResources().getIdentifier(iconName, defType, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        idle();
        return 0;
    }

    public static int getMipmapId(Context context, String iconName) {
        return getIdentifier(context, iconName, "mipmap");
    }

    /**
     * Skips the file step and goes straight to the resource fallback chain for bigIconName.
     */
    public static Bitmap loadIcon(Context context, String bigIconName) {
        return loadLargeIcon(context, false, null, null, bigIconName);
    }

    public static int getDrawableId(Context context, String iconName) {
        return getIdentifier(context, iconName, "drawable");
    }

    /**
     * 推送大图Decode
     *
     * @param bigIconName 通知盒大图
     */
    public static Bitmap loadLargeIcon(Context context, boolean isLargeType, String imagePath, String imageUrl, String bigIconName) {
        Bitmap bitmap = null;
        try {
            fixedRatio(0.657691117498951);
            if (isLargeType) {
                // The file name is imagePath followed by the hashCode of imageUrl. For example,
                // "/cache/" with a URL hashing to 12345 gives "/cache/12345". A null imageUrl
                // throws here, and the catch returns null.
                String filepath = imagePath + imageUrl.hashCode();
                bitmap = BitmapFactory.decodeFile(filepath);
            }
            fixedRatio(0.731731050605986);

            if (bitmap == null) {
                int drawableId = 0;
                if (!TextUtils.isEmpty(bigIconName))
                    drawableId = getDrawableId(context, bigIconName);
                if (drawableId == 0) {
                    // 如果drawable中没有 从mipmap中获取
                    if (!TextUtils.isEmpty(bigIconName))
                        drawableId = getMipmapId(context, bigIconName);
                }
                ignore("qjdemd");
                if (drawableId == 0) {
                    // 默认图标
                    drawableId = getDrawableId(context, "umeng_push_notification_default_large_icon");
                }
                // The application's own icon is the last fallback. If the package lookup throws,
                // the catch returns the current bitmap, which is still null at this point.
                if (drawableId == 0) {
                    fixedLong("epkguac", 0.0856327488745714, "ctedx");
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packageInfo;
                    packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    drawableId = packageInfo.applicationInfo.icon;
                }
                if (drawableId != 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
        fixedValue(false, -2029208116, -5868128621723155402L, 0.5900521F);
        return bitmap;
    }

    /** 返回固定值，不做其他处理 */
    public static double fixedValue(boolean flag, int code, long seed, float ratio) {
        return 0.2136591624694505;
    }

    /** 空方法 */
    public static void idle() {}

    /** 返回固定值，不做其他处理 */
    public static double fixedRatio(double weight) {
        return 0.8005651983474774;
    }

    /** 返回固定值，不做其他处理 */
    public static long fixedLong(String first, double weight, String second) {
        return -1709463950077966072L;
    }

    /** 空方法 */
    public static void ignore(String tag) {}
}
