/*
 * Loads images with Glide. Strings are first passed through BackendUrl.resolve and loaded with
 * options that cache all variants on disk. Resource ids and drawables load directly with Glide's
 * defaults. preload fetches an image into Glide's caches without a target view.
 */
package app.loader.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.net.http.BackendUrl;

import vip.qqf.common.loader.QfqImageLoader;

/**
 * 图片加载
 */
public class ImageLoader implements QfqImageLoader {

    @Override
    public void load(ImageView view, String url, int width, int height, int defaultId, int failId) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The view's max size is used only when both dimensions are positive and neither is
        // Integer.MAX_VALUE, ImageView's unbounded default.
        if (view.getMaxWidth() > 0 && view.getMaxHeight() > 0) {
            if (view.getMaxWidth() != Integer.MAX_VALUE && view.getMaxHeight() != Integer.MAX_VALUE) {
                options = options.override(view.getMaxWidth(), view.getMaxHeight());
            }
        }
        // Explicit dimensions replace the view-based size when both are positive: max 200x200 with
        // arguments 100x50 yields 100x50, while arguments 0x50 keep 200x200.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // An id of 0 means no image was supplied.
        if (defaultId != 0) {
            options = options.placeholder(defaultId);
        }
        if (failId != 0) {
            options = options.placeholder(failId);
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(BackendUrl.resolve(url));
        request.apply(options);
        request.into(view);
    }

    @Override
    public void load(ImageView view, int resId) {
        Glide.with(view)
                .load(resId)
                .into(view);
    }

    @Override
    public void load(ImageView view, Drawable drawable) {
        Glide.with(view)
                .load(drawable)
                .into(view);
    }

    @Override
    public void preload(Context context, String url, int size) {
        RequestOptions options = new RequestOptions().skipMemoryCache(false);
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
        // A positive size gives a square centre-cropped target, such as 120 giving 120x120;
        // otherwise no override is set.
        if (size > 0) {
            options = options.override(size, size);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(BackendUrl.resolve(url));
        request.apply(options);
        request.preload();
    }
}
