/*
 * Under Robolectric, after TestSupport.start(), checks three things: a set-up activity becomes the
 * current activity, the union tool and the ADX tool return the same context, and app ids are
 * looked up by platform name, with an unknown platform giving an empty string.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    @Test
    public void initTracksTheCurrentActivityAndStartsTheAdx() {
        TestSupport.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        assertSame(AdUnionTool.getAdTool().getContext(), AdTool.getAdTool().getContext());
        assertEquals("tt-app", AdUnionTool.getAdTool().getAppId("tt"));
        assertEquals("", AdUnionTool.getAdTool().getAppId("unknown"));

        // Destroying the activity clears the current activity, because it is still the current
        // one.
        controller.pause().stop().destroy();
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
