package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;

/** Stand-in for gif-drawable (pl.droidsonroids.gif), whose decoder is native: a plain animation drawable of the resource. */
public class GifDrawable extends AnimationDrawable {
    public GifDrawable(Resources resources, int id) {
        addFrame(resources.getDrawable(id, null), 100);
        setOneShot(false);
    }
}
