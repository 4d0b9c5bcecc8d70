/*
 * Starts the SDK, then gives the ADX side a setting keyed by slot id: two splash entries and one
 * draw entry. The splash listener adds the loaded ad's view to the root layout. The draw ad is
 * only requested in onCreate; it reaches the screen later, when a caller polls showDrawAd until
 * the preload has filled. Both paths share the root FrameLayout, and the draw ad's render callback
 * replaces whatever the splash put there.
 */
package com.lannevel.union.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.waterfall.WaterfallSplashAd;

import java.util.HashMap;
import java.util.Map;

/**
 * A host app's use of the SDK: it starts the SDK, hands the ADX stand-in a setting (in place of its
 * server), shows a splash from a waterfall whose first entry fails, preloads a draw ad, then takes it
 * and shows it. It prints what arrives.
 */
public class ExampleActivity extends Activity {

    /**
     * Kept as a field because the splash listener and the draw render callback add views to it
     * long after onCreate returns.
     */
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);

        // Keys are the platform names the loaders look up. AdUnionTool.init copies the map and
        // must run before any load, since it stores the context every loader reads.
        Map<String, String> appIds = new HashMap<>();
        appIds.put("gdt", "gdt-app-id");
        appIds.put("tt", "tt-app-id");
        AdUnionTool.getAdTool().init(this, appIds);
        // The names "splash" and "draw" here are the ones getWfList and getDrawAd are called with
        // below.
        AdTool.getAdTool().getAdxManager().setAdSetting(new AdSetting(
                new AdSetting.Data.As("splash", new AdSetting.Data.As.Wf.So("gdt", "", 1, 0, 0, "10"),
                        new AdSetting.Data.As.Wf.So("tt", "tt-splash-unit", 2, 0, 0, "8")),
                new AdSetting.Data.As("draw", new AdSetting.Data.As.Wf.So("tt", "tt-draw-unit", 1, 600000, 0, "12"))));

        // Final so the listener can read it. By onAdLoad, its sort and unit fields name the entry
        // that filled, because the waterfall writes each entry it tries into this slot.
        final UnionAdSlot splashSlot = new UnionAdSlot();
        splashSlot.setSlotId("splash");
        new WaterfallSplashAd(splashSlot, AdTool.getAdTool().getAdxManager().getWfList("splash"), new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onAdLoad(UnionSplashAd splashAd) {
                System.out.println("splash: loaded from the entry at sort " + splashSlot.getWf_sort() + ", unit " + splashSlot.getUnitId());
                root.addView(splashAd.getSplashView());
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("splash: failed, " + code + " " + message);
            }
        }, 3000).loadFromSource("");

        UnionAdSlot drawSlot = new UnionAdSlot();
        drawSlot.setSlotId("draw");
        // Returns without an ad. The result is taken later through getDrawAd, so showDrawAd
        // returns false until the preload has filled.
        AdPreloadManager.getInstance().preloadDrawAdWf(drawSlot);
    }

    /** Takes the preloaded draw ad and shows it in place of the splash; false while none has arrived. */
    public boolean showDrawAd() {
        UnionDrawVideoAd drawAd = AdPreloadManager.getInstance().getDrawAd("draw");
        // Null means the preload has not filled yet; callers retry, as the Robolectric runner does
        // every 10 ms.
        if (drawAd == null) {
            return false;
        }
        System.out.println("draw: " + drawAd.getTitle() + " from " + drawAd.getSource() + ", " + drawAd.getVideoDuration() + " s, cpm " + drawAd.getCpm());
        // The view is not fetched here; it arrives through onRenderSuccess of the listener set
        // below.
        drawAd.setVideoListener(new UnionDrawVideoAd.VideoListener() {
            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                System.out.println("draw: video error " + errorCode);
            }

            @Override
            public void onVideoAdStartPlay() {
                System.out.println("draw: video started");
            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onVideoAdContinuePlay() {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoAdComplete() {
                System.out.println("draw: video complete");
            }
        });
        drawAd.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("draw: clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("draw: shown");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("draw: render failed, " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("draw: rendered");
                // Clearing first removes the splash view, so only the draw view is left in root.
                root.removeAllViews();
                root.addView(view);
            }
        });
        return true;
    }
}
