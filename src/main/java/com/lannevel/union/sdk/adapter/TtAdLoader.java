/*
 * Every public method builds a fresh TTAdNative from the slot and asks it for one kind of ad by
 * the slot's unit id, answering through an anonymous platform listener. Failures go through
 * AdLoadCallback.loadNext, so a waterfall passed in as the callback moves on before the host hears
 * anything. Successes wrap the platform ads in the SDK's Union types: splash, interaction and
 * banner keep only the first ad, while feed and draw map every ad. Draw ads also get an AdInfo
 * each, and the slot type chooses between two request kinds.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.waterfall.AdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads TT ads with the slot's app id and unit id. A filled ad goes to the listener's onAdLoad; after
 * a failure an unfinished callback loads its next entry, else the listener gets onError.
 */
public final class TtAdLoader {

    /**
     * A new client per request, built on the context AdUnionTool holds and the slot's current app
     * id; nothing is cached, so a waterfall step that set a different app id on the slot gets a
     * client for that id.
     */
    private static TTAdNative adNative(UnionAdSlot adSlot) {
        return new TTAdNative(AdUnionTool.getAdTool().getContext(), adSlot.getAppId());
    }

    public static void loadSplashAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoadCallback callback, final String source, long timeoutMillis, boolean firstRequest) {
        adNative(adSlot).loadExpressAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
            @Override
            public void onError(int code, String message) {
                // loadNext is true when it handed the failure to the waterfall's next entry, so
                // the host listener sees onError only when no callback was given or the callback
                // is finished; the codes of earlier failed entries never reach it.
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(final List<TTNativeExpressAd> ads) {
                // The wrapper holds the whole list but reads only its first ad, and only when the
                // host asks for the view, so the express view is fetched on demand.
                listener.onAdLoad(new UnionSplashAd() {
                    @Override
                    public View getSplashView() {
                        return ads.get(0).getExpressAdView();
                    }
                });
            }
        });
    }

    public static void loadInteractionAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adNative(adSlot).loadExpressAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(final List<TTNativeExpressAd> ads) {
                listener.onAdLoad(new UnionInteractionAd() {
                    @Override
                    public void show(Activity activity) {
                        // The activity comes in at show time, not at load, so the ad can be loaded
                        // before the screen that shows it exists.
                        ads.get(0).showInteractionExpressAd(activity);
                    }
                });
            }
        });
    }

    public static void loadBannerAd(UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adNative(adSlot).loadExpressAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(final List<TTNativeExpressAd> ads) {
                listener.onAdLoad(new UnionBannerAd() {
                    @Override
                    public View getBannerView() {
                        return ads.get(0).getExpressAdView();
                    }
                });
            }
        });
    }

    public static void loadFeedAd(UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        adNative(adSlot).loadExpressAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(List<TTNativeExpressAd> ads) {
                // Every returned ad becomes its own UnionFeedAd, in the platform's order; an empty
                // list reaches the listener as an empty list.
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (final TTNativeExpressAd ad : ads) {
                    feedAds.add(new UnionFeedAd() {
                        @Override
                        public View getFeedView() {
                            return ad.getExpressAdView();
                        }
                    });
                }
                listener.onAdLoad(feedAds);
            }
        });
    }

    /**
     * Slot type 1 loads an express draw ad, any other a native one; both become a UnionDrawVideoAdImpl
     * for the slot.
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        // WaterfallDrawAd copies the slot type from the entry's st; 0 and every value other than 1
        // fall through to the draw-feed request below.
        if (adSlot.getSlotType() == 1) {
            adNative(adSlot).loadExpressAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
                @Override
                public void onError(int code, String message) {
                    if (!AdLoadCallback.loadNext(callback, source)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        // A fresh AdInfo per ad, built inside the callback, so it copies the
                        // slot's unit id, cpm, sort and valid time as they stand when this load
                        // answers.
                        AdInfo adInfo = new AdInfo(adSlot, "tt");
                        adInfo.id = ad.getId();
                        adInfo.title = ad.getTitle();
                        // appName takes the title as well; the download dialog puts appName into
                        // its message.
                        adInfo.appName = ad.getTitle();
                        adInfo.iconUrl = ad.getIconUrl();
                        adInfo.packageName = ad.getPackageName();
                        // Scaled by 1000 into the ms AdInfo keeps and cut toward zero by the cast,
                        // so 15.25 gives 15250.
                        adInfo.duration = (int) (ad.getVideoDuration() * 1000);
                        drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                    }
                    listener.onAdLoad(drawAds);
                }
            });
            // Return so the draw-feed request below is not also started for this slot.
            return;
        }
        adNative(adSlot).loadDrawFeedAd(adSlot.getUnitId(), new TTAdNative.AdListener<TTDrawFeedAd>() {
            @Override
            public void onError(int code, String message) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (TTDrawFeedAd ad : ads) {
                    AdInfo adInfo = new AdInfo(adSlot, "tt");
                    adInfo.id = ad.getId();
                    adInfo.title = ad.getTitle();
                    adInfo.appName = ad.getTitle();
                    // The native ad gives its icon as an image object, so the URL is read from it,
                    // where the express ad above gives the URL directly.
                    adInfo.iconUrl = ad.getIcon().getImageUrl();
                    adInfo.packageName = ad.getPackageName();
                    adInfo.duration = (int) (ad.getVideoDuration() * 1000);
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot));
                }
                listener.onAdLoad(drawAds);
            }
        });
    }
}
