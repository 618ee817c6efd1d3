package com.melvozo.collage.creator.maker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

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

        Activity second = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        assertNull(nextStarted(second));
        second.findViewById(R.id.skipbtn).performClick();
        assertEquals(FirstActivity.class.getName(), nextStarted(second));
    }
}
