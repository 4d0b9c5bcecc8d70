package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the SDK's ad events to the ADX tracker: each a named event with the ad's fields, and the
 * duration or the error where there is one.
 */
public final class AdEventReporter {

    public static void reportShow(AdInfo adInfo) {
        AdTracker.getTracker().track("show", params(adInfo));
    }

    public static void reportExposure(AdInfo adInfo) {
        AdTracker.getTracker().track("exposure", params(adInfo));
    }

    public static void reportClick(AdInfo adInfo) {
        AdTracker.getTracker().track("click", params(adInfo));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        AdTracker.getTracker().track("video_complete", params(adInfo));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        AdTracker.getTracker().track("download_start", params(adInfo));
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        AdTracker.getTracker().track("download_finish", params(adInfo));
    }

    /** The time played, in ms. */
    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        Map<String, String> params = params(adInfo);
        // The duration is sent as a decimal string: 12500 ms becomes "12500".
        params.put("duration", duration + "");
        AdTracker.getTracker().track("play_duration", params);
    }

    /**
     * Errors have no AdInfo, so the unit id and source are passed in. They use the same "unit_id"
     * and "source" keys as the ad events.
     */
    public static void reportError(String unitId, String source, int code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("unit_id", unitId);
        params.put("source", source);
        params.put("code", code + "");
        params.put("message", message);
        AdTracker.getTracker().track("error", params);
    }

    /** The ad's fields; none when there is no ad info. */
    private static Map<String, String> params(AdInfo adInfo) {
        // A new map on every call, so reportPlayDuration can add "duration" without it leaking
        // into other events.
        Map<String, String> params = new HashMap<>();
        // A null adInfo still tracks the event, just with no ad fields.
        if (adInfo != null) {
            params.put("id", adInfo.id);
            params.put("source", adInfo.source);
            params.put("unit_id", adInfo.unitId);
            params.put("cpm", adInfo.cpm);
            params.put("wf_sort", adInfo.wfSort);
        }
        return params;
    }
}
