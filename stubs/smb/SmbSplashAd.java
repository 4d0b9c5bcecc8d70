package smb;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

/**
 * Stand-in for the SMB ad SDK's splash ad, by the rules of standin.StandInAd: an empty slot id fails,
 * any other fills with one ad, whose view is its splash.
 */
public final class SmbSplashAd extends StandInAd {

    private SmbSplashAd(Context context, String appId, String slotId) {
        super(context, appId, slotId);
    }

    public static void load(final Context context, final String appId, final String slotId, final Listener listener) {
        StandInAd.answer(slotId, () -> listener.onLoad(Collections.singletonList(new SmbSplashAd(context, appId, slotId))),
                () -> listener.onError(StandInAd.NO_AD, "no ad for an empty slot id"));
    }

    public View getView() {
        return view;
    }

    public interface Listener {
        void onError(int code, String message);

        void onLoad(List<SmbSplashAd> ads);
    }
}
