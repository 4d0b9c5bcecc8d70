package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The SDK's dialogs.
 */
public final class UnionSDKDialog {

    /**
     * Builds, without showing, the dialog that asks before a download ad's app is downloaded. It is
     * built on the current activity while one is alive, else on the given context; its buttons call
     * the listener.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // A live activity is preferred because showing an AlertDialog on a non-activity context
        // fails for lack of a window token.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // A destroyed or finishing activity cannot host a new window, so the given context is kept
        // instead.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            context = activity;
        }
        // appName fills the message's format argument; a null appName prints as "null".
        return new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.download_sure_message, adInfo.appName))
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog on their own after this call. A
                        // cancel by back press or outside touch calls neither listener method.
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }
}
