package ue04.ue04.ud25.u1740.u1740;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Stand-in for the obfuscated image library's cache strategies: Glide's. */
public class u811_2 {
    public static final DiskCacheStrategy ཛྷ = DiskCacheStrategy.NONE;
    public static final DiskCacheStrategy ഥ = DiskCacheStrategy.ALL;
}
