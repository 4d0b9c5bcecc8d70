package com.lannevel.union.sdk.adapter;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.AdLoadCallback;

import java.util.List;

import smb.SmbSplashAd;

/**
 * Loads SMB splash ads with the slot's app id and unit id. A filled ad goes to the listener's
 * onAdLoad; after a failure an unfinished callback loads its next entry, else the listener gets
 * onError.
 */
public final class SmbAdLoader {

    /**
     * timeoutMillis and firstRequest do not reach SmbSplashAd.load. The context is null before
     * init.
     */
    public static void loadSplashAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoadCallback callback, final String source, long timeoutMillis, boolean firstRequest) {
        SmbSplashAd.load(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), new SmbSplashAd.Listener() {
            @Override
            public void onError(int code, String message) {
                // The host sees this error only when loadNext returns false. Otherwise this
                // request stays silent.
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(final List<SmbSplashAd> ads) {
                // Only the first ad is used, read when the host asks for the view. An empty list
                // throws IndexOutOfBoundsException at that point.
                listener.onAdLoad(new UnionSplashAd() {
                    @Override
                    public View getSplashView() {
                        return ads.get(0).getView();
                    }
                });
            }
        });
    }
}
