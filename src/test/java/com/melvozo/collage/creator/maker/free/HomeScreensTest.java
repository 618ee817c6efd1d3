/*
 * Exercises the app's opening screens under Robolectric: the walk-through and help pagers, the
 * home screen's share, invite, rate, more-apps and back behaviour, screens that only set a layout,
 * and LayoutScrollView's paging rules on its own. Each test builds fresh activities with
 * buildActivity().setup() and reads what they launched from the shadow activity's queue of started
 * intents, which each read consumes. Pagers are moved with Gestures.drag, whose slow steps count
 * as drags rather than flings. Preference files named "one_time" and "one time" are both read, and
 * Robolectric shadows fake connectivity and installed packages.
 */
package com.melvozo.collage.creator.maker.free;

import static com.melvozo.collage.creator.maker.free.LaunchTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.plus.PlusOneButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Page width in pixels, asserted as each walk-through page's width and passed to the bare
     * pager test.
     */
    private static final int PAGE = 320;

    private static FirstActivity home() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    private static Intent nextIntent(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The app's own pager is the first child of the screen's "layer" container. */
    private static LayoutScrollView pager(Activity activity) {
        // The cast throws ClassCastException if the layout puts any other view first.
        return (LayoutScrollView) ((ViewGroup) activity.findViewById(R.id.layer)).getChildAt(0);
    }

    @Test
    public void walkThroughPagesItsImagesAndClosesOnTheLastPage() {
        // Creating the walk-through alone sets icon_created in the "one_time" file and lays out
        // six pages.
        Activity walk = Robolectric.buildActivity(WalkThroughActivity.class).setup().get();
        ViewGroup pages = (ViewGroup) pager(walk).getChildAt(0);
        assertEquals(6, pages.getChildCount());
        assertEquals(PAGE, pages.getChildAt(0).getLayoutParams().width);
        assertTrue(walk.getSharedPreferences("one_time", Context.MODE_PRIVATE).getBoolean("icon_created", false));

        // Three 100 px leftward drags from x 250 leave the screen open; the fourth finishes it.
        for (int page = 1; page < 4; page++) {
            Gestures.drag(pager(walk), 250, -100);
            assertFalse(walk.isFinishing());
        }
        Gestures.drag(pager(walk), 250, -100);
        assertTrue(walk.isFinishing());
    }

    @Test
    public void startOpensHelpPagesFirstThenTheLayoutPicker() {
        // Until icon_created is true in "one time", start leads to the help pages; commit writes
        // it at once, so the second click already reads it and opens the layout picker.
        FirstActivity home = home();
        home.findViewById(R.id.start_a).performClick();
        assertEquals(ExtraActivity.class.getName(), nextStarted(home));

        home.getSharedPreferences("one time", Context.MODE_PRIVATE).edit().putBoolean("icon_created", true).commit();
        home.findViewById(R.id.start_a).performClick();
        assertEquals(SelectCollageActivity.class.getName(), nextStarted(home));
        assertEquals(R.drawable.stitch_ratethisapp,
                shadowOf(home.findViewById(R.id.rate_app).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareAndInviteShareTheStoreLinkOnlineAndShareWarnsOffline() {
        FirstActivity home = home();
        // Both buttons must send a chooser wrapping a plain-text ACTION_SEND whose text ends with
        // this store link.
        String link = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        for (int button : new int[] {R.id.share_app, R.id.invite_frnds}) {
            home.findViewById(button).performClick();
            Intent chooser = nextIntent(home);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        }

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, share starts nothing and shows a toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.share_app).performClick();
        assertNull(nextIntent(home));
        assertEquals("Please connect to Internet for further Action....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateSharesThroughGooglePlusWhenInstalledElseOpensItsStorePage() {
        FirstActivity home = home();
        // With the Google+ package absent, rate opens that package's store page; once the shadow
        // package manager lists it, rate sends text straight to it.
        home.findViewById(R.id.rate_app).performClick();
        Intent store = nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.apps.plus", store.getDataString());

        PackageInfo plus = new PackageInfo();
        plus.packageName = "com.google.android.apps.plus";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plus);
        home.findViewById(R.id.rate_app).performClick();
        Intent share = nextIntent(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.google.android.apps.plus", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("awesome application"));
    }

    @Test
    public void moreAppsAdsAndBackOnHome() {
        FirstActivity home = home();
        assertTrue(home.findViewById(R.id.adView) instanceof AdView);
        assertTrue(home.findViewById(R.id.plus_one_button) instanceof PlusOneButton);
        home.findViewById(R.id.more_apps).performClick();
        assertEquals("market://search?q=ExampleApps", nextIntent(home).getDataString());

        // The first back press keeps home open and only the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpPagesOpenTheLayoutPickerAtTheEndAndTheCrossCloses() {
        // Creating the help screen sets icon_created in "one time" itself; it has four pages, two
        // drags keep it open and the third finishes it and starts the layout picker.
        Activity help = Robolectric.buildActivity(ExtraActivity.class).setup().get();
        assertTrue(help.getSharedPreferences("one time", Context.MODE_PRIVATE).getBoolean("icon_created", false));
        assertEquals(4, ((ViewGroup) pager(help).getChildAt(0)).getChildCount());
        for (int page = 1; page < 3; page++) {
            Gestures.drag(pager(help), 250, -100);
        }
        assertFalse(help.isFinishing());
        Gestures.drag(pager(help), 250, -100);
        assertTrue(help.isFinishing());
        assertEquals(SelectCollageActivity.class.getName(), nextStarted(help));

        Activity again = Robolectric.buildActivity(ExtraActivity.class).setup().get();
        ((ViewGroup) again.findViewById(R.id.layer)).getChildAt(1).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void otherScreensOpenWithTheirLayouts() {
        // Each of these must have exactly one view under the content root, as setContentView
        // gives; RectangleActivity must stay open with none.
        List<Class<? extends Activity>> withLayout = new ArrayList<>();
        withLayout.add(SwagatActivity.class);
        withLayout.add(MeraSwagatActivity.class);
        withLayout.add(LokiActivity.class);
        withLayout.add(UnlokiActivity.class);
        withLayout.add(LargeCollageActivity.class);
        for (Class<? extends Activity> screen : withLayout) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen.getName(), 1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        }
        Activity rectangle = Robolectric.buildActivity(RectangleActivity.class).setup().get();
        assertFalse(rectangle.isFinishing());
        assertEquals(0, ((ViewGroup) rectangle.findViewById(android.R.id.content)).getChildCount());
    }

    /** A pager of 3 pages, 320 px each, with a counter for the last-page listener. */
    @Test
    public void pagerMovesOnePageForADragOverATenthAndStaysInRange() {
        // With 320 px pages a tenth is 32 px, so a 30 px drag stays and a 33 px one moves. Traced:
        // stay on 0, clamp at 0, move to 1, move to 2 with the end listener, stay on 2 with it
        // again, back to 1, fling forward to 2, then back to 1.
        LayoutScrollView pager = new LayoutScrollView(RuntimeEnvironment.getApplication(), 3, PAGE);
        // A one-element array, since the lambda can only capture an effectively final variable.
        final int[] lastPageCalls = {0};
        final List<Integer> selected = new ArrayList<>();
        pager.setOnEndListener(() -> lastPageCalls[0]++);
        pager.setOnPageSelectListener(selected::add);

        Gestures.drag(pager, 250, -30);   // under a tenth of a page: stays
        Gestures.drag(pager, 100, 100);   // rightward on page 0: no page below 0
        Gestures.drag(pager, 250, -33);   // over a tenth: next page
        Gestures.drag(pager, 250, -100);  // the last page: the listener runs
        Gestures.drag(pager, 250, -100);  // no page past the last; the listener runs again
        Gestures.drag(pager, 100, 40);    // back one page
        long t = SystemClock.uptimeMillis();  // a fast leftward fling: next page, no listener
        Gestures.touch(pager, MotionEvent.ACTION_DOWN, 600, 10, t);
        Gestures.touch(pager, MotionEvent.ACTION_MOVE, 300, 10, t + 10);
        Gestures.touch(pager, MotionEvent.ACTION_UP, 50, 10, t + 20);
        Gestures.drag(pager, 100, 40);    // the next drag starts afresh: back one page
        // A lastPageCalls of 2 comes from the two drags that end on the last page; the fling onto
        // page 2 adds none.
        assertEquals(List.of(0, 0, 1, 2, 2, 1, 1), selected);
        assertEquals(2, lastPageCalls[0]);
    }
}
