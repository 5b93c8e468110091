/*
 * Reads the app's own signing certificates from PackageManager and turns the first one into an
 * uppercase hex digest with a caller-chosen algorithm. Both methods return null instead of
 * throwing.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.util.Locale;

public class SignatureUtils {

    /**
     * Any lookup failure gives null rather than an exception.
     */
    public static Signature[] getSignatures(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * digest is a MessageDigest algorithm name such as "SHA-256". An unknown name, an empty
     * signature array or any other error makes the result null.
     */
    public static String getSignatureDigest(Context context, String digest) {
        try {
            Signature[] signatures = getSignatures(context);
            if (signatures == null) {
                return null;
            }
            byte[] signature;
            // Only the first certificate is hashed; any others are ignored.
            signature = signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance(digest);
            byte[] digestId = md.digest(signature);
            StringBuilder builder = new StringBuilder();
            for (byte b : digestId) {
                // Masking with 0xFF makes bytes unsigned, so 0x0A gives "A", which the padding
                // below turns into "0A". The hex pairs are joined with no separators.
                String hexString = Integer.toHexString(0x00FF & b);
                String upperCase = hexString.toUpperCase(Locale.US);
                if (upperCase.length() == 1) {
                    builder.append("0");
                }
                builder.append(upperCase);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
