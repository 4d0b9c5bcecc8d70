package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collections;

import standin.StandInAd;

/**
 * Stand-in for the TT ad SDK's express ad (draw video, splash, banner, feed and interstitial), by the
 * rules of standin.StandInAd: render reports success after a main-looper post; the express view
 * reports the show when attached, is the video and reports its clicks.
 */
public final class TTNativeExpressAd extends StandInAd {
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    TTNativeExpressAd(Context context, String appId, String unitId) {
        super(context, appId, unitId);
        watch(view, true);
        clickable(Collections.singletonList(view));
    }

    /**
     * Ignored in this stub, while the TT SDK uses it to let a tap pause the express video.
     */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        return isDownloadAd() ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        renderLater();
    }

    public void showInteractionExpressAd(Activity activity) {
        popup(activity);
    }

    @Override
    protected void onRendered(float widthDp, float heightDp) {
        // Only success is reported: nothing in this stub calls onRenderFail, which the TT SDK
        // calls when rendering fails.
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, widthDp, heightDp);
        }
    }

    @Override
    protected void onShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow(view, getInteractionType());
        }
    }

    @Override
    protected void onClick(View v) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(v, getInteractionType());
        }
    }

    @Override
    protected void onVideoStart() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    @Override
    protected void onVideoPause() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused();
        }
    }

    @Override
    protected void onVideoResume() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay();
        }
    }

    @Override
    protected void onVideoComplete() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    @Override
    protected void onDownloadActive() {
        if (downloadListener != null) {
            // Fixed counts of 50 of 100 bytes, unlike the SDK's real progress.
            downloadListener.onDownloadActive(100, 50, getPackageName() + ".apk", getTitle());
        }
    }

    @Override
    protected void onDownloadFinished() {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(100, getPackageName() + ".apk", getTitle());
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
