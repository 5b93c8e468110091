/*
 * Loads an image from a URL into an ImageView with Glide, with disk caching turned off, so each
 * load goes back to the source unless Glide's memory cache already holds the image.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    public static void stubVoid(int one, long two, boolean three) {
    }

    public static void load(Context context, ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions();
        // DiskCacheStrategy.NONE keeps neither the original nor the transformed image on disk.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageView);
        stubVoid(911028242, 8066991490705831017L, false);
    }
}
