package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start. The host app calls init once with its context and the app id of each platform
 * ("gdt", "tt", "ks", "ssp", "noah", "smb"); every load runs after it.
 */
public final class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;
    private Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * Keeps the application context, registers the activity tracker on the Application so that
     * dialogs and KS views find the current activity, and starts the ADX SDK with the same context.
     */
    public void init(Context context, Map<String, String> appIds) {
        // The singleton keeps the application context, so it never holds on to an Activity.
        this.context = context.getApplicationContext();
        // This is a copy, so later changes to the caller's map do not reach here. A second init
        // replaces every id.
        this.appIds = new HashMap<>(appIds);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
        AdTool.getAdTool().init(this.context);
    }

    /**
     * This is null before init, and every loader reads it.
     */
    public Context getContext() {
        return context;
    }

    /** The platform's app id, or "" when init gave none. */
    public String getAppId(String platform) {
        // A missing key and a key mapped to null both give "".
        String appId = appIds.get(platform);
        return appId == null ? "" : appId;
    }
}
