package android.util;

/** A vivo phone's feature API, as a notched vivo device answers it: 0x20 is the notch. */
public class FtFeature {

    public static boolean isFeatureSupport(int mask) {
        return mask == 0x20;
    }
}
