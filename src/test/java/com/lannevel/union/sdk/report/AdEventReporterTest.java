/*
 * Checks that AdEventReporter turns a play duration and an error into tracker events, in report
 * order. Each event carries the ad's id and source and the slot's fields, with numbers written as
 * strings.
 */
package com.lannevel.union.sdk.report;

import static org.junit.Assert.assertEquals;

import com.lannevel.adx.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void aReportedEventReachesTheTrackerWithTheAdsFields() {
        TestSupport.start();
        UnionAdSlot slot = TestSupport.slot("draw", 0);
        slot.setUnitId("unit-1");
        slot.setCpm("30");
        slot.setWf_sort("4");
        // The info takes unit id, cpm and sort from the slot and the source from the second
        // argument.
        AdInfo adInfo = new AdInfo(slot, "gdt");
        adInfo.id = "ad-1";

        AdEventReporter.reportPlayDuration(adInfo, 1500);
        // An error report needs no AdInfo, only unit id, source, code and message.
        AdEventReporter.reportError("unit-1", "ks", 60009, "403:403");

        // start cleared the log, so the two reports sit at indices 0 and 1.
        Map<String, String> played = AdTracker.getTracker().getEvents().get(0);
        assertEquals("play_duration", played.get("event"));
        assertEquals("ad-1", played.get("id"));
        assertEquals("gdt", played.get("source"));
        assertEquals("unit-1", played.get("unit_id"));
        assertEquals("30", played.get("cpm"));
        assertEquals("4", played.get("wf_sort"));
        assertEquals("1500", played.get("duration"));
        Map<String, String> error = AdTracker.getTracker().getEvents().get(1);
        assertEquals("error", error.get("event"));
        assertEquals("60009", error.get("code"));
        assertEquals("403:403", error.get("message"));
    }
}
