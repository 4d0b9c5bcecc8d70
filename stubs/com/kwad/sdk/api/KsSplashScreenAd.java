package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** Stand-in for the KS ad SDK's splash ad: its view. */
public final class KsSplashScreenAd extends StandInAd {

    KsSplashScreenAd(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public View getView() {
        return view;
    }
}
