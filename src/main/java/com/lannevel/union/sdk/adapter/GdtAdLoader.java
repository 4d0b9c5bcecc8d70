/*
 * Each public method builds a platform listener, starts the GDT load and returns at once; the
 * result arrives later in that listener. Splash, interaction and banner wrap only the first
 * returned ad, while feed and draw wrap each one. Every failure path calls
 * AdLoadCallback.loadNext(callback, source) first and reports onError to the host listener only
 * when that returns false. All loads read the context kept by AdUnionTool, so its init must have
 * run.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADData;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads GDT ads with the slot's app id and unit id: express ads for splash, interaction, banner and
 * feed, self-render ads for the type-one feed and for draw video. A filled ad goes to the listener's
 * onAdLoad; after a failure an unfinished callback loads its next entry, else the listener gets
 * onError.
 */
public final class GdtAdLoader {

    /**
     * Shared by the four express formats. The app id and unit id come from the slot the waterfall
     * filled, and getContext returns null until AdUnionTool.init has run.
     */
    private static void loadExpressAd(UnionAdSlot adSlot, NativeExpressAD.NativeExpressADListener listener) {
        new NativeExpressAD(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), listener).loadAD();
    }

    public static void loadSplashAd(UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoadCallback callback, final String source, long timeoutMillis, boolean firstRequest) {
        loadExpressAd(adSlot, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(final List<NativeExpressADData> ads) {
                listener.onAdLoad(new UnionSplashAd() {
                    @Override
                    public View getSplashView() {
                        // Reads the first ad each time the view is asked for, not at load; any
                        // further ads in the list are ignored.
                        return ads.get(0).getAdView();
                    }
                });
            }

            @Override
            public void onNoAD(AdError error) {
                // When loadNext returns true, another entry is being tried and this failure stays
                // silent. For example, with a gdt entry at sort 1 and a tt entry at sort 2, a
                // no-fill here lets the tt entry answer before the host sees any error.
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadInteractionAd(UnionAdSlot adSlot, final UnionInteractionAd.UnionInteractionAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadExpressAd(adSlot, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(final List<NativeExpressADData> ads) {
                listener.onAdLoad(new UnionInteractionAd() {
                    @Override
                    public void show(Activity activity) {
                        // Showing waits for the host's call and uses the activity the host passes.
                        ads.get(0).show(activity);
                    }
                });
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadBannerAd(UnionAdSlot adSlot, final UnionBannerAd.UnionBannerAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadExpressAd(adSlot, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(final List<NativeExpressADData> ads) {
                listener.onAdLoad(new UnionBannerAd() {
                    @Override
                    public View getBannerView() {
                        return ads.get(0).getAdView();
                    }
                });
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    public static void loadFeedAd(UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        loadExpressAd(adSlot, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADData> ads) {
                // One wrapper per express ad, each capturing its own loop variable. An empty list
                // still reaches onAdLoad as an empty list rather than onError.
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (final NativeExpressADData ad : ads) {
                    feedAds.add(new UnionFeedAd() {
                        @Override
                        public View getFeedView() {
                            return ad.getAdView();
                        }
                    });
                }
                listener.onAdLoad(feedAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        });
    }

    /**
     * The self-render feed: each ad's view is a container holding its title, bound to the SDK so
     * that a tap on the title is the ad's click.
     */
    public static void loadFeedAdForTypeOne(UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener listener, final AdLoadCallback callback, final String source) {
        // Read once so the containers, title views and binding below all use the same application
        // context.
        final Context context = AdUnionTool.getAdTool().getContext();
        // Calling loadData on the built object starts the request; the listener answers later.
        new NativeUnifiedAD(context, adSlot.getAppId(), adSlot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionFeedAd> feedAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // Each ad gets its own container and title view, so every UnionFeedAd returns
                    // a different view.
                    final FrameLayout container = new FrameLayout(context);
                    TextView title = new TextView(context);
                    title.setText(ad.getTitle());
                    container.addView(title);
                    // Only the title is passed as a click view, with no layout parameters and an
                    // empty second view list. The container returned to the host is the bound one.
                    ad.bindAdToView(context, container, null, Collections.<View>singletonList(title), new ArrayList<View>());
                    feedAds.add(new UnionFeedAd() {
                        @Override
                        public View getFeedView() {
                            return container;
                        }
                    });
                }
                listener.onAdLoad(feedAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData();
    }

    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final AdLoadCallback callback, final String source, boolean firstRequest) {
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                for (NativeUnifiedADData ad : ads) {
                    // A new AdInfo per ad, tagged "gdt", so each draw ad carries its own id, title
                    // and slot details.
                    AdInfo adInfo = new AdInfo(adSlot, "gdt");
                    adInfo.id = ad.getId();
                    adInfo.title = ad.getTitle();
                    // Falls back to the title when the ad has no app info.
                    adInfo.appName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : ad.getTitle();
                    adInfo.iconUrl = ad.getIconUrl();
                    adInfo.packageName = ad.getPackageName();
                    // Scaled by 1000 and truncated by the cast: 15.5 becomes 15500, and 2.0004
                    // becomes 2000.
                    adInfo.duration = (int) (ad.getVideoDuration() * 1000);
                    // Unlike the ssp loader, this also passes the slot's scene to the wrapper.
                    drawAds.add(new UnionDrawVideoAdImpl(ad, adInfo, adSlot.getScene(), adSlot));
                }
                // The whole batch goes to the host in one call.
                listener.onAdLoad(drawAds);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!AdLoadCallback.loadNext(callback, source)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData();
    }
}
