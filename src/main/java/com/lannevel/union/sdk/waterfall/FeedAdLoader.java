/*
 * Loads one feed ad from a fallback network. loadFromSource picks gdt when the source is tt and tt
 * otherwise, then delegates to loadAdUnit. loadAdUnit can also reach ssp, but only when a caller
 * passes "__sdk__ssp" directly. Each branch writes that network's unit id, looked up by slot id,
 * into the shared slot and calls the network's feed loader with the caller's listener. isFinished
 * turns true as soon as one load has been started.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class FeedAdLoader implements AdLoadCallback {

    private UnionAdSlot adSlot;
    private UnionFeedAd.UnionFeedAdListener listener;
    /**
     * Becomes true when a load starts, not when it succeeds.
     */
    private boolean loaded;


    public FeedAdLoader(UnionAdSlot adSlot, UnionFeedAd.UnionFeedAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void loadFromSource(String source) {
        //来源为tt时用gdt补余，其余用tt补余
        loaded = true;
        String switchSource = "__sdk__tt";
        // The match ignores case; null or any other source keeps tt.
        if ("tt".equalsIgnoreCase(source)) {
            switchSource = "__sdk__gdt";
        }
        loadAdUnit(switchSource, source);
    }

    @Override
    public void loadAdUnit(String platform, String source) {
        if (adSlot == null || listener == null) {
            return;
        }
        adSlot.setAdCount(1);

        // Matching is exact, so an unknown platform string is loaded from tt.
        if ("__sdk__gdt".equals(platform)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // Slot type 1 uses a separate gdt feed entry point; every other type uses the general
            // one. The gdt branch passes an empty source, while ssp and tt receive the caller's
            // source.
            if (adSlot.getSlotType() == 1) {
                GdtAdLoader.loadFeedAdForTypeOne(adSlot, listener, null, "");
            } else {
                GdtAdLoader.loadFeedAd(adSlot, listener, null, "", false);
            }
        } else if ("__sdk__ssp".equals(platform)) {
            // Only gdt sets an app id; the ssp and tt branches reuse the slot's existing app id.
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.loadFeedAd(adSlot, listener, null, source, false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadFeedAd(adSlot, listener, null, source, false);
        }

    }

    @Override
    public boolean isFinished() {
        return loaded;
    }

    @Override
    public void onRewardVideoReady(List<String> platforms, UnionRewardVideoAd videoAd) {

    }

    @Override
    public boolean onErrorCode(int code, String message) {
        return false;
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdReady(Object ad) {

    }

}
