package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the TT ad SDK's native draw-video ad, by the rules of standin.StandInAd: the registered
 * container reports the show, every registered view a creative click, and the ad view is the video.
 */
public final class TTDrawFeedAd extends StandInAd implements TTFeedAd {
    private AdInteractionListener interactionListener;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    TTDrawFeedAd(Context context, String appId, String unitId) {
        super(context, appId, unitId);
        watch(view, true);
    }

    /**
     * Does nothing in this stub, while in the TT SDK it sets whether a tap can pause the draw
     * video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        return view;
    }

    public TTImage getIcon() {
        return new TTImage(getIconUrl());
    }

    public Bitmap getAdLogo() {
        // A blank 1x1 bitmap here, where the TT SDK returns its ad logo image.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public TTImage getVideoCoverImage() {
        return new TTImage(getIconUrl());
    }

    public String getButtonText() {
        return isDownloadAd() ? "立即下载" : "查看详情";
    }

    public int getInteractionType() {
        return isDownloadAd() ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        watch(container, false);
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        clickable(views);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    protected void onShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    protected void onClick(View v) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(v, this);
        }
    }

    @Override
    protected void onVideoStart() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    @Override
    protected void onVideoPause() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused(this);
        }
    }

    @Override
    protected void onVideoResume() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(this);
        }
    }

    @Override
    protected void onVideoComplete() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete(this);
        }
    }

    @Override
    protected void onDownloadActive() {
        if (downloadListener != null) {
            // Fixed counts of 50 of 100 bytes, where the SDK reports the real download progress.
            downloadListener.onDownloadActive(100, 50, getPackageName() + ".apk", getTitle());
        }
    }

    @Override
    protected void onDownloadFinished() {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(100, getPackageName() + ".apk", getTitle());
        }
    }
}
