package com.kwad.components.ad.fullscreen;

/** Stand-in for Kuaishou's full-screen-video activity delegate. */
public class KsFullScreenVideoActivityProxy {
}
