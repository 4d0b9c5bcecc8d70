/*
 * Walks a server-supplied waterfall of splash-ad sources, one entry per loadFromSource call. Each
 * call reads and removes the head entry on the calling thread and copies its position, validity
 * time and cpm onto the shared slot. It then posts to the main looper to set the entry's unit id
 * and app id and start the matching network's splash load, passing this object as the callback.
 * isFinished turns true once the list is empty or an input is null. loadAdUnit is a fallback path
 * that looks up the unit id by slot id and passes no callback.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.NoahAdLoader;
import com.lannevel.union.sdk.adapter.SmbAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;

import java.util.List;

public final class WaterfallSplashAd implements AdLoadCallback {

    UnionAdSlot adSlot;
    /**
     * Set true in the constructor and never reassigned here, so every loader call passes true.
     */
    boolean firstRequest;
    /**
     * Forwarded to every splash loader except ks, whose call takes no timeout.
     */
    long timeoutMillis;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * The caller's list is stored by reference, so loadFromSource shortens that same list.
     */
    private List<AdSetting.Data.As.Wf.So> waterfallList;
    private Handler handler;


    public WaterfallSplashAd(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList,
                             UnionSplashAd.UnionSplashAdListener listener, long timeoutMillis) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.waterfallList = waterfallList;
        this.firstRequest = true;
        this.timeoutMillis = timeoutMillis;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadFromSource(final String source) {
        // An empty list or a null input starts nothing and reports nothing to the listener.
        if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + waterfallList.size());
        // Unlike the interaction waterfall, the head is read on the calling thread and no slot
        // type is copied from the entry.
        final String platform = waterfallList.get(0).getId();
        final String unitId = waterfallList.get(0).getSi();

        BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + adSlot.getSlotId() + " 用 " + platform + " 补余 unitId=" + unitId);
        adSlot.setAdCount(1);
        // The position becomes a string by concatenation, for example 2 becomes "2".
        adSlot.setWf_sort(waterfallList.get(0).getPos() + "");
        adSlot.setWf_switch("1");
        adSlot.setValid_time(waterfallList.get(0).getVt());
        adSlot.setCpm(waterfallList.get(0).getCpm());
        // Removing the head moves the next call to the next entry. With two entries, two calls run
        // before isFinished returns true.
        waterfallList.remove(0);

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The network load runs on the main thread. The unit id and platform were captured as
        // finals before the removal.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unit id comes directly from the entry rather than from the slot-id lookup.
                adSlot.setUnitId(unitId);
                // Six platform ids are recognised. Any other id consumes the entry without
                // starting a load.
                if ("gdt".equals(platform)) {
                    //瀑布流加载gdt开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, timeoutMillis, firstRequest);
                } else if ("tt".equals(platform)) {
                    //瀑布流加载ttAdn开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, timeoutMillis, firstRequest);
                } else if ("ks".equals(platform)) {
                    //瀑布流加载ks开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // The ks splash loader is called without timeoutMillis.
                    KsAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, firstRequest);
                } else if ("noah".equals(platform)) {
                    //瀑布流加载noah开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, timeoutMillis, firstRequest);
                } else if ("ssp".equals(platform)) {
                    //瀑布流加载ssp开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, timeoutMillis, firstRequest);
                } else if ("smb".equals(platform)) {
                    //瀑布流加载SMB开屏广告位广告
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.loadSplashAd(adSlot, listener, WaterfallSplashAd.this, source, timeoutMillis, firstRequest);
                }
            }
        });
    }

    @Override
    public void loadAdUnit(final String platform, String source) {
        if (adSlot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + adSlot.getSlotId() + " 用 " + platform + " 补余");
        adSlot.setAdCount(1);

        // Prefixed ids mark the fallback path. Only gdt sets an app id, and all three branches
        // pass the caller's source.
        if ("__sdk__gdt".equals(platform)) {
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(adSlot, listener, null, source, timeoutMillis, firstRequest);
        } else if ("__sdk__ks".equals(platform)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KsAdLoader.loadSplashAd(adSlot, listener, null, source, firstRequest);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TtAdLoader.loadSplashAd(adSlot, listener, null, source, timeoutMillis, firstRequest);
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
        // Stays false while any entry remains, regardless of whether an earlier load succeeded.
        if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return true;
        }
        return false;
    }

}
