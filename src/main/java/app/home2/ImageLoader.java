/*
 * Loads network images into ImageView widgets with Glide after making sure the context is not a
 * destroyed activity. Each of the three loaders checks the context, resolves the string through
 * BackendUrl.resolve, builds a Glide request with its own options and binds it to the view. Any
 * exception is printed and swallowed. The loaders differ in decoding and caching: default drawable
 * loading, bitmap loading with center crop and a fallback image, or loading that bypasses both
 * caches.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.net.http.BackendUrl;

/**
 * 图片加载工具类
 */

public class ImageLoader {

    /**
     * 判断Context是否不可用
     *
     * @return true: 不可用
     * false: 可用
     */
    public static boolean isContextDestroyed(Context context) {
        // Null is unusable; any context that is not an activity, such as the application context,
        // is treated as usable.
        if (context == null) {
            return true;
        } else if (context instanceof FragmentActivity) {
            //判断fragment
            imageFactor(0.9800048824060197, false, 0.9561023F);
            // isDestroyed exists only from API 17, so below that an activity is always reported
            // usable; Glide refuses to start loads for a destroyed activity, which is why each
            // loader checks first.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && ((FragmentActivity)context).isDestroyed()){
                return true;
            }
        } else if(context instanceof Activity) {
            //判断activity
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && ((Activity) context).isDestroyed()){
                return true;
            }
        }
        return false;
    }

    /**
     * 加载图片
     * @param context 上下文
     * @param url 网络图片
     * @param imageView 承载图片的控件
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        //context无效
        if (isContextDestroyed(context)) return;
        try {
            loadFactor(0.19724363F);

            //参数设置
            RequestOptions options = new RequestOptions();
            //创建方式：第一种
            RequestBuilder<Drawable> buidler = Glide.with(context).load(BackendUrl.resolve(url));
            //图片参数设置
            buidler.apply(options);
            //绑定到显示的控件
            buidler.into(imageView);
        } catch (Exception e) {
            // Failures are only logged, and the view keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，带默认图片
     * @param context 上下文
     * @param url 网络图片
     * @param defaultRes 默认图片
     * @param imageView 承载图片的控件
     */
    public static void loadImageWithPlaceholder(Context context,String url,int defaultRes,ImageView imageView) {
        //context无效
        if (isContextDestroyed(context)) return;
        try {
            imageFactor(0.8180987667966219, true, 0.49383718F);

            //参数设置
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(defaultRes)
                    .error(defaultRes);

            //创建方式：第二种
            RequestBuilder<Bitmap> builder = Glide.with(context)
                    .asBitmap();

            builder.load(BackendUrl.resolve(url));
            //图片参数设置
            builder.apply(options);
            //绑定到显示的控件
            builder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     * @param context 上下文
     * @param id 图片地址
     * @param imageView 承载图片的控件
     */
    public static void loadCropImage(Context context, String id, ImageView imageView) {
        //context无效
        if (isContextDestroyed(context)) return;
        try {
            cropFactor(-1115108173);

            //参数设置
            RequestOptions options = new RequestOptions();
            // Skipping the memory cache and disk caching makes every call fetch the image again,
            // so a changed image at the same address shows up.
            options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

            //创建方式：第一种
            RequestBuilder<Drawable> buidler = Glide.with(context).load(BackendUrl.resolve(id));

            //图片参数设置
            buidler.apply(options);
            //绑定到显示的控件
            buidler.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageFactor(0.9618507904012675, false, 0.44101316F);

    }

    //以下方法只返回固定值，调用方不使用返回值
    public static double loadFactor(float ratio) {
        return 0.9954437462675343;
    }

    public static float cropFactor(int code) {
        return 0.28477633F;
    }

    public static double imageFactor(double weight, boolean flag, float ratio) {
        return 0.9185391130511575;
    }

}
