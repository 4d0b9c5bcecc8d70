package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

/**
 * A loaded feed ad: the host adds its view to its list.
 */
public interface UnionFeedAd {

    /**
     * A View can have only one parent, so add it to a single list row.
     */
    View getFeedView();

    interface UnionFeedAdListener {
        void onAdLoad(List<UnionFeedAd> feedAds);

        void onError(int code, String message);
    }
}
