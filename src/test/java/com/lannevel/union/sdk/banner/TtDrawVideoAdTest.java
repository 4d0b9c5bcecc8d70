/*
 * Covers the TT draw-video ad in its native and express kinds and in the draw and overlay layouts.
 * The native test follows the same attach, click, detach, reattach and play-out path as the other
 * sources. The slide test times the card animations that render and the close button start. The
 * overlay test checks the scene 1 countdown and the scene 3 info bar that appears later. The
 * download test goes through the confirm dialog, and the express test shows that its render waits
 * for the looper.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TtDrawVideoAdTest {

    @Test
    public void nativeAdRendersForwardsAndReportsItsEvents() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("tt", "tt-native", 0, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        assertSame(ad.getDrawView(), recorder.rendered);

        TestSupport.attach(activity, ad.getDrawView());
        // The native ad's click target is the action text in the draw holder.
        ad.drawViewHolder.tv_video_ad_action.performClick();
        TestSupport.detach(ad.getDrawView());
        TestSupport.attach(activity, ad.getDrawView());
        TestSupport.idleFor(15000);

        assertEquals(Arrays.asList("render", "show", "start", "click", "pause", "continue", "complete"), recorder.calls);
        assertEquals(Arrays.asList("show", "exposure", "click", "play_duration", "video_complete"), TestSupport.events("tt-native"));
    }

    @Test
    public void renderReplaysTheSlideCloseSlidesTheCardAwayAndReleaseStopsBoth() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("tt", "tt-slide", 0, 0);
        ad.setInteractionListener(new Recorder());
        TestSupport.attach(activity, ad.getDrawView());
        // drawViewHolder is read after setInteractionListener built the view; before that it holds
        // nothing to test.
        DrawVideoAdViewHolder holder = ad.drawViewHolder;

        // render hides the detail card at once; after 1000 ms the card is back in place while
        // ll_ad_detail sits at -1000, moved off to the left.
        ad.render();
        assertEquals(View.GONE, holder.rl_ad_detail_card.getVisibility());
        TestSupport.idleFor(1000);
        assertEquals(View.VISIBLE, holder.rl_ad_detail_card.getVisibility());
        assertEquals(0f, holder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(-1000f, holder.ll_ad_detail.getTranslationX(), 0f);
        // At 3500 ms the action button is visible but not selected; by 5500 ms it is selected.
        TestSupport.idleFor(2500);
        assertEquals(View.VISIBLE, holder.btn_video_ad_action.getVisibility());
        assertTrue(!holder.btn_video_ad_action.isSelected());
        TestSupport.idleFor(2000);
        assertTrue(holder.btn_video_ad_action.isSelected());

        // Close swaps the two: 1000 ms later the card is at -1000 and the detail row back at 0.
        holder.iv_close.performClick();
        TestSupport.idleFor(1000);
        assertEquals(-1000f, holder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(0f, holder.ll_ad_detail.getTranslationX(), 0f);

        // Close and then release with animations pending must get through 1000 ms of looper time
        // without error; there are no assertions, so a throw is the only failure.
        holder.iv_close.performClick();
        ad.release();
        TestSupport.idleFor(1000);

        UnionDrawVideoAdImpl released = TestSupport.loadDraw("tt", "tt-released", 0, 0);
        released.setInteractionListener(new Recorder());
        TestSupport.attach(activity, released.getDrawView());
        // render followed at once by release, then 6000 ms, lets every delayed step of render come
        // due after release without error.
        released.render();
        released.release();
        TestSupport.idleFor(6000);
    }

    @Test
    public void overlayScenesCountDownAndSlideTheInfoBarIn() {
        Activity activity = TestSupport.start();
        // Scene 1 shows the countdown and sets the description to the ad_draw_reward_desc string.
        UnionDrawVideoAdImpl countdown = TestSupport.loadDraw("tt", "tt-scene1", 1, 0);
        countdown.setInteractionListener(new Recorder());
        assertEquals(View.VISIBLE, countdown.ttViewHolder.ad_video_time.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.lannevel.union.sdk.R.string.ad_draw_reward_desc),
                countdown.ttViewHolder.tv_ad_desc.getText().toString());
        TestSupport.attach(activity, countdown.getDrawView());
        TestSupport.idleFor(3000);
        // 3000 ms attached take the countdown to 12s, as with GDT.
        assertEquals("12s", countdown.ttViewHolder.ad_video_time.getText().toString());

        UnionDrawVideoAdImpl slideIn = TestSupport.loadDraw("tt", "tt-scene3", 3, 0);
        slideIn.setInteractionListener(new Recorder());
        // Scene 3 starts with the info bar hidden; it is still gone at 3000 ms and visible by 3600
        // ms.
        assertEquals(View.GONE, slideIn.ttViewHolder.adInfoContainer.getVisibility());
        TestSupport.attach(activity, slideIn.getDrawView());
        TestSupport.idleFor(3000);
        assertEquals(View.GONE, slideIn.ttViewHolder.adInfoContainer.getVisibility());
        TestSupport.idleFor(600);
        assertEquals(View.VISIBLE, slideIn.ttViewHolder.adInfoContainer.getVisibility());
    }

    @Test
    public void downloadTitleAsksFirstThenClicksAndRecordsTheDownload() {
        Activity activity = TestSupport.start();
        // Scene 2 gives the overlay layout, whose title row can be clicked.
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("tt", "app-tt", 2, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setCustomItemClickListener(recorder);
        TestSupport.attach(activity, ad.getDrawView());

        // A title tap first raises a confirm dialog; only its positive button goes on to the click
        // and the download.
        ad.ttViewHolder.layoutTitle.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        // The custom item listener hears title:4 before the click, confirming gives download, and
        // the tracker logs download_start and download_finish after the click.
        assertEquals(Arrays.asList("render", "show", "title:4", "click", "download"), recorder.calls);
        assertEquals(Arrays.asList("show", "exposure", "click", "download_start", "download_finish"), TestSupport.events("app-tt"));
        // A finished download stores an entry under the ad's package name in the
        // union_sdk_downloads preferences.
        assertNotNull(activity.getSharedPreferences("union_sdk_downloads", 0).getString(ad.getAdInfo().packageName, null));
    }

    @Test
    public void expressAdRendersThroughTheSdkAndReportsItsEvents() {
        Activity activity = TestSupport.start();
        // Slot type 1 loads the express kind.
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("tt", "tt-express", 0, 1);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        // Nothing is recorded inside setInteractionListener; the render arrives once the looper
        // runs, with a positive size.
        assertTrue(recorder.calls.isEmpty());
        TestSupport.idle();
        assertSame(ad.getDrawView(), recorder.rendered);
        assertTrue(recorder.width > 0 && recorder.height > 0);

        TestSupport.attach(activity, ad.getDrawView());
        ad.getDrawView().performClick();
        TestSupport.idleFor(15000);

        // Without a detach there is no pause or continue, and the tracker logs no play_duration
        // for the express ad.
        assertEquals(Arrays.asList("render", "show", "start", "click", "complete"), recorder.calls);
        assertEquals(Arrays.asList("show", "exposure", "click", "video_complete"), TestSupport.events("tt-express"));
    }
}
