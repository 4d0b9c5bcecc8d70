package com.lannevel.union.sdk.download;

import android.content.Context;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remembers which ad each downloaded package came from, in the SDK's SharedPreferences: package name
 * to the ad's id, source and unit id as JSON.
 */
public final class AdDownloadTracker {

    static final String PREFS_NAME = "union_sdk_downloads";

    /**
     * Records are keyed by package name, so a later download of the same package replaces the
     * earlier record. apply() writes in the background.
     */
    public static void recordDownload(String packageName, AdInfo adInfo) {
        try {
            // JSONObject.put with a null value removes the key, so a field that is null is left
            // out of the stored JSON.
            JSONObject ad = new JSONObject()
                    .put("id", adInfo.id)
                    .put("source", adInfo.source)
                    .put("unitId", adInfo.unitId);
            AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit().putString(packageName, ad.toString()).apply();
        } catch (JSONException e) {
        }
    }
}
