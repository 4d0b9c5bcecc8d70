package com.lannevel.union.sdk;

import android.app.Activity;

/**
 * A loaded interaction (interstitial) ad: shows itself over the host's activity.
 */
public interface UnionInteractionAd {

    /**
     * The activity must still be showing, because the ad draws over it.
     */
    void show(Activity activity);

    interface UnionInteractionAdListener {
        void onAdLoad(UnionInteractionAd interactionAd);

        void onError(int code, String message);
    }
}
