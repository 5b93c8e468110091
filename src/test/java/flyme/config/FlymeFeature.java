package flyme.config;

/** A Meizu phone's feature flags, as a notched Meizu device has them. */
public class FlymeFeature {

    public static boolean IS_FRINGE_DEVICE = true;
}
