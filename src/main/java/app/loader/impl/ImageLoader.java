package app.loader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ue04.ue04.ud25.u1740.u1740.u811_2;
import ue04.ue04.ud25.u3cee.ud95_2;
import ue04.ue04.ud25.u909_2;

import vip.qqf.common.loader.QfqImageLoader;

/**
 * 图片加载
 */
public class ImageLoader implements QfqImageLoader {

    @Override
    public void load(ImageView view, String url, int width, int height, int defaultId, int failId) {
        ud95_2 options = new ud95_2().ᄙ(u811_2.ഥ);
        // When no max size is set, ImageView reports Integer.MAX_VALUE. Such values and
        // non-positive ones are skipped, so only a real bound is applied.
        if (view.getMaxWidth() > 0 && view.getMaxHeight() > 0) {
            if (view.getMaxWidth() != Integer.MAX_VALUE && view.getMaxHeight() != Integer.MAX_VALUE) {
                options = options.න(view.getMaxWidth(), view.getMaxHeight());
            }
        }
        // An explicit size is applied after the view's max size. Both sides must be positive.
        if (width > 0 && height > 0) {
            options = options.න(width, height);
        }
        // A resource id of 0 means "none", so that option is left out.
        if (defaultId != 0) {
            options = options.ࢣ(defaultId);
        }
        if (failId != 0) {
            options = options.ࢣ(failId);
        }
        ue04.ue04.ud25.u811_2<Drawable> request = u909_2.㝟(view).䀰(url);
        request.ഥ(options);
        request.ᗸ(view);
    }

    @Override
    public void load(ImageView view, int resId) {
        u909_2.㝟(view)
                .㵦(resId)
                .ᗸ(view);
    }

    @Override
    public void load(ImageView view, Drawable drawable) {
        u909_2.㝟(view)
                .Ꮞ(drawable)
                .ᗸ(view);
    }

    @Override
    public void preload(Context context, String url, int size) {
        // A size of 0 or less leaves the preload without a target size. A positive size is used
        // for both sides.
        ud95_2 options = new ud95_2().Ю(false);
        options = options.ᄙ(u811_2.ഥ).उ();
        if (size > 0) {
            options = options.න(size, size);
        }
        ue04.ue04.ud25.u811_2<Drawable> request = u909_2.ᢝ(context).䀰(url);
        request.ഥ(options);
        request.ᢝ();
    }
}
