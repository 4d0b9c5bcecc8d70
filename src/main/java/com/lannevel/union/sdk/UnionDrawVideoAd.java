/*
 * A draw ad comes to the host in a list through UnionDrawVideoAdListener.onAdLoad, one entry per
 * platform ad. The host then sets a VideoListener for playback events and an InteractionListener,
 * whose onRenderSuccess delivers the view to place on screen.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded draw-video ad. setInteractionListener hands the host its view through onRenderSuccess.
 */
public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    /** Whole seconds since the ad was made. */
    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    /** Seconds. */
    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();

    /**
     * Each callback carries the ad's view. onRenderSuccess adds a width and height, and
     * onRenderFail a message and code.
     */
    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    /**
     * The loaders call onError only after AdLoadCallback.loadNext declines to try another entry.
     * They pass the whole filled list to onAdLoad, even an empty one.
     */
    interface UnionDrawVideoAdListener {
        void onAdLoad(List<UnionDrawVideoAd> drawVideoAds);

        void onError(int code, String message);
    }
}
