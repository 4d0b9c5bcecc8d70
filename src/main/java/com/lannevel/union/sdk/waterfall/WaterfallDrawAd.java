/*
 * Each loadFromSource call takes one entry off the list and hands the slot to that entry's
 * platform loader, with this object as the AdLoadCallback. A failure comes back through
 * AdLoadCallback.loadNext and starts the next step, until the list is empty. The list and the slot
 * are both changed in place, so the caller's list is used up and one instance serves one run.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.GdtAdLoader;
import com.lannevel.union.sdk.adapter.KsAdLoader;
import com.lannevel.union.sdk.adapter.SspAdLoader;
import com.lannevel.union.sdk.adapter.TtAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * Draw-video waterfall, built like WaterfallInteractionAd: each step reads and removes the list head
 * on a pool thread, copies the entry onto the slot (slot type too), then posts the platform load to
 * the main thread.
 */
public final class WaterfallDrawAd implements AdLoadCallback {

    UnionAdSlot adSlot;
    boolean firstRequest;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    List<AdSetting.Data.As.Wf.So> waterfallList;
    /**
     * Bound to the main looper, so platform loads start on the main thread whatever pool thread
     * ran the step.
     */
    Handler handler;

    public WaterfallDrawAd(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
        this.waterfallList = waterfallList;
        this.firstRequest = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadFromSource(final String source) {
        // With no list, an empty one, no slot or no listener, the method just returns; no onError
        // is sent from here.
        if (adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0) {
            return;
        }
        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + waterfallList.size());
        // The size 6 takes effect only if this call creates the shared pool; later calls reuse the
        // size of the first.
        ExecutorServiceFactory.getThreadPool(6).submit(new Runnable() {
            @Override
            public void run() {
                final AdSetting.Data.As.Wf.So entry = waterfallList.remove(0);
                final String platform = entry.getId();
                adSlot.setAdCount(1);
                // The position becomes a string, so pos 2 gives "2", which AdInfo later copies as
                // wfSort.
                adSlot.setWf_sort(entry.getPos() + "");
                adSlot.setWf_switch("1");
                adSlot.setValid_time(entry.getVt());
                adSlot.setSlotType(entry.getSt());
                adSlot.setCpm(entry.getCpm());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adSlot.setUnitId(entry.getSi());
                        adSlot.setAppId(AdUnionTool.getAdTool().getAppId(platform));
                        // A platform id that matches none of the four starts no load, so this step
                        // ends without any callback.
                        if ("tt".equals(platform)) {
                            TtAdLoader.loadDrawVideoAd(adSlot, listener, WaterfallDrawAd.this, source, firstRequest);
                        } else if ("ks".equals(platform)) {
                            KsAdLoader.loadDrawVideoAd(adSlot, listener, WaterfallDrawAd.this, source, firstRequest);
                        } else if ("gdt".equals(platform)) {
                            GdtAdLoader.loadDrawVideoAd(adSlot, listener, WaterfallDrawAd.this, source, firstRequest);
                        } else if ("ssp".equals(platform)) {
                            SspAdLoader.loadDrawVideoAd(adSlot, listener, WaterfallDrawAd.this, source, firstRequest);
                        }
                    }
                });
            }
        });
    }

    /** The draw waterfall has no fallback unit: it loads only from its list. */
    @Override
    public void loadAdUnit(String platform, String source) {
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
        // True once the list is empty, which makes loadNext leave the last error to the listener.
        return adSlot == null || listener == null || waterfallList == null || waterfallList.size() == 0;
    }
}
