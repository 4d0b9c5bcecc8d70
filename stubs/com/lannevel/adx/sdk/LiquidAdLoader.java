package com.lannevel.adx.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the ADX SDK's own (ssp) ad loads, by the rules of standin.StandInAd: an empty unit id
 * fails, any other fills with one ad.
 */
public final class LiquidAdLoader {
    private final Context context;
    private final String appId;

    public LiquidAdLoader(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Splash, interstitial and feed ads. */
    public void loadAd(final String unitId, final Listener<LiquidAd> listener) {
        StandInAd.answer(unitId, () -> listener.onLoad(Collections.singletonList(new LiquidAd(context, appId, unitId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty unit id"));
    }

    public void loadDrawVideoAd(final String unitId, final Listener<LiquidDrawVideoAd> listener) {
        StandInAd.answer(unitId, () -> listener.onLoad(Collections.singletonList(new LiquidDrawVideoAd(context, appId, unitId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty unit id"));
    }

    public interface Listener<T> {
        void onError(int code, String message);

        void onLoad(List<T> ads);
    }
}
