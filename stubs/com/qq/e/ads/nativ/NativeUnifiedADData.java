package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the GDT ad SDK's self-render ad, a video ad, by the rules of standin.StandInAd: the bound
 * container reports the exposure, the bound views their clicks, and the media view plays the video.
 * A download (app) ad's status goes 0 (not installed), then 4 (downloading, 50%) on the first click,
 * then 8 (downloaded), each change reported through onADStatusChanged.
 */
public final class NativeUnifiedADData extends StandInAd {
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private ViewGroup mediaView;
    private int appStatus;
    private int progress;

    NativeUnifiedADData(Context context, String appId, String posId) {
        super(context, appId, posId);
    }

    public boolean isAppAd() {
        return isDownloadAd();
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new NativeUnifiedADAppMiitInfo("App " + unitId) : null;
    }

    /** 2: a video ad. */
    public int getAdPatternType() {
        return 2;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams, List<View> clickableViews, List<View> creativeViews) {
        watch(container, false);
        List<View> views = new ArrayList<>(clickableViews);
        views.addAll(creativeViews);
        clickable(views);
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        this.mediaView = mediaView;
        mediaListener = listener;
        mediaView.addView(view);
        watch(mediaView, option.autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS);
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Plays on where it paused, while the media view is attached. */
    public void resume() {
        if (mediaView != null && mediaView.isAttachedToWindow()) {
            play();
        }
    }

    @Override
    protected void onShow() {
        if (eventListener != null) {
            eventListener.onADExposed();
        }
    }

    @Override
    protected void onClick(View v) {
        if (eventListener != null) {
            eventListener.onADClicked();
        }
    }

    @Override
    protected void onVideoStart() {
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    @Override
    protected void onVideoPause() {
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    @Override
    protected void onVideoResume() {
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    @Override
    protected void onVideoComplete() {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    }

    @Override
    protected void onDownloadActive() {
        // Progress jumps straight to 50, then 100, unlike a real download's gradual progress.
        setStatus(4, 50);
    }

    @Override
    protected void onDownloadFinished() {
        setStatus(8, 100);
    }

    private void setStatus(int status, int progress) {
        appStatus = status;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }
}
