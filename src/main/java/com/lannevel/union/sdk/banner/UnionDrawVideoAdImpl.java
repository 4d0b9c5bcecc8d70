/*
 * Wraps one draw-style video ad from one of several networks behind UnionDrawVideoAd, choosing the
 * backing object by the source string ("tt", "ks", "gdt" or "adx") that each constructor sets.
 * setInteractionListener builds or renders the view: it inflates layouts for TT feed and GDT ads,
 * wires each network's callbacks and reports render success to the caller; render then starts ADX
 * playback or runs the TT detail slide animation. Network callbacks are passed on to the caller's
 * InteractionListener and VideoListener and to AdEventReporter, and each show callback also asks
 * AdPreloadManager to preload another draw ad for the same slot. For scene 1 layouts, a one-second
 * CountDownTimer held in a static field counts the AdInfo duration down on a label. release drops
 * views, listeners and that timer, while destroy tears down the GDT and TT feed SDK objects.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadTracker;
import com.lannevel.union.sdk.preload.AdPreloadManager;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Static, so a single timer is shared by every instance: starting a countdown for one ad first
     * cancels whatever timer another ad left here, and release on any instance cancels it for all.
     */
    static CountDownTimer countDownTimer;
    /**
     * Set once by setInteractionListener, which ignores later calls while this is non-null;
     * release sets it back to null.
     */
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;

    AdInfo adInfo;
    UnionAdSlot adSlot;

    /**
     * Selects the layout and behaviour: 1, 2 and 3 take the TT and GDT custom layouts, with 1
     * adding the countdown label and 3 delaying the info panel; any other value takes the full TT
     * detail layout or the GDT detail card.
     */
    int scene;
    /**
     * Wall-clock start of the current play stretch; each pause reports now minus this value as
     * play duration and then resets it to 0.
     */
    long playStartTime = 0;

    /**
     * Holder for the TT feed layout used outside scenes 1–3; render and the close button read it,
     * and the delayed runnables check it for null because release clears it.
     */
    DrawVideoAdViewHolder drawViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Holder for the TT feed layout used in scenes 1–3; the scene 1 countdown writes its time
     * label.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Holder for the GDT layout built by createGdtView; the GDT countdown and status callbacks
     * write its labels.
     */
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Dispatch key compared case-insensitively in each getter and in setInteractionListener; both
     * TT constructors set "tt", so TT methods then test which of ttDrawFeedAd or ttExpressAd is
     * non-null.
     */
    private String source;
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAdData;
    /**
     * Built view for the TT feed and GDT sources, set by setInteractionListener; getDrawView
     * returns it, so it is null until that call.
     */
    private View drawView;
    /**
     * Creation time in milliseconds, the base for isValid and getCacheTime.
     */
    private long createTime = 0;
    /**
     * Detail-row animator for the TT feed layout outside scenes 1–3; render cancels any previous
     * one before loading a new one.
     */
    private Animator slideAnimator;
    /**
     * Milliseconds of countdown left. Each tick subtracts 1000 and a resume starts a new timer
     * from it: a 15000 ms duration paused after five ticks resumes with a 10000 ms timer.
     */
    long remainingTime;

    /**
     * TT feed ad: scene comes from the slot, unlike the KS and GDT constructors, which take it as
     * an argument.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * TT express ad: scene is not set here and stays 0, which no express code path reads.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * KS ad with an explicit scene, which selects the countdown behaviour in the KS play
     * callbacks.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * ADX ad; scene stays 0 and no ADX code path reads it.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * GDT ad with an explicit scene that createGdtView uses to pick which parts of the layout are
     * shown.
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * Example: 28 dp at density 2.625 gives 73.5, plus 0.5 is 74.0, so 74 px; adding 0.5 before
     * the int cast rounds halves up instead of truncating.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // 按照四舍五入取整
        return (int) (dp * density + 0.5f);
    }

    /**
     * Inflates the GDT draw layout, fills it according to scene, binds clicks and media to the GDT
     * SDK, and installs the exposure, click and app-status listener; returns null only when no ad
     * data is given.
     */
    private View createGdtView(final NativeUnifiedADData gdtAdData) {
        if (gdtAdData == null) {
            return null;
        }

        // The context comes from AdUnionTool rather than an activity; the download dialog below
        // also uses it.
        final Context context = AdUnionTool.getAdTool().getContext();

        View drawView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(drawView);

        try {
            // Scene 3 starts with the info panel hidden; onADExposed slides it in later.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the time label only when AdInfo carries a positive duration, since the
            // countdown in onVideoStart only runs in that case.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.duration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(gdtAdData.getTitle());
            }

            // clickableViews receive the SDK's click handling, and creativeViews are passed as the
            // SDK's creative views; both go to bindAdToView below.
            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();

            // Scene 0 replaces the info panel with the detail card, which uses its own app name,
            // description, icon and action views.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                // Prefers the app name from the ad's app info and falls back to AdInfo.appName
                // when that is empty or missing.
                String appName = "";
                if (gdtAdData.getAppMiitInfo() != null) {
                    appName = gdtAdData.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }

                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(gdtAdData.getTitle());
                // App ads get the download label, others the landing label; onADStatusChanged
                // later overwrites this text as download state changes.
                gdtViewHolder.tv_video_ad_action.setText(gdtAdData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickableViews.add(gdtViewHolder.tv_video_ad_action);

                // The icon view is both loaded here and registered as a creative view above.
                Glide.with(context).load(gdtAdData.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Closing only hides the card; the ad stays bound and playing.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(gdtAdData.getTitle());
                gdtViewHolder.ad_action.setText(gdtAdData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                // Writes the icon URL into the shared AdInfo, so any later reader of adInfo sees
                // the GDT icon.
                adInfo.iconUrl = gdtAdData.getIconUrl();
                // For non-app ads the title area is a creative view handled by the SDK; for app
                // ads a tap on the title opens a confirm dialog instead of going straight to the
                // SDK.
                if (!gdtAdData.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is built on every title tap, and the title-click callback
                            // fires with the ad pattern type whether or not the dialog is shown.
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    // Confirming triggers a click on layoutAction, which is
                                    // registered as clickable, so the SDK handles the download as
                                    // if the action button had been tapped.
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(gdtAdData.getAdPatternType());
                            }
                            // Shows the dialog only when a current activity exists and is neither
                            // destroyed nor finishing.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }

                // The action button is clickable for every non-scene-0 ad, app or not.
                clickableViews.add(gdtViewHolder.layoutAction);
            }

            // Any exception while filling or binding is swallowed, so a partly filled view is
            // still returned and the media and event listeners below are still attached.
            gdtAdData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews, creativeViews);
        } catch (Exception e) {
        }

        // 视频类广告
        if (gdtAdData.getAdPatternType() == 2) {
            // Autoplay with sound in the feed, muted on the detail page, with no SDK progress bar.
            final VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            // The media listener handles play timing, the scene 1 countdown, error reporting and
            // completion; the empty callbacks are ignored.
            gdtAdData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoStart() {
                    // Marks the start of a play stretch for the duration report in onVideoPause.
                    playStartTime = System.currentTimeMillis();
                    if (null != videoListener) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // Only scene 1 with a positive AdInfo duration runs the countdown; other
                    // scenes leave the label hidden.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            // Cancels any timer in the shared static field, including one started
                            // by another instance, so only this countdown updates a label.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            // Starting playback resets the countdown to the full AdInfo duration,
                            // even when a previous countdown had time left.
                            remainingTime = adInfo.duration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            // Ticks each 1000 ms. A failed label update is swallowed, so the timer
                            // keeps running.
                            countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        // Kept in step with the timer so that a resume can restart
                                        // from the time still left.
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0s");
                                        } else {
                                            // Integer division truncates, so 14500 ms left shows
                                            // "14s".
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        }
                                    } catch (Exception e) {
                                    }

                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            countDownTimer.start();
                        }
                    }
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (null != videoListener) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (null != videoListener) {
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }
                    // Reports to AdEventReporter using the unit id, the source "gdt", a fixed
                    // event code and "code:message"; this reads adInfo.unitId without a null
                    // check.
                    AdEventReporter.reportError(adInfo.unitId, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoPause() {
                    // Play duration is now minus playStartTime; playStartTime is then reset to 0.
                    AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (null != videoListener) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancels but keeps the timer object; onVideoResume replaces it with a fresh
                    // one built from remainingTime.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (null != videoListener) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    // A resume always starts a new timer when time is left, whatever the scene,
                    // because remainingTime stays 0 unless the scene 1 countdown set it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // Example: 6000 ms left at pause makes a new 6000 ms timer; at 0 or below no
                    // timer is started.
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }

                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    // Completion reports once per callback and notifies the caller before the
                    // label is set.
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (null != videoListener) {
                        videoListener.onVideoAdComplete();
                    }
                    // Completion sets the label to "0s" directly, since the timer's onFinish
                    // leaves it unchanged. After release() there is no label left to set.
                    if (gdtViewHolder != null && gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        // Exposure, click, error and status events from the GDT SDK come back through this
        // listener.
        gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportExposure(adInfo);
                // Each exposure asks the preload manager to preload another draw ad for the same
                // slot.
                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                // Reads the holder at callback time; after release it is null and the slide-in is
                // skipped.
                final RelativeLayout layout = gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null;
                if (layout != null) {
                    try {
                        // Scene 3 timing: 3000 ms after exposure the animation is built, and 500
                        // ms later the panel is made visible and slides up from one panel height
                        // below, taking 400 ms, so it is fully in place about 3.9 s after
                        // exposure.
                        if (scene == 3) {
                            layout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Y moves from 1 (one full own height down) to 0; X does not
                                    // move.
                                    final TranslateAnimation translateAnimation = new TranslateAnimation(
                                            TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                            TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                                    translateAnimation.setDuration(400);

                                    // The panel becomes visible in the same runnable that starts
                                    // the animation, so it never shows at its final position
                                    // before sliding.
                                    layout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            layout.setVisibility(View.VISIBLE);
                                            layout.startAnimation(translateAnimation);
                                        }
                                    }, 500);
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError error) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
                }
            }

            // Keeps the action labels of both layouts in step with the app's download state; only
            // one of them is on screen for a given scene, and exceptions are swallowed.
            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads always show the landing label here.
                    if (!gdtAdData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // Each app status code gets its own label: status 1 shows the open text, 4 a
                    // download percentage, 8 the install text, 0 and 32 the download label, 16 a
                    // retry-download text, and any other code the landing label.
                    switch (gdtAdData.getAppStatus()) {
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            // Example: progress 37 shows the download text followed by 37%.
                            gdtViewHolder.ad_action.setText("下载" + gdtAdData.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + gdtAdData.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {

                }
            }
        });
        return drawView;
    }

    @Override
    public void destroy() {
        // Only the GDT and TT feed objects are destroyed here; release handles the ADX and express
        // objects and the views.
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Whole seconds since creation as text; 2500 ms gives "2".
        return "" + (System.currentTimeMillis() - createTime) / 1000l;
    }

    @Override
    public String getCpm() {
        // "0" when no AdInfo is set, otherwise AdInfo.cpm as stored.
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // Each source returns its own view: ADX and TT express ask the SDK object, KS asks for a
        // view built for the current activity on each call, and TT feed and GDT return drawView,
        // which is null until setInteractionListener has built it.
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getView();
            }
        }
        if (("tt").equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                return drawView;
            }
        }
        if (("tt").equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                return ttExpressAd.getExpressAdView();
            }
        }
        if (("ks").equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
            }
        }
        if (("gdt").equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                return drawView;
            }
        }
        return null;
    }

    @Override
    public String getId() {
        // ADX reads the id from the ad object; every other source reads it from AdInfo; "" when
        // neither is available.
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getId();
            }
        }
        if (("tt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if (("ks").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        if (("gdt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.id;
            }
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 when no AdInfo is set.
        if (adInfo == null) {
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        // Same lookup as getId: ADX from the ad, the rest from AdInfo, "" otherwise.
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getTitle();
            }
        }
        if (("tt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if (("ks").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        if (("gdt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.title;
            }
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // ADX returns the ad's own duration; the rest divide AdInfo.duration by 1000, so 15000
        // gives 15.0.
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                return adxDrawAd.getDuration();
            }
        }
        if (("tt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.duration / 1000.0;
            }
        }
        if (("ks").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.duration / 1000.0;
            }
        }
        if (("gdt").equalsIgnoreCase(source)) {
            if (adInfo != null) {
                return adInfo.duration / 1000.0;
            }
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    @Override
    public boolean isValid() {
        // Default lifetime is 20 × 1000 × 60 = 1,200,000 ms, replaced by a positive
        // AdInfo.validTime. With the default, an ad 1,199,999 ms old is valid and one 1,200,000 ms
        // old is not, since the test is strict.
        long limitTime = 20 * 1000 * 60L;
        if (adInfo != null && adInfo.validTime > 0) {
            limitTime = adInfo.validTime;
        }
        return (System.currentTimeMillis() - createTime) < limitTime;
    }

    @Override
    public void release() {
        // Drops references and stops UI work; the ADX and express objects are destroyed, while the
        // TT feed and KS objects are only dropped.
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Clearing the holders is what the null checks in the delayed runnables and animation
        // listeners rely on.
        drawViewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        // The timer is static, so this also stops a countdown started by another instance.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // With interactionListener back to null, a later setInteractionListener call is no longer
        // ignored.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // Runs only for ADX and TT feed; for other sources it does nothing. The TT path expects
        // setInteractionListener to have built drawViewHolder first.
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // startVideo is posted to the main thread, so render may be called from any thread
                // for ADX.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adxDrawAd.startVideo();
                    }
                });
                return;
            }
        }

        if (("tt").equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                // Scenes 1–3 use the custom layout, which has no slide animation.
                if (scene == 1 || scene == 2 || scene == 3) {
                    return;
                }
                // Cancelling the earlier animator lets render be called again without two
                // animations driving the same row.
                if (slideAnimator != null) {
                    slideAnimator.cancel();
                    slideAnimator = null;
                }
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                // Parks the detail card 1000 px to the left, hidden, so onAnimationEnd can slide
                // it back to 0.
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();

                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();

                drawViewHolder.btn_video_ad_action.setSelected(false);
                // Loads the animator from the animator resource with the AdTool context and
                // targets the detail row.
                slideAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                slideAnimator.setTarget(drawViewHolder.ll_ad_detail);
                slideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // new Handler() binds to the calling thread's Looper, so render must run
                        // on a thread that has one; the button appears 3000 ms after the animation
                        // starts and is selected at 5000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // release() may have cleared the holder while this was pending.
                                if (drawViewHolder == null) {
                                    return;
                                }
                                drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder == null) {
                                    return;
                                }
                                drawViewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the detail row finishes sliding, the card is shown and slides in
                        // from -1000 px over 300 ms. The cancel in release() also ends it, after
                        // the holder is cleared.
                        if (drawViewHolder == null) {
                            return;
                        }
                        drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        // Slides the card from -1000 to 0 over 300 ms.
                        drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                slideAnimator.start();
                return;
            }
        }
    }

    @Override
    public void resume() {
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        // The first non-null listener wins and the view is built once; later calls return at once
        // until release clears the field.
        if (interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if (("adx").equalsIgnoreCase(source)) {
            if (adxDrawAd != null) {
                // Only onRenderSuccess is passed on; ADX show, click and fail callbacks are not
                // sent to the caller.
                adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClicked(View view, int adPatternType) {

                    }

                    @Override
                    public void onAdShow(View view, int adPatternType) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }
                });
                // ADX renders here, and render() later starts its video.
                adxDrawAd.render();
                return;
            }
        }

        if (("tt").equalsIgnoreCase(source)) {
            if (ttDrawFeedAd != null) {
                View view = null;
                // Any scene other than 1, 2 or 3, including 0, builds the full detail layout that
                // render animates.
                if (scene != 1 && scene != 2 && scene != 3) {
                    if (ttDrawFeedAd != null) {
                        final Context context = AdUnionTool.getAdTool().getContext();
                        // Lets the SDK interrupt video playback on this ad.
                        ttDrawFeedAd.setCanInterruptVideoPlay(true);
                        view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                        drawViewHolder = new DrawVideoAdViewHolder(view);
                        drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                        // The SDK's video view is attached to video_layout only after the other
                        // views are filled.
                        View videoView = ttDrawFeedAd.getAdView();
                        // Both avatar and app icon load the icon URL; without one they fall back
                        // to the ad logo bitmap.
                        if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                            Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                        } else {
                            drawViewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                            drawViewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        }
                        if (ttDrawFeedAd.getVideoCoverImage() != null
                                && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                            Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                        }
                        drawViewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                        drawViewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                        drawViewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                        drawViewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                        // Appends an inline logo image to the description: the span covers
                        // characters 1 to 3 of " ad", so the leading space stays as a gap before
                        // the image.
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                        // 28 × 16 dp bounds, converted with dpToPx.
                        drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                        //创建ImageSpan
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        //创建SpannableString对象，以便插入用ImageSpan对象封装的图像
                        SpannableString spannableString = new SpannableString(" ad");
                        //用ImageSpan对象替换"ad"文字
                        spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        //将图像追加到描述文本的最后
                        drawViewHolder.tv_desc.append(spannableString);

                        // Clears video_layout first so only the SDK video view is inside it.
                        drawViewHolder.video_layout.removeAllViews();
                        drawViewHolder.video_layout.addView(videoView);

                        // Progress maximum is the SDK duration times 1000, so 15.5 becomes 15500.
                        drawViewHolder.pb_ad.setMax((int) (ttDrawFeedAd.getVideoDuration() * 1000));
                        // The close button runs render's card animation in reverse, sliding the
                        // card back to -1000 over 300 ms.
                        drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Slides the detail row back only if the card actually
                                        // reached its parked position. A close animation cut short
                                        // leaves the row where it is, and so does release().
                                        if (drawViewHolder != null && drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                            }
                        });
                        drawViewHolder.tv_video_ad_action.setSelected(true);
                        // Button text equal to the view-detail string gets " >" added; other
                        // button texts are shown unchanged.
                        if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        } else {
                            drawViewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                            drawViewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        }

                        // The whole container and both action buttons are clickable, and the
                        // creative list is passed empty.
                        List<View> clickViewList = new ArrayList<>();
                        clickViewList.add(drawViewHolder.layout_container_ad);
                        ArrayList<View> creativeViewList = new ArrayList<>();
                        clickViewList.add(drawViewHolder.btn_video_ad_action);
                        clickViewList.add(drawViewHolder.tv_video_ad_action);
                        // Clicks are reported in onAdCreativeClick; onAdClicked does nothing.
                        ttDrawFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                AdEventReporter.reportClick(adInfo);
                                if (interactionListener != null) {
                                    interactionListener.onAdClick(view, 0);
                                }
                            }

                            // Show is forwarded, reported as show and exposure, and triggers a
                            // preload for the slot.
                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (interactionListener != null) {
                                    interactionListener.onAdShow(null, 0);
                                }
                                AdEventReporter.reportShow(adInfo);
                                AdEventReporter.reportExposure(adInfo);
                                AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                            }
                        });
                        // Video events go to the caller's VideoListener, which is read at callback
                        // time, so setVideoListener may be called before or after this.
                        ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                            @Override
                            public void onVideoLoad(TTFeedAd ad) {
                                if (null != videoListener) {
                                    videoListener.onVideoLoad();
                                }
                            }

                            @Override
                            public void onVideoError(int errorCode, int extraCode) {
                                if (null != videoListener) {
                                    videoListener.onVideoError(errorCode, extraCode);
                                }
                                AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                            }

                            @Override
                            public void onVideoAdStartPlay(TTFeedAd ad) {
                                // This TT layout has no countdown; only play timing is recorded.
                                playStartTime = System.currentTimeMillis();
                                if (null != videoListener) {
                                    videoListener.onVideoAdStartPlay();
                                }
                            }

                            @Override
                            public void onVideoAdPaused(TTFeedAd ad) {
                                // Play duration is now minus playStartTime, and playStartTime
                                // resets to 0.
                                AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                                playStartTime = 0;
                                if (null != videoListener) {
                                    videoListener.onVideoAdPaused();
                                }
                            }

                            @Override
                            public void onVideoAdContinuePlay(TTFeedAd ad) {
                                if (null != videoListener) {
                                    videoListener.onVideoAdContinuePlay();
                                }
                            }

                            @Override
                            public void onProgressUpdate(long current, long duration) {
                                if (null != videoListener) {
                                    videoListener.onProgressUpdate(current, duration);
                                }
                            }

                            @Override
                            public void onVideoAdComplete(TTFeedAd ad) {
                                AdEventReporter.reportVideoComplete(adInfo);
                                if (null != videoListener) {
                                    videoListener.onVideoAdComplete();
                                }
                            }
                        });
                        // A download listener is attached only for download-type ads.
                        if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                                // Per-listener flags: onDownloadActive repeats with progress, so
                                // the start is reported once, and the finish is reported and
                                // recorded once.
                                boolean activeReported;
                                boolean finishedReported;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!activeReported) {
                                        AdEventReporter.reportDownloadStart(adInfo);
                                        activeReported = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    if (!finishedReported) {
                                        AdEventReporter.reportDownloadFinish(adInfo);
                                        if (adInfo != null) {
                                            // Records the finished download under
                                            // AdInfo.packageName when AdInfo is present.
                                            AdDownloadTracker.recordDownload(adInfo.packageName, adInfo);
                                        }
                                        finishedReported = true;
                                    }
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {

                                }
                            });
                        }
                    }
                } else if (ttDrawFeedAd != null) {
                    // Scenes 1–3 use the TT custom layout, which has the same title-dialog and
                    // countdown logic as the GDT layout.
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);

                    // Scene 3 starts with the info panel hidden; onAdShow slides it in.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);

                    View videoView = ttDrawFeedAd.getAdView();
                    if (ttDrawFeedAd.getVideoCoverImage() != null
                            && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Download-type ads get the download label, others the landing label.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);


                    // Scene 1 shows the time label only for a positive AdInfo duration, matching
                    // the countdown condition in onVideoAdStartPlay.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.duration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }

                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<>();

                    // Non-download ads let the title area go through the SDK click list; download
                    // ads open a confirm dialog on title tap.
                    if (ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViewList.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                // Confirming triggers a click on layoutAction, which is in
                                // clickViewList, so the SDK starts the download; the title-click
                                // callback gets the interaction type.
                                final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    // The action area is clickable for every ad type.
                    clickViewList.add(ttViewHolder.layoutAction);
                    // Clicks are reported only in onAdCreativeClick; onAdShow also runs the scene
                    // 3 slide-in.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportExposure(adInfo);
                            AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);

                            // Same timing as the GDT panel: built at 3000 ms, shown and slid up at
                            // 3500 ms, taking 400 ms.
                            final RelativeLayout layout = ttViewHolder != null ? ttViewHolder.adInfoContainer : null;
                            if (layout != null) {
                                try {
                                    if (scene == 3) {
                                        layout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                final TranslateAnimation translateAnimation = new TranslateAnimation(
                                                        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                                        TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                                                translateAnimation.setDuration(400);

                                                layout.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        layout.setVisibility(View.VISIBLE);
                                                        layout.startAnimation(translateAnimation);
                                                    }
                                                }, 500);
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (null != videoListener) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (null != videoListener) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (null != videoListener) {
                                videoListener.onVideoAdStartPlay();
                            }
                            // Same countdown as GDT scene 1, writing ttViewHolder's label;
                            // onVideoAdContinuePlay below only forwards and starts no timer.
                            if (scene == 1) {
                                if (adInfo != null && adInfo.duration > 0) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    remainingTime = adInfo.duration;
                                    countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            try {
                                                remainingTime = remainingTime - 1000;
                                                if (millisUntilFinished < 0) {
                                                    ttViewHolder.ad_video_time.setText("0s");
                                                } else {
                                                    ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                                }
                                            } catch (Exception e) {
                                            }

                                            BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    };
                                    countDownTimer.start();
                                }
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (null != videoListener) {
                                videoListener.onVideoAdPaused();
                            }
                            // Pausing cancels the shared timer but keeps the object and
                            // remainingTime.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (null != videoListener) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (null != videoListener) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (null != videoListener) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            boolean activeReported;
                            boolean finishedReported;

                            @Override
                            public void onIdle() {

                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishedReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        AdDownloadTracker.recordDownload(adInfo.packageName, adInfo);
                                    }
                                    finishedReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }
                        });
                    }

                    // The video view is attached last, after clicks and listeners are registered.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);
                }
                // Both TT feed layouts end here: the built view becomes drawView and render
                // success is reported at once, with width and height of 0.
                drawView = view;
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }

        if (("gdt").equalsIgnoreCase(source)) {
            if (gdtAdData != null) {
                // GDT builds its view synchronously and reports success with zero size.
                drawView = createGdtView(gdtAdData);
                interactionListener.onRenderSuccess(drawView, 0, 0);
                return;
            }
        }

        if (("tt").equalsIgnoreCase(source)) {
            if (ttExpressAd != null) {
                // The express ad renders asynchronously; success or failure reaches the caller
                // through the listener set next.
                ttExpressAd.setCanInterruptVideoPlay(true);
                // Unlike the feed paths, click and show pass on the SDK's view and type.
                ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, msg, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (interactionListener != null) {
                            interactionListener.onRenderSuccess(view, width, height);
                        }
                    }
                });
                // Same forwarding and reporting as the feed video listener, without a countdown.
                ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                        if (null != videoListener) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (null != videoListener) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }
                        AdEventReporter.reportError(adInfo.unitId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        playStartTime = System.currentTimeMillis();
                        if (null != videoListener) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused() {
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (null != videoListener) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay() {
                        if (null != videoListener) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (null != videoListener) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (null != videoListener) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onClickRetry() {

                    }
                });
                // Attached only for download-type express ads, with the same once-only flags.
                if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean activeReported;
                        boolean finishedReported;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishedReported) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null) {
                                    AdDownloadTracker.recordDownload(adInfo.packageName, adInfo);
                                }
                                finishedReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
                // Starts express rendering once all listeners are in place, so no early callback
                // is missed.
                ttExpressAd.render();
                return;
            }
        }

        if (("ks").equalsIgnoreCase(source)) {
            if (ksDrawAd != null) {
                // KS reports render success right away with a freshly requested draw view and size
                // values from UIUtils for the current activity, before its interaction listener is
                // set.
                if (interactionListener != null) {
                    float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                    float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                    interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
                }
                // KS callbacks carry no view, so null and 0 are passed to the caller.
                ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null, 0);
                        }
                        AdEventReporter.reportClick(adInfo);
                    }

                    @Override
                    public void onAdShow() {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportExposure(adInfo);
                        AdPreloadManager.getInstance().preloadDrawAdWf(adSlot);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        playStartTime = System.currentTimeMillis();
                        if (null != videoListener) {
                            videoListener.onVideoAdStartPlay();
                        }
                        BLogger.d("UAD_LOG", "onVideoPlayStart");
                        // Scene 1 with a positive duration restarts the shared countdown from the
                        // full AdInfo duration.
                        if (scene == 1) {
                            if (adInfo != null && adInfo.duration > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                remainingTime = adInfo.duration;
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ksViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }

                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onVideoPlayPause() {
                        BLogger.d("UAD_LOG", "onVideoPlayPause");
                        AdEventReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (null != videoListener) {
                            videoListener.onVideoAdPaused();
                        }
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onVideoPlayResume() {
                        BLogger.d("UAD_LOG", "onVideoPlayResume");
                        if (null != videoListener) {
                            videoListener.onVideoAdContinuePlay();
                        }
                        // Resumes only in scene 1 with time left, building a new timer from
                        // remainingTime.
                        if (scene == 1) {
                            if (adInfo != null && remainingTime > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ksViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception e) {

                                        }

                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (null != videoListener) {
                            videoListener.onVideoAdComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError() {
                        if (null != videoListener) {
                            // The KS error callback has no codes, so a fixed code is passed as
                            // both values and in the report.
                            videoListener.onVideoError(403, 403);
                        }
                        AdEventReporter.reportError(adInfo.unitId, "ks", 60009, 403 + ":" + 403);
                    }
                });
            }
        }
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        // Stored for use by every network's video callbacks; null stops forwarding.
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        // Reads AdInfo.source, which may differ from the source field set by the constructor; null
        // without AdInfo.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }
}
