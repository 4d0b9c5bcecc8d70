package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;

import standin.StandInAd;

/**
 * Stand-in for the KS ad SDK's draw-video ad, by the rules of standin.StandInAd: its draw view reports
 * the show when attached, plays the video while attached and reports its clicks.
 */
public final class KsDrawAd extends StandInAd {
    private AdInteractionListener listener;

    KsDrawAd(Context context, String appId, String posId) {
        super(context, appId, posId);
        watch(view, true);
        clickable(Collections.singletonList(view));
    }

    /** The same draw view on every call; the stand-in makes it once, with the load's context. */
    public View getDrawView(Context context) {
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void onClick(View v) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    protected void onVideoStart() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    @Override
    protected void onVideoPause() {
        if (listener != null) {
            listener.onVideoPlayPause();
        }
    }

    @Override
    protected void onVideoResume() {
        if (listener != null) {
            listener.onVideoPlayResume();
        }
    }

    @Override
    protected void onVideoComplete() {
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
