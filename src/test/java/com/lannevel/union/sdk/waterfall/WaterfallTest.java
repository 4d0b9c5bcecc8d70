/*
 * Robolectric tests of the splash and interaction waterfalls, each run against an ad setting
 * passed to TestSupport.setting. A unit id that is empty fails to load and any other id fills, so
 * the expected winner follows from which entries have ids. A Results listener records each outcome
 * as a string. The tests compare that record, and the fields copied onto the UnionAdSlot, with
 * what they expect.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /** Records the splash and interaction loads as "loaded:<text of the ad's view>" or "error". */
    static final class Results implements UnionSplashAd.UnionSplashAdListener, UnionInteractionAd.UnionInteractionAdListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAdLoad(UnionSplashAd splashAd) {
            // The cast assumes the splash view is a TextView, and the expected texts are "Ad "
            // plus the winning unit id, e.g. "Ad tt-splash".
            calls.add("loaded:" + ((TextView) splashAd.getSplashView()).getText());
        }

        @Override
        public void onAdLoad(UnionInteractionAd interactionAd) {
            calls.add("loaded");
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error");
        }
    }

    private static List<AdSetting.Data.As.Wf.So> list(String slotId) {
        // Reads the slot's waterfall from the ADX manager, whose stub returns a fresh copy on each
        // call and an empty list for an unknown slot, so each waterfall gets its own list.
        return AdTool.getAdTool().getAdxManager().getWfList(slotId);
    }

    @Test
    public void splashWaterfallLoadsTheFirstEntryThatFills() {
        TestSupport.start();
        // gdt and ssp have empty unit ids and fail, so the expected winner is the tt entry at pos
        // 3. A single recorded call also shows that ks is not reported once tt fills.
        TestSupport.setting(new AdSetting.Data.As("splash", TestSupport.so("gdt", "", 1), TestSupport.so("ssp", "", 2),
                new AdSetting.Data.As.Wf.So("tt", "tt-splash", 3, 30000, 0, "88"), TestSupport.so("ks", "ks-splash", 4)));
        UnionAdSlot slot = TestSupport.slot("splash", 0);
        Results results = new Results();
        new WaterfallSplashAd(slot, list("splash"), results, 3000).loadFromSource("");
        TestSupport.idle();

        assertEquals(Arrays.asList("loaded:Ad tt-splash"), results.calls);
        assertEquals("tt-splash", slot.getUnitId());
        assertEquals("tt-app", slot.getAppId());
        // The slot takes the winning entry's fields: pos 3 becomes the sort string "3", vt 30000
        // the valid time and "88" the cpm.
        assertEquals("3", slot.getWf_sort());
        assertEquals(30000, slot.getValid_time());
        assertEquals("88", slot.getCpm());
    }

    @Test
    public void splashWaterfallGivesEachPlatformItsOwnAppIdAndEndsInOneError() {
        TestSupport.start();
        for (String platform : new String[]{"gdt", "tt", "ks", "noah", "ssp", "smb"}) {
            // Each platform, alone in the waterfall, must load its own unit and set an app id of
            // the form "<platform>-app", e.g. "noah-app" for noah.
            TestSupport.setting(new AdSetting.Data.As("splash", TestSupport.so(platform, platform + "-splash", 1)));
            UnionAdSlot slot = TestSupport.slot("splash", 0);
            Results results = new Results();
            new WaterfallSplashAd(slot, list("splash"), results, 3000).loadFromSource("");
            TestSupport.idle();
            assertEquals(Arrays.asList("loaded:Ad " + platform + "-splash"), results.calls);
            assertEquals(platform + "-app", slot.getAppId());
        }

        // Both entries fail on empty ids, and the expected record is one "error" for the whole
        // waterfall, not one per entry.
        TestSupport.setting(new AdSetting.Data.As("splash", TestSupport.so("gdt", "", 1), TestSupport.so("noah", "", 2)));
        Results failed = new Results();
        new WaterfallSplashAd(TestSupport.slot("splash", 0), list("splash"), failed, 3000).loadFromSource("");
        TestSupport.idle();
        assertEquals(Arrays.asList("error"), failed.calls);
    }

    @Test
    public void splashFallbackLoadsTheAdxUnitOfItsPlatform() {
        TestSupport.start();
        TestSupport.setting(new AdSetting.Data.As("splash", TestSupport.so("gdt", "gdt-unit", 1), TestSupport.so("ks", "ks-unit", 2),
                TestSupport.so("tt", "tt-unit", 3)));
        // Each case pairs a fallback source name with the unit id of that platform's entry, which
        // loadAdUnit is expected to load, e.g. "__sdk__ks" loads "ks-unit".
        String[][] cases = {{"__sdk__gdt", "gdt-unit"}, {"__sdk__ks", "ks-unit"}, {"__sdk__tt", "tt-unit"}};
        for (String[] fallback : cases) {
            Results results = new Results();
            new WaterfallSplashAd(TestSupport.slot("splash", 0), list("splash"), results, 3000).loadAdUnit(fallback[0], "");
            TestSupport.idle();
            assertEquals(Arrays.asList("loaded:Ad " + fallback[1]), results.calls);
        }
    }

    @Test
    public void interactionWaterfallLoadsFromItsPoolThread() throws InterruptedException {
        TestSupport.start();
        TestSupport.setting(new AdSetting.Data.As("inter", TestSupport.so("ssp", "", 1),
                new AdSetting.Data.As.Wf.So("ks", "ks-inter", 2, 30000, 1, "66")));
        UnionAdSlot slot = TestSupport.slot("inter", 0);
        final Results results = new Results();
        new WaterfallInteractionAd(slot, list("inter"), results).loadFromSource("");
        // Polls until the listener has recorded a call before asserting, instead of calling
        // TestSupport.idle as the splash tests do.
        TestSupport.await(() -> !results.calls.isEmpty());
        assertEquals(Arrays.asList("loaded"), results.calls);
        assertEquals("ks-inter", slot.getUnitId());
        assertEquals("ks-app", slot.getAppId());
        // Slot type 1 comes from the ks entry's st field, the fifth constructor argument.
        assertEquals(1, slot.getSlotType());
        assertEquals("66", slot.getCpm());

        TestSupport.setting(new AdSetting.Data.As("inter", TestSupport.so("gdt", "", 1), TestSupport.so("tt", "", 2)));
        final Results failed = new Results();
        new WaterfallInteractionAd(TestSupport.slot("inter", 0), list("inter"), failed).loadFromSource("");
        TestSupport.await(() -> !failed.calls.isEmpty());
        assertEquals(Arrays.asList("error"), failed.calls);
    }
}
