package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.StandInAd;

/** Stand-in for the GDT ad SDK's express ad: a view, or a popup over an activity. */
public final class NativeExpressADData extends StandInAd {

    NativeExpressADData(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public View getAdView() {
        return view;
    }

    public void show(Activity activity) {
        popup(activity);
    }
}
