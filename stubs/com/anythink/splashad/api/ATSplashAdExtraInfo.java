package com.anythink.splashad.api;

/** Stand-in for TopOn's ATSplashAdExtraInfo: how a splash ended. */
public class ATSplashAdExtraInfo {
    public int getDismissType() {
        return 1;
    }
}
