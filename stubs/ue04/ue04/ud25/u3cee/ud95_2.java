package ue04.ue04.ud25.u3cee;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/** Stand-in for the obfuscated image library's request options: hands on to Glide's. */
public class ud95_2 {
    public RequestOptions options = new RequestOptions();

    public ud95_2 ᄙ(DiskCacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy);
        return this;
    }

    public ud95_2 න(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public ud95_2 ࢣ(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    public ud95_2 㳕(int resId) {
        options = options.error(resId);
        return this;
    }

    public ud95_2 Ю(boolean skipMemoryCache) {
        options = options.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public ud95_2 उ() {
        options = options.centerCrop();
        return this;
    }

    public ud95_2 ค() {
        options = options.dontAnimate();
        return this;
    }
}
