package com.lannevel.union.sdk;

import android.view.View;

/**
 * A loaded banner ad: the host adds its view.
 */
public interface UnionBannerAd {

    /**
     * A View can have only one parent, so detach it before adding it elsewhere.
     */
    View getBannerView();

    interface UnionBannerAdListener {
        /**
         * The loaders call at most one of these per request. If a failure starts a next entry,
         * neither is called.
         */
        void onAdLoad(UnionBannerAd bannerAd);

        void onError(int code, String message);
    }
}
