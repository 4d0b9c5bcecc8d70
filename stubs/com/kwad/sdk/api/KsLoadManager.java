package com.kwad.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the KS ad SDK's loader, by the rules of standin.StandInAd: an empty position id fails,
 * any other fills with one ad.
 */
public final class KsLoadManager {
    private final Context context;
    private final String appId;

    /**
     * Built here straight from a context and app id, whereas in the KS SDK the load manager comes
     * from KsAdSDK.getLoadManager() after the SDK is initialised.
     */
    public KsLoadManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadDrawAd(final String posId, final Listener<KsDrawAd> listener) {
        StandInAd.answer(posId, () -> listener.onLoad(Collections.singletonList(new KsDrawAd(context, appId, posId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty position id"));
    }

    public void loadSplashScreenAd(final String posId, final Listener<KsSplashScreenAd> listener) {
        StandInAd.answer(posId, () -> listener.onLoad(Collections.singletonList(new KsSplashScreenAd(context, appId, posId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty position id"));
    }

    public void loadInterstitialAd(final String posId, final Listener<KsInterstitialAd> listener) {
        StandInAd.answer(posId, () -> listener.onLoad(Collections.singletonList(new KsInterstitialAd(context, appId, posId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty position id"));
    }

    public interface Listener<T> {
        void onError(int code, String message);

        void onLoad(List<T> ads);
    }
}
