/*
 * Checks that AdPreloadManager fills a slot from its waterfall in the background and hands the
 * result over once. take polls getDrawAd while draining the main looper, because the preload
 * finishes on a pool thread and posts back. The first test starts the preload through a shown ad's
 * exposure; the second starts two preloads directly and compares the TT kinds they produce.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdPreloadManagerTest {

    private static UnionDrawVideoAd take(String slotId) throws InterruptedException {
        final UnionDrawVideoAd[] taken = new UnionDrawVideoAd[1];
        // getDrawAd hands the ad over, so it is called once per round inside the condition and its
        // result kept in the array for the lambda to return.
        TestSupport.await(() -> (taken[0] = AdPreloadManager.getInstance().getDrawAd(slotId)) != null);
        return taken[0];
    }

    @Test
    public void exposureStartsAPreloadThatIsHandedOverOnce() throws InterruptedException {
        Activity activity = TestSupport.start();
        // The tt entry has an empty unit id, and the preload ends up with the ks entry at position
        // 2.
        TestSupport.setting(new AdSetting.Data.As("draw", TestSupport.so("tt", "", 1), TestSupport.so("ks", "ks-next", 2)));
        UnionDrawVideoAdImpl shown = TestSupport.loadDraw("gdt", "gdt-shown", 0, 0);
        shown.setInteractionListener(new Recorder());
        // Attaching the shown ad's view triggers its exposure, which starts the preload of the
        // "draw" slot that loadDraw uses.
        TestSupport.attach(activity, shown.getDrawView());

        UnionDrawVideoAd next = take("draw");
        assertEquals("ks", next.getSource());
        // The preloaded ad takes its cpm and sort from the waterfall entry.
        assertEquals("cpm-ks", next.getCpm());
        assertEquals("2", next.getWfSort());
        // A second request gets null: the ad was handed over once.
        assertNull(AdPreloadManager.getInstance().getDrawAd("draw"));
    }

    @Test
    public void theWaterfallEntrysSlotTypeChoosesTheTtKind() throws InterruptedException {
        TestSupport.start();
        // The express entry passes 1 where so() passes 0, which the test name calls the entry's
        // slot type; both slots below are plain scene 0 slots.
        TestSupport.setting(new AdSetting.Data.As("express", new AdSetting.Data.As.Wf.So("tt", "tt-express", 1, 0, 1, "5")),
                new AdSetting.Data.As("native", TestSupport.so("tt", "tt-native", 1)));
        AdPreloadManager.getInstance().preloadDrawAdWf(TestSupport.slot("express", 0));
        AdPreloadManager.getInstance().preloadDrawAdWf(TestSupport.slot("native", 0));
        // An express ad has its view at once; a native one builds it in setInteractionListener.
        assertNotNull(take("express").getDrawView());
        assertNull(take("native").getDrawView());
    }
}
