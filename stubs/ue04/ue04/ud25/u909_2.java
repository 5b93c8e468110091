package ue04.ue04.ud25;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.net.http.BackendUrl;

/**
 * Stand-in for the app's obfuscated copy of an image library (ue04.*), under the names its callers
 * use: a request manager that hands on to Glide.
 */
public class u909_2 {
    private final RequestManager manager;

    private u909_2(RequestManager manager) {
        this.manager = manager;
    }

    public static u909_2 ᢝ(Context context) {
        return new u909_2(Glide.with(context));
    }

    public static u909_2 㝟(View view) {
        return new u909_2(Glide.with(view));
    }

    /** An image of the app's own hosts comes from where the backend setting points, as every request of the app does. */
    public u811_2<Drawable> 䀰(String url) {
        return new u811_2<>(manager.load(BackendUrl.resolve(url)));
    }

    public u811_2<Drawable> 㵦(int resId) {
        return new u811_2<>(manager.load(resId));
    }

    public u811_2<Drawable> Ꮞ(Drawable drawable) {
        return new u811_2<>(manager.load(drawable));
    }

    public u811_2<Bitmap> 㜿() {
        return new u811_2<>(manager.asBitmap());
    }
}
