package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.StandInAd;

/** Stand-in for the KS ad SDK's interstitial ad: a popup over an activity. */
public final class KsInterstitialAd extends StandInAd {

    KsInterstitialAd(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public void showInterstitialAd(Activity activity) {
        popup(activity);
    }
}
