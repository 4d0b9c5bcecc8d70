/*
 * Test helpers that bring the SDK up as a host app would and then drive Robolectric's main looper.
 * start must run first in each test: it initialises the SDK with a made-up app id per platform,
 * empties the tracker's event log and installs a setting with no slots. loadDraw goes through a
 * platform loader and the looper to hand back one loaded ad. idle, idleFor and await advance
 * queued and delayed main-thread work, and events reads the tracker's log back per unit.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the SDK as a host app does, and drives the main looper and the host's activity. */
public final class TestSupport {

    public static Activity start() {
        Map<String, String> appIds = new HashMap<>();
        // Each platform's app id is its name plus "-app", e.g. "gdt-app"; loadDraw builds the same
        // string for the slot's app id.
        for (String platform : new String[]{"gdt", "tt", "ks", "ssp", "noah", "smb"}) {
            appIds.put(platform, platform + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds);
        // The tracker is reached through a static getter, so its log outlives one test; clearing
        // it lets events() see only this test's reports.
        AdTracker.getTracker().getEvents().clear();
        // With no slots this installs an empty waterfall, which tests replace by calling setting
        // again.
        setting();
        // setup() drives the activity through its start-up callbacks, giving tests a live window
        // to attach ad views to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Replaces the whole ad setting, so a later call drops every slot an earlier one declared.
     */
    public static void setting(AdSetting.Data.As... slots) {
        AdTool.getAdTool().getAdxManager().setAdSetting(new AdSetting(slots));
    }

    public static AdSetting.Data.As.Wf.So so(String platform, String unitId, int pos) {
        // The two numeric arguments are fixed at 60000 and 0, and the cpm is "cpm-" plus the
        // platform, e.g. so("ks", ...) carries "cpm-ks", which AdPreloadManagerTest reads back.
        return new AdSetting.Data.As.Wf.So(platform, unitId, pos, 60000, 0, "cpm-" + platform);
    }

    public static UnionAdSlot slot(String slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        return slot;
    }

    /**
     * Loads one draw ad of the platform through its loader, for a slot with that unit id, scene and
     * slot type, cpm "12" and waterfall sort "2".
     */
    public static UnionDrawVideoAdImpl loadDraw(String platform, String unitId, int scene, int slotType) {
        // The slot id is always "draw"; AdPreloadManagerTest relies on this to match its "draw"
        // waterfall when the shown ad's exposure starts a preload.
        UnionAdSlot slot = slot("draw", scene);
        slot.setUnitId(unitId);
        slot.setAppId(platform + "-app");
        slot.setSlotType(slotType);
        slot.setCpm("12");
        slot.setWf_sort("2");
        Recorder recorder = new Recorder();
        // Any platform other than tt, ks and gdt, including "ssp", goes to the SSP loader.
        if ("tt".equals(platform)) {
            TtAdLoader.loadDrawVideoAd(slot, recorder, null, "", true);
        } else if ("ks".equals(platform)) {
            KsAdLoader.loadDrawVideoAd(slot, recorder, null, "", true);
        } else if ("gdt".equals(platform)) {
            GdtAdLoader.loadDrawVideoAd(slot, recorder, null, "", true);
        } else {
            SspAdLoader.loadDrawVideoAd(slot, recorder, null, "", true);
        }
        // Idling first lets any load callback the loader queued on the main looper run before the
        // list is read.
        idle();
        // If the load reported an error, ads is empty and get(0) throws; the cast expects every
        // loader to deliver a UnionDrawVideoAdImpl.
        return (UnionDrawVideoAdImpl) recorder.ads.get(0);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that a pool thread posts. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms give roughly the 5 s the failure names; the condition is tested
        // before each sleep, so one already true returns without idling, and the sleep gives a
        // pool thread time to post before the looper is drained.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            idle();
        }
        fail("still waiting after 5 s");
    }

    public static void attach(Activity activity, View view) {
        activity.setContentView(view);
        idle();
    }

    public static void detach(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
        idle();
    }

    /** The names of the tracked events of a unit, in order. */
    public static List<String> events(String unitId) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> event : AdTracker.getTracker().getEvents()) {
            // Equals is called on the argument, so events without a unit_id never match, but
            // unitId itself must not be null.
            if (unitId.equals(event.get("unit_id"))) {
                names.add(event.get("event"));
            }
        }
        return names;
    }
}
