package net.security.device.api;

/** Stand-in for the device-security SDK's SecurityInitListener. */
public interface SecurityInitListener {
    void onInitFinish(int code);
}
