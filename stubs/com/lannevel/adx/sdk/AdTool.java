package com.lannevel.adx.sdk;

import android.content.Context;

/**
 * Stand-in for the ADX SDK's entry point (the maker's SDK, which can't be had here): keeps the context
 * it is started with and hands out the one AdxManager.
 */
public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
