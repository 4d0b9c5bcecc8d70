/*
 * Walks a server-supplied waterfall of interaction-ad sources, one entry per loadFromSource call.
 * Each call reads and removes the head entry on a pool thread and copies its position, validity
 * time, slot type and cpm onto the shared slot. It then posts to the main looper, which sets the
 * entry's unit id and app id and calls the matching network loader with this object as the
 * callback. isFinished turns true once the list is empty or a required input is null, so the
 * caller can stop. loadAdUnit is a separate fallback path that looks up the unit id by slot id and
 * passes no callback.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

public final class WaterfallInteractionAd implements AdLoadCallback {

    UnionAdSlot adSlot;
    /**
     * Set true in the constructor and never changed here, so every load from this object passes
     * true.
     */
    boolean firstRequest;
    UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Consumed from the front by loadFromSource. The caller's list object itself is shortened,
     * since the constructor stores the reference it was given.
     */
    List<AdSetting.Data.As.Wf.So> waterfallList;
    /**
     * Network loaders are started through this handler, so they run on the main thread even though
     * the list is read on a pool thread.
     */
    Handler handler;


    public WaterfallInteractionAd(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.waterfallList = waterfallList;
        this.firstRequest = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadFromSource(final String source) {
        // Nothing is loaded and no listener call is made when the list is empty or any input is
        // null.
        if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + waterfallList.size());
        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
            @Override
            public void run() {
                // Platform and unit id are captured into finals before remove(0) shifts the list,
                // because the posted Runnable needs them.
                final String platform = waterfallList.get(0).getId();
                final String unitId = waterfallList.get(0).getSi();
                BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + unitId + " 用 " + platform + " 补余");
                adSlot.setAdCount(1);
                // The integer position becomes a string by concatenation, for example 3 becomes
                // "3".
                adSlot.setWf_sort(waterfallList.get(0).getPos() + "");
                adSlot.setWf_switch("1");
                adSlot.setValid_time(waterfallList.get(0).getVt());
                adSlot.setSlotType(waterfallList.get(0).getSt());
                adSlot.setCpm(waterfallList.get(0).getCpm());
                // Dropping the head makes the next call take the next entry. A three-entry list
                // allows three calls before isFinished returns true.
                waterfallList.remove(0);

                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The unit id comes from the waterfall entry itself, not from the slot-id
                        // lookup used in loadAdUnit.
                        adSlot.setUnitId(unitId);
                        // An unrecognised platform id consumes the entry but starts no load and
                        // triggers no callback here.
                        if ("gdt".equals(platform)) {
                            //瀑布流加载gdt插屏广告位广告
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                            GdtAdLoader.loadInteractionAd(adSlot, listener, WaterfallInteractionAd.this, source, firstRequest);
                        } else if ("ssp".equals(platform)) {
                            //瀑布流加载ssp插屏广告位广告
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                            SspAdLoader.loadInteractionAd(adSlot, listener,WaterfallInteractionAd.this, source, firstRequest);
                        } else if ("tt".equals(platform)) {
                            //瀑布流加载ttAdn插屏广告位广告
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                            // tt and ks receive an empty source, while gdt and ssp receive the
                            // caller's source.
                            TtAdLoader.loadInteractionAd(adSlot, listener, WaterfallInteractionAd.this, "", firstRequest);
                        } else if ("ks".equals(platform)) {
                            //瀑布流加载ks插屏广告位广告
                            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                            KsAdLoader.loadInteractionAd(adSlot, listener, WaterfallInteractionAd.this,"", firstRequest);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadAdUnit(String platform, String source) {
        if (adSlot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "插屏广告位 " + adSlot.getSlotId() + " 用 " + platform + " 补余");
        adSlot.setAdCount(1);

        // Fallback platforms carry a "__sdk__" prefix, unlike the bare ids in waterfall entries.
        // Only gdt sets an app id here.
        if ("__sdk__gdt".equals(platform)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadInteractionAd(adSlot, listener, null, "", true);
        } else if ("__sdk__ks".equals(platform)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadInteractionAd(adSlot, listener, null,"", true);
        } else if ("__sdk__ssp".equals(platform)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp"));
            SspAdLoader.loadInteractionAd(adSlot, listener, null,"", true);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadInteractionAd(adSlot, listener, null,"", firstRequest);
        }

    }


    @Override
    public boolean onErrorCode(int code, String message) {
        return false;
    }

    @Override
    public void onRewardVideoReady(List<String> platforms, UnionRewardVideoAd videoAd) {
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

    @Override
    public boolean isFinished() {
        // Finished means no entries remain or an input is missing. Starting a load does not count.
        if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return true;
        }
        return false;
    }

}
