/*
 * Checks the first-run launch path: LauncherActivity, started from the package's launch intent,
 * opens the walk-through the first time and records "walk" as true in the "add" preferences. A
 * second launch in the same test reads that flag and starts nothing until skip is clicked, which
 * opens home and leaves a dialog showing that destroying the activity dismisses.
 */
package com.melvozo.collage.creator.maker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Takes the next queued started intent, so each call consumes one; it returns null when none
     * is queued, and the intent must name a component.
     */
    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherShowsWalkThroughOnceAndSkipOpensHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity first = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertTrue(first.getApplication() instanceof CollageCreator);
        assertEquals(WalkThroughActivity.class.getName(), nextStarted(first));
        assertTrue(context.getSharedPreferences("add", Context.MODE_PRIVATE).getBoolean("walk", false));

        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Activity second = controller.get();
        assertNull(nextStarted(second));
        second.findViewById(R.id.skipbtn).performClick();
        assertEquals(FirstActivity.class.getName(), nextStarted(second));
        // The newest dialog is taken to be the one the skip click showed.
        Dialog initializing = ShadowDialog.getLatestDialog();
        assertTrue(initializing.isShowing());
        controller.destroy();
        assertFalse(initializing.isShowing());
    }
}
