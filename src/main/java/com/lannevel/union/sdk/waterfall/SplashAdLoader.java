/*
 * Loads one splash ad from a fallback network within a caller-given timeout. loadFromSource
 * chooses gdt for a tt source and tt otherwise. It then calls loadAdUnit, which sets that
 * network's unit id on the shared slot and starts the network's splash load with the caller's
 * listener. The timeout is passed through unchanged to both networks. isFinished reports true once
 * any load has been started.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoadCallback {

    private UnionAdSlot adSlot;
    private UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Stored only to be forwarded to the gdt or tt splash loader.
     */
    private long timeoutMillis;
    private boolean loaded;

    public SplashAdLoader(UnionAdSlot adSlot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void loadFromSource(String source) {
        // Set first, so a later early return still counts as finished.
        loaded = true;
        String switchSource = "__sdk__tt";
        // Case is ignored in this check; null falls to tt.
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

        // Unlike the banner and feed loaders, the gdt splash call receives the caller's source
        // rather than an empty string.
        if ("__sdk__gdt".equals(platform)) {
            // Only the gdt path sets an app id here.
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(adSlot, listener, null,source, timeoutMillis, false);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(adSlot, listener, null, source, timeoutMillis, false);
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
