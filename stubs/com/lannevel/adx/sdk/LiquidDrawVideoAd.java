package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import java.util.Collections;

import standin.StandInAd;

/**
 * Stand-in for the ADX SDK's draw-video ad: its view is a VideoView that startVideo starts; render
 * reports success after a main-looper post; attaching the view reports a show, clicking it a click.
 */
public final class LiquidDrawVideoAd extends StandInAd {
    private final VideoView videoView;
    private InteractionListener listener;

    LiquidDrawVideoAd(Context context, String appId, String unitId) {
        super(context, appId, unitId);
        videoView = new VideoView(context);
        watch(videoView, false);
        clickable(Collections.<View>singletonList(videoView));
    }

    public View getView() {
        return videoView;
    }

    /** Length in seconds. */
    public double getDuration() {
        return getVideoDuration();
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        renderLater();
    }

    public void startVideo() {
        videoView.start();
    }

    @Override
    public void destroy() {
        videoView.stopPlayback();
        super.destroy();
    }

    @Override
    protected void onRendered(float widthDp, float heightDp) {
        if (listener != null) {
            listener.onRenderSuccess(videoView, widthDp, heightDp);
        }
    }

    @Override
    protected void onShow() {
        if (listener != null) {
            listener.onAdShow(videoView, 0);
        }
    }

    @Override
    protected void onClick(View v) {
        if (listener != null) {
            listener.onAdClicked(v, 0);
        }
    }

    public interface InteractionListener {
        void onAdClicked(View view, int adPatternType);

        void onAdShow(View view, int adPatternType);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
