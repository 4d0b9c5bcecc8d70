/*
 * Drives one draw-video ad from each of the KS, ADX and GDT sources through the same life cycle:
 * set listeners, attach the view, click, detach, reattach and let the video run out on the looper.
 * The expected lists fix both the listener callback order and the tracker events per unit, so any
 * extra or reordered callback fails. The last test also pins the GDT action label through each
 * download status, and a scene 1 countdown that halts while detached and stops for good on
 * release.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;

/** The KS, ADX and GDT draw-video ads. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdSourcesTest {

    @Test
    public void ksAdRendersAtOnceWithTheScreenSizeAndReportsItsEvents() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("ks", "ks-draw", 0, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        // KS reports its render inside setInteractionListener, with no idling needed.
        assertSame(ad.getDrawView(), recorder.rendered);
        // The reported width is the screen width in dp and the height is UIUtils.getHeight, both
        // matched with zero tolerance.
        assertEquals(UIUtils.getScreenWidthDp(activity), recorder.width, 0f);
        assertEquals(UIUtils.getHeight(activity), recorder.height, 0f);

        // Attach brings show and start, the click gives click, detach gives pause, reattach gives
        // continue, and 15000 ms of looper time lets the video reach complete.
        TestSupport.attach(activity, ad.getDrawView());
        ad.getDrawView().performClick();
        TestSupport.detach(ad.getDrawView());
        TestSupport.attach(activity, ad.getDrawView());
        TestSupport.idleFor(15000);

        assertEquals(Arrays.asList("render", "show", "start", "click", "pause", "continue", "complete"), recorder.calls);
        // The tracker adds exposure after show and play_duration before video_complete; pause and
        // continue leave no tracker event.
        assertEquals(Arrays.asList("show", "exposure", "click", "play_duration", "video_complete"), TestSupport.events("ks-draw"));
    }

    @Test
    public void adxAdForwardsOnlyRenderSuccessAndRenderStartsItsVideo() {
        Activity activity = TestSupport.start();
        // "ssp" is routed to SspAdLoader, which supplies the ADX ad.
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("ssp", "adx-draw", 0, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        // Unlike KS, the ADX render callback only arrives once the looper runs.
        TestSupport.idle();
        assertSame(ad.getDrawView(), recorder.rendered);
        TestSupport.attach(activity, ad.getDrawView());
        ad.getDrawView().performClick();

        // Calling render on the attached ad starts its VideoView, as the shadow's state shows.
        ad.render();
        TestSupport.idle();
        assertEquals(ShadowVideoView.START, shadowOf((VideoView) ad.getDrawView()).getCurrentVideoState());
        // Show, click and start never reached the listener, and nothing was tracked for the unit,
        // so only render success is forwarded.
        assertEquals(Arrays.asList("render"), recorder.calls);
        assertTrue(TestSupport.events("adx-draw").isEmpty());
    }

    @Test
    public void gdtAdRendersForwardsAndReportsItsEvents() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("gdt", "gdt-draw", 2, 0);
        Recorder recorder = new Recorder();
        ad.setInteractionListener(recorder);
        ad.setVideoListener(recorder);
        assertSame(ad.getDrawView(), recorder.rendered);

        TestSupport.attach(activity, ad.getDrawView());
        // The click lands on the layoutAction child rather than on the root view.
        ad.getDrawView().findViewById(com.lannevel.union.sdk.R.id.layoutAction).performClick();
        TestSupport.detach(ad.getDrawView());
        TestSupport.attach(activity, ad.getDrawView());
        TestSupport.idleFor(15000);

        assertEquals(Arrays.asList("render", "show", "start", "click", "pause", "continue", "complete"), recorder.calls);
        assertEquals(Arrays.asList("show", "exposure", "click", "play_duration", "video_complete"), TestSupport.events("gdt-draw"));
    }

    @Test
    public void gdtDownloadAdLabelsFollowTheStatusAndSceneOneCountsDownUntilReleased() {
        Activity activity = TestSupport.start();
        UnionDrawVideoAdImpl ad = TestSupport.loadDraw("gdt", "app-gdt", 0, 0);
        ad.setInteractionListener(new Recorder());
        View view = ad.getDrawView();
        android.widget.TextView action = view.findViewById(com.lannevel.union.sdk.R.id.tv_video_ad_action);
        // Before any click the label reads "立即下载", the download prompt.
        assertEquals("立即下载", action.getText().toString());
        TestSupport.attach(activity, view);
        action.performClick();
        // The click moves the label to the 50% text at once, and after the looper runs it reads
        // the install text, so the label tracks each download status.
        assertEquals("下载50%", action.getText().toString());
        TestSupport.idle();
        assertEquals("安装", action.getText().toString());
        // A download click still logs only show, exposure and click for this unit.
        assertEquals(Arrays.asList("show", "exposure", "click"), TestSupport.events("app-gdt"));

        UnionDrawVideoAdImpl countdown = TestSupport.loadDraw("gdt", "gdt-scene1", 1, 0);
        countdown.setInteractionListener(new Recorder());
        TestSupport.attach(activity, countdown.getDrawView());
        android.widget.TextView time = countdown.getDrawView().findViewById(com.lannevel.union.sdk.R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // Scene 1 shows a countdown; 3000 ms attached take it to 12s.
        TestSupport.idleFor(3000);
        assertEquals("12s", time.getText().toString());
        TestSupport.detach(countdown.getDrawView());
        // While detached, 3000 ms of looper time leave it at 12s, so the countdown pauses with the
        // view.
        TestSupport.idleFor(3000);
        assertEquals("12s", time.getText().toString());
        TestSupport.attach(activity, countdown.getDrawView());
        // Reattaching resumes it, and one further second shows 10s.
        TestSupport.idleFor(1000);
        assertEquals("10s", time.getText().toString());

        countdown.release();
        // After release a further 15000 ms leave 10s, so release stops the countdown.
        TestSupport.idleFor(15000);
        assertEquals("10s", time.getText().toString());
    }
}
