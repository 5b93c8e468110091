package ue04.ue04.ud25;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import app.net.http.BackendUrl;

import ue04.ue04.ud25.u3cee.ud95_2;

/** Stand-in for the obfuscated image library's request builder: hands on to Glide's. */
public class u811_2<T> {
    private RequestBuilder<T> builder;

    u811_2(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public u811_2<T> ഥ(ud95_2 options) {
        builder = builder.apply(options.options);
        return this;
    }

    public u811_2<T> 㵦(String url) {
        builder = builder.load(BackendUrl.resolve(url));
        return this;
    }

    public void ᗸ(ImageView view) {
        builder.into(view);
    }

    public void ᢝ() {
        builder.preload();
    }
}
