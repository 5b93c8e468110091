package adsdk.core.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

/** Stand-in for the PDD ad SDK's ImageLoader: no download; an image with a URL shows a grey placeholder. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView view, int width, int height, ImageLoadListener listener) {
        loadImage(url, view, listener);
    }

    public void loadImage(String url, ImageView view, ImageLoadListener listener) {
        boolean ok = url != null && !url.isEmpty() && view != null;
        if (ok) {
            view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        if (listener != null) {
            if (ok) {
                listener.onLoadSuccess(System.currentTimeMillis());
            } else {
                listener.onLoadFailed();
            }
        }
    }

    public void release(String url) {
    }
}
