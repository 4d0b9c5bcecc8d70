package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the GDT ad SDK's self-render ad loader (draw video and feed), by the rules of
 * standin.StandInAd: an empty position id fails, any other fills with one ad.
 */
public final class NativeUnifiedAD {
    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Only the position id decides the answer; nothing is fetched.
     */
    public void loadData() {
        StandInAd.answer(posId, () -> listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(context, appId, posId))),
                () -> listener.onNoAD(new AdError(StandInAd.NO_AD, "no ad for an empty position id")));
    }

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }
}
