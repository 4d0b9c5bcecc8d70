package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * A waterfall or fallback loader, handed to the platform loaders so that a failed load can go on to
 * the next entry.
 */
public interface AdLoadCallback {

    /**
     * The source is passed through unchanged on every step; loaders hand it back through loadNext
     * after a failure.
     */
    void loadFromSource(String source);

    void loadAdUnit(String platform, String source);

    /**
     * Must be true once nothing is left to try; loadNext checks it before every retry.
     */
    boolean isFinished();

    void onRewardVideoReady(List<String> platforms, UnionRewardVideoAd videoAd);

    boolean onErrorCode(int code, String message);

    void onAdShown();

    void onAdFailed(String message);

    void onAdReady(Object ad);

    /**
     * After a failed load: an unfinished callback loads its next entry, and true is returned; false
     * (no callback, or a finished one) leaves the error to the caller's listener.
     */
    static boolean loadNext(AdLoadCallback callback, String source) {
        if (callback != null && !callback.isFinished()) {
            callback.loadFromSource(source);
            return true;
        }
        return false;
    }
}
