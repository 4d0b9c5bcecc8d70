package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's native video listener. */
public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoReady();

    void onVideoLoading();

    void onVideoStart();

    void onVideoLoaded(int videoDuration);

    void onVideoError(AdError error);

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();
}
