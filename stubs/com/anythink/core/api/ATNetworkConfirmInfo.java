package com.anythink.core.api;

/** Stand-in for TopOn's ATNetworkConfirmInfo: the download confirmation of a network. */
public class ATNetworkConfirmInfo {
}
