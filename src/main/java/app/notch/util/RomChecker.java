package app.notch.util;

import android.os.Build;

/**
 * Tells which maker's ROM the device runs, for the notch provider that reads that ROM's notch.
 */
public class RomChecker {

    private static final RomChecker INSTANCE = new RomChecker();

    private final String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim().toUpperCase();

    public static RomChecker getInstance() {
        return INSTANCE;
    }

    /** Huawei's notch API. */
    public boolean isNotchRom() {
        return brand.contains("HUAWEI");
    }

    /** Meizu's fringe flag. */
    public boolean isLegacyRom() {
        return brand.contains("MEIZU");
    }

    /** vivo's FtFeature. */
    public boolean isFtFeatureRom() {
        return brand.contains("VIVO");
    }

    public boolean isOppoRom() {
        return brand.contains("OPPO") || brand.contains("REALME");
    }

    /** Xiaomi's notch property. */
    public boolean isConfigCutoutRom() {
        return brand.contains("XIAOMI");
    }
}
