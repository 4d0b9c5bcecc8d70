package com.bytedance.sdk.openadsdk;

/** Stand-in for the TT ad SDK's constants: how an ad acts on a click. */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
