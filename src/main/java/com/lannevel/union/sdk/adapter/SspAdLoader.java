/*
 * Each method builds a LiquidAdLoader from the slot's app id and the context AdUnionTool keeps,
 * then requests by unit id and returns before the answer. Splash, interaction and feed share one
 * loadAd request and differ only in how they wrap the LiquidAd list: splash and interaction use
 * the first ad, and feed wraps every one. Draw video uses its own request and builds an AdInfo per
 * ad. Every failure first offers the waterfall its next entry through AdLoadCallback.loadNext, and
 * onError reaches the host only when that returns false.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;
import android.view.View;

import com.lannevel.adx.sdk.LiquidAd;
import com.lannevel.adx.sdk.LiquidAdLoader;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ADX SDK's own (ssp) ads with the slot's app id and unit id. A filled ad goes to the
 * listener's onAdLoad; after a failure an unfinished callback loads its next entry, else the listener
 * gets onError.
 */
public final class SspAdLoader {

    /**
     * A new loader for each request; the unit id is given on each load call rather than here.
     */
    private static LiquidAdLoader adLoader(UnionAdSlot adSlot) {
        return new LiquidAdLoader(AdUnionTool.getAdTool().getContext(), adSlot.getAppId());
    }

    public static void loadSplashAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoadCallback callback, final String source, long timeoutMillis, boolean firstRequest) {
        adLoader(adSlot).loadAd(adSlot.getUnitId(), new LiquidAdLoader.Listener<LiquidAd>() {
            @Override
            public void onError(int code, String message) {
                // A true result means the next entry took over, so the host listener hears nothing
                // of this failure.
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(final List<LiquidAd> ads) {
                listener.onAdLoad(new UnionSplashAd() {
                    @Override
                    public View getSplashView() {
                        // The first ad's view, read when the host asks for it; the rest of the
                        // list is not used.
                        return ads.get(0).getView();
                    }
                });
            }
        });
    }

    public static void loadInteractionAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adLoader(adSlot).loadAd(adSlot.getUnitId(), new LiquidAdLoader.Listener<LiquidAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(final List<LiquidAd> ads) {
                listener.onAdLoad(new UnionInteractionAd() {
                    @Override
                    public void show(Activity activity) {
                        // Shown on the activity passed at show time, not at load.
                        ads.get(0).show(activity);
                    }
                });
            }
        });
    }

    public static void loadFeedAd(UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adLoader(adSlot).loadAd(adSlot.getUnitId(), new LiquidAdLoader.Listener<LiquidAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(List<LiquidAd> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                // Final so each wrapper keeps its own ad. The feed keeps the list's order and
                // size, and an empty list still goes to onAdLoad.
                for (final LiquidAd ad : ads) {
                    feedAds.add(new UnionFeedAd() {
                        @Override
                        public View getFeedView() {
                            return ad.getView();
                        }
                    });
                }
                listener.onAdLoad(feedAds);
            }
        });
    }

    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adLoader(adSlot).loadDrawVideoAd(adSlot.getUnitId(), new LiquidAdLoader.Listener<LiquidDrawVideoAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (LiquidDrawVideoAd ad : ads) {
                    // Each ad gets its own AdInfo tagged "ssp".
                    AdInfo adInfo = new AdInfo(adSlot, "ssp");
                    adInfo.id = ad.getId();
                    adInfo.title = ad.getTitle();
                    // The title doubles as the app name.
                    adInfo.appName = ad.getTitle();
                    adInfo.iconUrl = ad.getIconUrl();
                    adInfo.packageName = ad.getPackageName();
                    // Read from getDuration here, scaled by 1000 and truncated by the cast:
                    // 12.3456 gives 12345.
                    adInfo.duration = (int) (ad.getDuration() * 1000);
                    // Unlike the GDT and KS loaders, no scene is passed, only the ad, its info and
                    // the slot.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
                // All draw ads go to the host in one call.
                listener.onAdLoad(drawAds);
            }
        });
    }
}
