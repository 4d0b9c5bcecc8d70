/*
 * Checks that showDownloadSureDialog, given only the application context, builds its dialog on the
 * running activity and names the app in the message. Its positive button calls onDownload and its
 * negative button onCancel. A fresh dialog is built for each button, and the recorder's list shows
 * each click reached the listener once.
 */
package com.lannevel.union.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnionSDKDialogTest {

    @Test
    public void theDialogIsBuiltOnTheCurrentActivityNamesTheAppAndItsButtonsCallTheListener() {
        Activity activity = TestSupport.start();
        AdInfo adInfo = new AdInfo(new UnionAdSlot(), "tt");
        adInfo.appName = "Game";
        Recorder recorder = new Recorder();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            AlertDialog dialog = (AlertDialog) UnionSDKDialog.showDownloadSureDialog(activity.getApplicationContext(), recorder, adInfo);
            Context context = dialog.getContext();
            // A dialog's context can be wrapped several times, so the chain is unwrapped until an
            // Activity appears; a context that is neither would make the cast throw and fail the
            // test.
            while (!(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            assertSame(activity, context);
            dialog.show();
            assertTrue(Shadows.shadowOf(dialog).getMessage().toString().contains("Game"));
            dialog.getButton(button).performClick();
            TestSupport.idle();
        }
        // The positive button ran first in the loop, so download precedes cancel.
        assertEquals(Arrays.asList("download", "cancel"), recorder.calls);
    }
}
