package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/** Stand-in for the ADX SDK's logger: writes to Log.d. */
public final class BLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
