/*
 * Every method creates a KsLoadManager from the slot's app id, asks it for one format by unit id,
 * and returns before the answer. On failure it first offers the waterfall the next entry through
 * AdLoadCallback.loadNext, so the host listener's onError fires only once that declines. Splash
 * and interaction wrap the first ad of the list; draw wraps each ad with its own AdInfo.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads KS ads with the slot's app id and unit id. A filled ad goes to the listener's onAdLoad; after
 * a failure an unfinished callback loads its next entry, else the listener gets onError.
 */
public final class KsAdLoader {

    /**
     * A new manager per request, built with the context AdUnionTool.init stored. The app id is set
     * here and the unit id on each load call.
     */
    private static KsLoadManager loadManager(UnionAdSlot adSlot) {
        return new KsLoadManager(AdUnionTool.getAdTool().getContext(), adSlot.getAppId());
    }

    public static void loadSplashAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadManager(adSlot).loadSplashScreenAd(adSlot.getUnitId(), new KsLoadManager.Listener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(final List<KsSplashScreenAd> ads) {
                listener.onAdLoad(new UnionSplashAd() {
                    @Override
                    public View getSplashView() {
                        // Only the first ad is used, and its view is fetched when the host asks
                        // for it, not at load.
                        return ads.get(0).getView();
                    }
                });
            }
        });
    }

    public static void loadInteractionAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadManager(adSlot).loadInterstitialAd(adSlot.getUnitId(), new KsLoadManager.Listener<KsInterstitialAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(final List<KsInterstitialAd> ads) {
                listener.onAdLoad(new UnionInteractionAd() {
                    @Override
                    public void show(Activity activity) {
                        // Shows on the activity the host passes at show time.
                        ads.get(0).showInterstitialAd(activity);
                    }
                });
            }
        });
    }

    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadManager(adSlot).loadDrawAd(adSlot.getUnitId(), new KsLoadManager.Listener<KsDrawAd>() {
            @Override
            public void onError(int code, String message) {
                // Without another entry to try, the KS code and message pass to the host
                // unchanged.
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (KsDrawAd ad : ads) {
                    // Each ad gets its own AdInfo tagged "ks", built from the slot the waterfall
                    // filled.
                    AdInfo adInfo = new AdInfo(adSlot, "ks");
                    adInfo.id = ad.getId();
                    adInfo.title = ad.getTitle();
                    // The app name is the title here; no separate app name is read from the KS ad.
                    adInfo.appName = ad.getTitle();
                    adInfo.iconUrl = ad.getIconUrl();
                    adInfo.packageName = ad.getPackageName();
                    // Same scaling as the other loaders: 30.25 gives 30250, and anything below a
                    // thousandth is dropped.
                    adInfo.duration = (int) (ad.getVideoDuration() * 1000);
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }
                // An empty list still comes through onAdLoad, not onError.
                listener.onAdLoad(drawAds);
            }
        });
    }
}
