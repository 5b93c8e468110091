package vip.qqf.common.loader;

/**
 * Global data the app gives the common library.
 */
public interface QfqDataLoader {
    String getConfig();

    boolean isManualAdOpen();

    boolean isInstallExpired();
}
