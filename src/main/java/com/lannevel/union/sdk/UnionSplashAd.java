package com.lannevel.union.sdk;

import android.view.View;

/**
 * A loaded splash ad: the host adds its view.
 */
public interface UnionSplashAd {

    /**
     * A View can have only one parent, so detach it before adding it elsewhere.
     */
    View getSplashView();

    interface UnionSplashAdListener {
        void onAdLoad(UnionSplashAd splashAd);

        void onError(int code, String message);
    }
}
