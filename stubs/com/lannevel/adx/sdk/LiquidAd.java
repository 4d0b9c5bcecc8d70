package com.lannevel.adx.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** Stand-in for the ADX SDK's splash, interstitial and feed ad: a view, or a popup over an activity. */
public final class LiquidAd extends StandInAd {

    LiquidAd(Context context, String appId, String unitId) {
        super(context, appId, unitId);
    }

    public View getView() {
        return view;
    }

    public void show(Activity activity) {
        popup(activity);
    }
}
