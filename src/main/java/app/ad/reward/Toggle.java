package app.ad.reward;

/**
 * Single-method switch that lets a caller turn some behaviour on or off.
 */
public interface Toggle {
    void setEnabled(boolean isEnabled);
}
