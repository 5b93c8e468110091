package com.baidu.mobads.sdk.api;

/** Stand-in for Baidu's (com.baidu.mobads) CpuLpFontSize. */
public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE, EXTRA_LARGE
}
