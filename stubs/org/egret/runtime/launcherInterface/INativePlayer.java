package org.egret.runtime.launcherInterface;

/** Stand-in for the Egret runtime's INativePlayer: the interface a host registers for the game's calls. */
public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
