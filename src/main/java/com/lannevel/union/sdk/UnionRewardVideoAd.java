package com.lannevel.union.sdk;

/**
 * A reward-video ad. Only a type here: AdLoadCallback.onRewardVideoReady names it.
 */
public interface UnionRewardVideoAd {
}
