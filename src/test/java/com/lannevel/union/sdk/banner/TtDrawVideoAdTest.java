package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtDrawVideoAdTest {

    @Test
    public void smoke() {
        Activity activity = TestSupport.start();
        UnionAdSlot slot = TestSupport.slot("draw", 0);
        slot.setUnitId("tt-draw");
        final List<UnionDrawVideoAd> ads = new ArrayList<>();
        TtAdLoader.loadDrawVideoAd(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            public void onAdLoad(List<UnionDrawVideoAd> drawVideoAds) { ads.addAll(drawVideoAds); }
            public void onError(int code, String message) { }
        }, null, "", true);
        TestSupport.idle();
        UnionDrawVideoAd ad = ads.get(0);
        final List<String> calls = new ArrayList<>();
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onAdClick(View view, int type) { calls.add("click"); }
            public void onAdShow(View view, int type) { calls.add("show"); }
            public void onRenderFail(View view, String msg, int code) { calls.add("fail"); }
            public void onRenderSuccess(View view, float width, float height) { calls.add("render"); }
        });
        assertNotNull(ad.getDrawView());
        TestSupport.attach(activity, ad.getDrawView());
        ad.getDrawView().performClick();
        assertEquals(Arrays.asList("render", "show", "click"), calls);
        System.out.println(TestSupport.events("tt-draw"));
        TestSupport.idleFor(16000);
        System.out.println(TestSupport.events("tt-draw"));
    }
}
