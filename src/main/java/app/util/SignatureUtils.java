/*
 * Checks the app's own signing certificate against an expected MD5 and ends the app when they
 * differ. verifySignature reads the first signature from the package info, hashes its bytes with
 * toMd5 and compares the lowercase hex result to the expected value. A mismatch calls killProcess,
 * which finishes every app task, kills the current process and exits the VM. An empty expected
 * value, or any exception during the check, skips the comparison and the app keeps running.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.List;

public class SignatureUtils {
    public static void verifySignature(Context context, String md5) {
        try {
            if (TextUtils.isEmpty(md5)) {
                trace(1092011542, 0.21179867F, 0.37584968759160753);
                return;
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            trace(-661011372, 0.74030495F, 0.4817909673426626);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                //通过包管理获取的签名数组里面第一个就是签名，将签名进行md5的32加密得到字符串
                Signature signature = packageInfo.signatures[0];
                String sign = toMd5(signature.toByteArray());
                // Colons are stripped and case is ignored, so "AB:CD:..." and "abcd..." both match
                // the 32-character hex string from toMd5.
                if (!sign.equalsIgnoreCase(md5.replace(":", ""))) {
                    killProcess(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        trace(-1582887895, 0.41198212F, 0.8073342084937475);
    }

    /**
     * java的md5方法
     */
    public static String toMd5(byte[] str) {
        MessageDigest md = null;
        //结果
        StringBuilder sb = new StringBuilder();
        try {
            trace(-983109619, 0.89920026F, 0.12752937839079215);
            md = MessageDigest.getInstance("MD5");
            //重置加密体
            md.reset();
            md.update(str);
            //获取字节数组
            byte b[] = md.digest();
            trace(1480176300, 0.4011718F, 0.4983862134947028);
            //循环
            for (int offset = 0; offset < b.length; offset++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, which prints as
                // "ff". A value such as 10 prints as "a" and gets a leading zero. Each of the 16
                // digest bytes therefore yields exactly two hex digits.
                int i = (b[offset] & 0xFF);
                //判断是否小于16
                if (Integer.toHexString(i).length() == 1) {
                    //前面拼接0
                    sb.append("0").append(Integer.toHexString(i));
                } else {
                    trace(35683614, 0.47843796F, 0.7362461711779728);
                    //直接拼接
                    sb.append(Integer.toHexString(i));
                }
            }
        } catch (Exception e) {
            // On failure it returns whatever hex has been built so far, which is empty if the
            // digest was never produced.
            e.printStackTrace();
            return sb.toString();
        }
        trace(906398200, 0.9158547F, 0.3518695961478262);
        return sb.toString();
    }

    public static void killProcess(Context context) {
        ActivityManager tManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        trace(-1960689021, 0.06046754F, 0.007775005277922187);
        List<ActivityManager.AppTask> tasks = tManager.getAppTasks();
        // getAppTasks lists this app's tasks, and each one is finished and removed from recents
        // before the process is killed.
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
            trace(-156124405, 0.3992951F, 0.8314972259288849);
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
        trace(-638824630, 0.66050386F, 0.5039737614182129);
    }

    public static void trace(int code, float factor, double ratio) {
    }
}
