/*
 * Pins down the draw-video ad's behaviour that does not depend on its platform. It covers which
 * getters read the AdInfo or the slot and what they return once the info is null, and how
 * validTime cuts validity short. It also checks that the first interaction listener wins, that the
 * scene chooses between the draw layout and the overlay layout, and that release severs the ad
 * from its view and listeners. Each test loads a real ad through TestSupport.loadDraw after start.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules the draw-video ad's comments state. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdRulesTest {

    @Test
    public void infoComesFromTheAdAndItsSlot() {
        TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("ks", "ks-info", 0, 0);
        // The ad id is read from its AdInfo, so the two must agree.
        assertEquals(ad.getAdInfo().id, ad.getId());
        assertEquals("Ad ks-info", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
        // "12" and "2" are the cpm and sort loadDraw put on the slot, showing they pass through to
        // the ad.
        assertEquals("12", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(0, ad.getProType());
        assertEquals("ks", ad.getSource());
        assertEquals("ks", ad.source());
        assertEquals("0", ad.getCacheTime());

        // With no info each getter falls back instead of throwing; note cpm falls back to "0"
        // while the sort falls back to empty, pro type to -1 and source() to null.
        ad.setAdInfo(null);
        assertEquals("", ad.getTitle());
        assertEquals("0", ad.getCpm());
        assertEquals("", ad.getWfSort());
        assertEquals(-1, ad.getProType());
        assertNull(ad.source());
    }

    @Test
    public void validTimeOverridesTheTwentyMinuteLifetime() throws InterruptedException {
        TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("gdt", "gdt-valid", 0, 0);
        assertTrue(ad.isValid());
        // Setting validTime to 5 and then sleeping 10 ms must make isValid false, so this short
        // limit takes the place of the twenty-minute default.
        ad.getAdInfo().validTime = 5;
        Thread.sleep(10);
        assertFalse(ad.isValid());
    }

    @Test
    public void onlyTheFirstInteractionListenerIsKept() {
        TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("tt", "tt-first", 0, 0);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ad.setInteractionListener(first);
        // The view is built on the first setInteractionListener call; the second call must neither
        // rebuild it nor replace the listener.
        View view = ad.getDrawView();
        ad.setInteractionListener(second);
        assertSame(view, ad.getDrawView());
        // Only the first recorder hears the click, and it already heard the render that building
        // the view triggered.
        ad.getDrawView().performClick();
        assertEquals(Arrays.asList("render", "click"), first.calls);
        assertTrue(second.calls.isEmpty());
    }

    @Test
    public void sceneChoosesTheLayout() {
        TestSupport.start();
        // Scene 4 gives the draw layout (drawViewHolder only); scene 2 gives the overlay layout
        // with its info bar shown and its countdown hidden.
        UnionDrawVideoAdImpl detail = TestSupport.loadDraw("tt", "tt-layout", 4, 0);
        detail.setInteractionListener(new Recorder());
        assertNotNull(detail.drawViewHolder);
        assertNull(detail.ttViewHolder);
        UnionDrawVideoAdImpl overlay = TestSupport.loadDraw("tt", "tt-layout", 2, 0);
        overlay.setInteractionListener(new Recorder());
        assertNull(overlay.drawViewHolder);
        assertEquals(View.VISIBLE, overlay.ttViewHolder.adInfoContainer.getVisibility());
        assertEquals(View.GONE, overlay.ttViewHolder.ad_video_time.getVisibility());

        // For gdt, scene 0 shows the detail card and hides the info bar, while scene 3 hides both
        // when the view is built.
        UnionDrawVideoAdImpl card = TestSupport.loadDraw("gdt", "gdt-layout", 0, 0);
        card.setInteractionListener(new Recorder());
        assertEquals(View.VISIBLE, card.getDrawView().findViewById(com.lannevel.union.sdk.R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, card.getDrawView().findViewById(com.lannevel.union.sdk.R.id.adInfoContainer).getVisibility());
        UnionDrawVideoAdImpl hidden = TestSupport.loadDraw("gdt", "gdt-layout", 3, 0);
        hidden.setInteractionListener(new Recorder());
        assertEquals(View.GONE, hidden.getDrawView().findViewById(com.lannevel.union.sdk.R.id.rl_ad_detail_card).getVisibility());
        assertEquals(View.GONE, hidden.getDrawView().findViewById(com.lannevel.union.sdk.R.id.adInfoContainer).getVisibility());
    }

    @Test
    public void releaseDropsTheAdAndItsListeners() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("ks", "ks-release", 0, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        View view = ad.getDrawView();
        // After release getDrawView returns null, but the view already built still exists;
        // attaching and clicking it must reach no listener.
        ad.release();
        assertNull(ad.getDrawView());
        TestSupport.attach(activity, view);
        view.performClick();
        // Only the render from setInteractionListener remains: neither the attach's show nor the
        // click arrives, so release also dropped the listeners.
        assertEquals(Arrays.asList("render"), recorder.calls);
    }
}
