/*
 * Checks the fallback loaders for splash, banner and feed. Given the source that failed,
 * loadFromSource picks another platform, loads its entry from the "fb" slot's waterfall and is
 * finished on return. Results records each loaded view's text, "Ad <unit>" in these tests, so the
 * expected strings show which waterfall entry was used. setUp installs one gdt, one tt and one ssp
 * entry before every test.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each fallback loader loads once, from the platform its rule picks, with the ADX unit id. */
@RunWith(RobolectricTestRunner.class)
public class FallbackLoaderTest {

    /** Records the text of each loaded ad's view (a self-render feed's is in its container), or "error". */
    static final class Results implements UnionSplashAd.UnionSplashAdListener, UnionBannerAd.UnionBannerAdListener,
            UnionFeedAd.UnionFeedAdListener {
        final List<String> calls = new ArrayList<>();

        /**
         * A self-render feed view is a container whose first child holds the text; any other view
         * must itself be a TextView, or the cast throws.
         */
        private void loaded(View view) {
            if (view instanceof ViewGroup) {
                calls.add("self-render " + ((TextView) ((ViewGroup) view).getChildAt(0)).getText());
            } else {
                calls.add(((TextView) view).getText().toString());
            }
        }

        @Override
        public void onAdLoad(UnionSplashAd splashAd) {
            loaded(splashAd.getSplashView());
        }

        @Override
        public void onAdLoad(UnionBannerAd bannerAd) {
            loaded(bannerAd.getBannerView());
        }

        @Override
        public void onAdLoad(List<UnionFeedAd> feedAds) {
            // Only the first feed ad is recorded.
            loaded(feedAds.get(0).getFeedView());
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error");
        }
    }

    /**
     * isFinished must already be true when loadFromSource returns, before the looper delivers the
     * result, so one call both starts and closes the fallback.
     */
    private static String load(AdLoadCallback loader, Results results, String source) {
        loader.loadFromSource(source);
        assertTrue(loader.isFinished());
        TestSupport.idle();
        return results.calls.toString();
    }

    @Before
    public void setUp() {
        TestSupport.start();
        TestSupport.setting(new AdSetting.Data.As("fb", TestSupport.so("gdt", "gdt-fb", 1), TestSupport.so("tt", "tt-fb", 2),
                TestSupport.so("ssp", "ssp-fb", 3)));
    }

    private static UnionAdSlot slot(int slotType) {
        UnionAdSlot slot = TestSupport.slot("fb", 0);
        slot.setSlotType(slotType);
        return slot;
    }

    @Test
    public void splashFallbackSwitchesTtToGdtAndAnythingElseToTt() {
        Results r = new Results();
        // Uppercase "TT" still switches to gdt, and a null source, like any source other than tt,
        // goes to tt.
        assertEquals("[Ad gdt-fb]", load(new SplashAdLoader(slot(0), r, 3000), r, "TT"));
        r = new Results();
        assertEquals("[Ad tt-fb]", load(new SplashAdLoader(slot(0), r, 3000), r, null));
    }

    @Test
    public void bannerFallbackSwitchesTtToGdtAndAnythingElseToTt() {
        Results r = new Results();
        assertEquals("[Ad gdt-fb]", load(new BannerAdLoader(slot(0), r), r, "tt"));
        r = new Results();
        assertEquals("[Ad tt-fb]", load(new BannerAdLoader(slot(0), r), r, "gdt"));
    }

    @Test
    public void feedFallbackUsesTheSelfRenderFeedForSlotTypeOne() {
        Results r = new Results();
        // Slot type 0 gives the plain gdt feed and 1 the self-render one; "ks" is not tt, so the
        // third load goes to tt.
        assertEquals("[Ad gdt-fb]", load(new FeedAdLoader(slot(0), r), r, "tt"));
        r = new Results();
        assertEquals("[self-render Ad gdt-fb]", load(new FeedAdLoader(slot(1), r), r, "tt"));
        r = new Results();
        assertEquals("[Ad tt-fb]", load(new FeedAdLoader(slot(0), r), r, "ks"));
        r = new Results();
        // loadAdUnit with "__sdk__ssp" loads from the ssp entry directly, without loadFromSource,
        // and yields ssp-fb.
        new FeedAdLoader(slot(0), r).loadAdUnit("__sdk__ssp", "");
        TestSupport.idle();
        assertEquals("[Ad ssp-fb]", r.calls.toString());
    }

    @Test
    public void aFailedFallbackEndsInTheListenersError() {
        // The replaced setting has only a gdt entry with an empty unit id; a tt failure switches
        // to gdt, which cannot load, so the listener gets one error.
        TestSupport.setting(new AdSetting.Data.As("fb", TestSupport.so("gdt", "", 1)));
        Results r = new Results();
        assertEquals("[error]", load(new SplashAdLoader(slot(0), r, 3000), r, "tt"));
    }
}
