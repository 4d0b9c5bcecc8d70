package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in base shared by the ad SDK stand-ins under stubs/ (TT, GDT, KS, Noah, SMB and the ADX); it is
 * none of those SDKs' code. One set of plain rules, computed from the request, with no network: a load
 * whose unit id is empty or null fails, any other fills with an ad whose fields derive from the unit id
 * (a unit id starting with "app" gives a download ad); both answers come after a main-looper post. The
 * ad reports a show when its watched view is first attached to a window and a click when a registered
 * view is clicked; a video ad plays while its view is attached (start, pause on detach, resume on
 * re-attach, complete once its duration has played); a download ad's first click reports its download
 * active, and finished after a main-looper post.
 */
public abstract class StandInAd {
    public static final long DURATION_MILLIS = 15000;
    public static final int NO_AD = 40004;
    private static int loadCount;

    protected final Context context;
    protected final String unitId;
    /** The ad's own view: a placeholder showing its title. */
    protected final View view;
    private final String id;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;
    private boolean started;
    private boolean downloading;
    private long played;
    private long playingSince = -1;
    private final Runnable completion = () -> {
        played = DURATION_MILLIS;
        playingSince = -1;
        onVideoComplete();
    };

    protected StandInAd(Context context, String appId, String unitId) {
        this.context = context;
        this.unitId = unitId;
        this.id = appId + "-" + unitId + "-" + (++loadCount);
        TextView text = new TextView(context);
        text.setText(getTitle());
        view = text;
    }

    /** Answers a load after a main-looper post: fail for an empty or null unit id, else fill. */
    public static void answer(String unitId, Runnable fill, Runnable fail) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(unitId) ? fail : fill);
    }

    /** Posts a render, then reports it with the screen's size in dp. */
    protected void renderLater() {
        handler.post(() -> {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            onRendered(metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
        });
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return "Ad " + unitId;
    }

    public String getDescription() {
        return "About " + unitId;
    }

    public String getIconUrl() {
        return "file:///android_asset/" + unitId + ".png";
    }

    public String getPackageName() {
        return "app." + unitId;
    }

    /** Video length in seconds. */
    public double getVideoDuration() {
        return DURATION_MILLIS / 1000.0;
    }

    protected boolean isDownloadAd() {
        return unitId.startsWith("app");
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Reports a show on the view's first attach; a video view also plays while attached. */
    protected void watch(View watched, final boolean video) {
        watched.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    onShow();
                }
                if (video) {
                    play();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (video) {
                    pause();
                }
            }
        });
    }

    protected void clickable(List<View> views) {
        for (View clicked : views) {
            clicked.setOnClickListener(this::click);
        }
    }

    private void click(View v) {
        onClick(v);
        if (isDownloadAd() && !downloading) {
            downloading = true;
            onDownloadActive();
            handler.post(this::onDownloadFinished);
        }
    }

    protected void play() {
        if (playingSince >= 0 || played >= DURATION_MILLIS) {
            return;
        }
        playingSince = SystemClock.uptimeMillis();
        if (started) {
            onVideoResume();
        } else {
            started = true;
            onVideoStart();
        }
        handler.postDelayed(completion, DURATION_MILLIS - played);
    }

    protected void pause() {
        if (playingSince < 0) {
            return;
        }
        handler.removeCallbacks(completion);
        played += SystemClock.uptimeMillis() - playingSince;
        playingSince = -1;
        onVideoPause();
    }

    /** Shows the ad over the activity, as an interstitial does. */
    protected void popup(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    protected void onRendered(float widthDp, float heightDp) {
    }

    protected void onShow() {
    }

    protected void onClick(View v) {
    }

    protected void onVideoStart() {
    }

    protected void onVideoPause() {
    }

    protected void onVideoResume() {
    }

    protected void onVideoComplete() {
    }

    protected void onDownloadActive() {
    }

    protected void onDownloadFinished() {
    }
}
