package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the TT ad SDK's loader, by the rules of standin.StandInAd: an empty code id fails, any
 * other fills with one ad.
 */
public final class TTAdNative {
    private final Context context;
    private final String appId;

    public TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Express ads: draw video, splash, banner, feed and interstitial. */
    public void loadExpressAd(final String codeId, final AdListener<TTNativeExpressAd> listener) {
        StandInAd.answer(codeId, () -> listener.onAdLoad(Collections.singletonList(new TTNativeExpressAd(context, appId, codeId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty code id"));
    }

    public void loadDrawFeedAd(final String codeId, final AdListener<TTDrawFeedAd> listener) {
        StandInAd.answer(codeId, () -> listener.onAdLoad(Collections.singletonList(new TTDrawFeedAd(context, appId, codeId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty code id"));
    }

    public interface AdListener<T> {
        void onError(int code, String message);

        void onAdLoad(List<T> ads);
    }
}
