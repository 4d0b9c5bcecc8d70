package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.WaterfallDrawAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one preloaded draw ad per slot id. Each draw ad's exposure asks for the next one, which the
 * host takes with getDrawAd.
 */
public final class AdPreloadManager {

    private static final AdPreloadManager instance = new AdPreloadManager();
    /**
     * A concurrent map, since stores come from load callbacks while the host takes ads out through
     * getDrawAd.
     */
    private final Map<String, UnionDrawVideoAd> drawAds = new ConcurrentHashMap<>();

    public static AdPreloadManager getInstance() {
        return instance;
    }

    /**
     * Runs the slot's draw waterfall from the ADX setting on a fresh slot with the same slot id and
     * scene, and keeps what loads in place of any earlier one.
     */
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        final String slotId = adSlot.getSlotId();
        // A fresh slot, so the waterfall's per-entry writes (unit id, cpm, slot type, app id)
        // never touch the caller's slot.
        UnionAdSlot preloadSlot = new UnionAdSlot();
        preloadSlot.setSlotId(slotId);
        preloadSlot.setScene(adSlot.getScene());
        new WaterfallDrawAd(preloadSlot, AdTool.getAdTool().getAdxManager().getWfList(slotId), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onAdLoad(List<UnionDrawVideoAd> drawVideoAds) {
                // Only the first loaded ad is kept. An empty result leaves any earlier ad in
                // place.
                if (!drawVideoAds.isEmpty()) {
                    drawAds.put(slotId, drawVideoAds.get(0));
                }
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "draw广告位 " + slotId + " 预加载失败 " + code + ":" + message);
            }
        }).loadFromSource("");
    }

    /** Hands the kept ad over once, while it is valid; else null. */
    public UnionDrawVideoAd getDrawAd(String slotId) {
        // Removing rather than getting means each kept ad is handed out at most once, and an
        // expired one is dropped, not kept.
        UnionDrawVideoAd drawAd = drawAds.remove(slotId);
        if (drawAd != null && drawAd.isValid()) {
            return drawAd;
        }
        return null;
    }
}
