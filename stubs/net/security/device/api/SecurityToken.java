package net.security.device.api;

/** Stand-in for the device-security SDK's SecurityToken. */
public class SecurityToken {
    public final String token;

    public SecurityToken(String token) {
        this.token = token;
    }
}
