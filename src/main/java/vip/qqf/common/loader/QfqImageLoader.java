package vip.qqf.common.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads images into views.
 */
public interface QfqImageLoader {
    void load(ImageView view, String url, int width, int height, int defaultId, int failId);

    void load(ImageView view, int resId);

    void load(ImageView view, Drawable drawable);

    void preload(Context context, String url, int size);
}
