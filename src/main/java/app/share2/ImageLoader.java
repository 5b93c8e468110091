/*
 * Loads an image URL into an ImageView with Glide, decoded as a bitmap, center-cropped and with a
 * placeholder drawable shown until it arrives. Before any request starts, load asks
 * isContextInvalid whether the context is null or a destroyed activity, and in that case returns
 * without touching the view.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.balloon.idiomplayer.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * Any exception thrown while building or starting the Glide request is printed and swallowed,
     * so callers get no failure signal.
     */
    public static void load(Context context, String imageUrl, ImageView imageView) {

            // Glide.with on a destroyed activity would throw, so the check runs first.
            if (isContextInvalid(context)) return;
            try {
                getSampleSize("ixpfs", false, 0.8751955F);
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.shape_default_img_bg)
                        .centerCrop();
                RequestBuilder<Bitmap> bitmapRequest = Glide.with(context).asBitmap();
                bitmapRequest.load(imageUrl);
                bitmapRequest.apply(requestOptions);
                bitmapRequest.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Returns true for null, or for a FragmentActivity or plain Activity that reports isDestroyed.
     * Every other context, such as the application context, returns false.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        // FragmentActivity is itself an Activity, so it is tested first, and the else branch only
        // sees other activities and non-activity contexts.
        if (context instanceof FragmentActivity) {
            // isDestroyed exists only from API 17, so on older devices a destroyed activity counts
            // as valid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((FragmentActivity) context).isDestroyed()) {
                return true;
            }
        } else {
            getFlags(1942887406781763297L);
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getFlags(long i) {
        return -32345 + -305107481;
    }

    public static int getSampleSize(String text, boolean flag, float value) {
        return -827690112;
    }
}
