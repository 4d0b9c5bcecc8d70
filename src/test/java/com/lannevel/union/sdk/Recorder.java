/*
 * A single test listener that implements every callback interface of a draw-video ad, its loader
 * and the download dialog, turning each call into a short name so a test can assert the exact
 * order of events. Loaded ads collect separately in ads. The last successful render keeps its view
 * and size for identity and size checks.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

import java.util.ArrayList;
import java.util.List;

/** Records, by name, each call a draw ad, a draw loader or the download dialog makes to its listener. */
public final class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener, UnionDrawVideoAd.UnionDrawVideoAdListener,
        UnionSDKDialog.OnDownloadDialogBtnClickListener {
    /**
     * Names in call order; tests compare it with a whole expected list, so one extra or missing
     * callback fails them.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Filled only by onAdLoad, never by calls; TestSupport.loadDraw reads its first entry and
     * fails if a load ended in onError instead.
     */
    public final List<UnionDrawVideoAd> ads = new ArrayList<>();
    /**
     * Last view passed to onRenderSuccess, null until a render succeeds; tests assertSame it with
     * getDrawView.
     */
    public View rendered;
    public float width;
    public float height;

    @Override
    public void onAdClick(View view, int type) {
        calls.add("click");
    }

    @Override
    public void onAdShow(View view, int type) {
        calls.add("show");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        calls.add("renderFail");
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        calls.add("render");
        rendered = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onVideoLoad() {
        calls.add("load");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        calls.add("error");
    }

    @Override
    public void onVideoAdStartPlay() {
        calls.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        calls.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        calls.add("continue");
    }

    /**
     * Records nothing, so no expected list has to count progress ticks.
     */
    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
        calls.add("complete");
    }

    @Override
    public void onTitleClick(int type) {
        // The type is part of the name, e.g. a title tap of type 4 records "title:4", so tests can
        // check which item was tapped.
        calls.add("title:" + type);
    }

    @Override
    public void onDownload() {
        calls.add("download");
    }

    @Override
    public void onCancel() {
        calls.add("cancel");
    }

    @Override
    public void onAdLoad(List<UnionDrawVideoAd> drawVideoAds) {
        ads.addAll(drawVideoAds);
    }

    @Override
    public void onError(int code, String message) {
        // Named "loadError" so a failed load is not confused with onVideoError's "error".
        calls.add("loadError");
    }
}
