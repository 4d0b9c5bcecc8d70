package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the GDT ad SDK's express ad loader (splash, banner, feed and interstitial), by the
 * rules of standin.StandInAd: an empty position id fails, any other fills with one ad.
 */
public final class NativeExpressAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Only the position id decides the answer; nothing is fetched.
     */
    public void loadAD() {
        StandInAd.answer(posId, () -> listener.onADLoaded(Collections.singletonList(new NativeExpressADData(context, appId, posId))),
                () -> listener.onNoAD(new AdError(StandInAd.NO_AD, "no ad for an empty position id")));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADData> ads);

        void onNoAD(AdError error);
    }
}
