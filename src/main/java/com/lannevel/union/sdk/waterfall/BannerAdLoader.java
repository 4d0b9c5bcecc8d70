/*
 * Loads one banner ad from a fallback network. loadFromSource picks the network opposite to the
 * given source (gdt when the source is tt, tt otherwise) and passes it to loadAdUnit. loadAdUnit
 * fills the shared slot with that network's unit id and calls the network's banner loader with the
 * caller's listener. Null is passed where a loader callback could go. isFinished reports true as
 * soon as one load has been started.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class BannerAdLoader implements AdLoadCallback {

    private UnionAdSlot adSlot;
    private UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Set when a load is started, whether or not it succeeds; isFinished returns it as-is.
     */
    private boolean loaded;


    public BannerAdLoader(UnionAdSlot adSlot, UnionBannerAd.UnionBannerAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void loadFromSource(String source) {
        // Set before loadAdUnit runs, so isFinished is true even when loadAdUnit returns early on
        // a null slot or listener.
        loaded = true;
        String switchSource = "__sdk__tt";
        // The check ignores case, so "TT" also switches to gdt. Any other value, including null,
        // keeps tt.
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

        // Only an exact "__sdk__gdt" takes this branch; every other platform string falls through
        // to tt.
        if ("__sdk__gdt".equals(platform)) {
            // Only gdt gets an app id set here; the tt branch leaves whatever app id the slot
            // already holds.
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadBannerAd(adSlot, listener, null, "", false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadBannerAd(adSlot, listener, null, source, false);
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
