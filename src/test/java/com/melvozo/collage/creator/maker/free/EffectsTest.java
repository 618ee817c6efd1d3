/*
 * Drives the collage editor's effects strip under Robolectric: twoCellCollage writes two JPEG
 * crops into the external cache folder and starts FourthActivity on them, a touch selects a cell,
 * and pickEffect taps a gallery item by position. Each check compares the bitmap a cell shows with
 * its crop decoded afresh from file, filtered by PhotoFilter where an effect is expected. Storage
 * must be marked mounted and the files written before the activity is built, since its intent
 * points at that folder.
 */
package com.melvozo.collage.creator.maker.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanvitec.filter.PhotoFilter;
import com.melvozo.collage.creator.maker.free.draw.CollageCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * Index of the sunset item in the effects gallery; after tapping it, the test expects its icon
     * to be stitch_selecticon_18.
     */
    static final int SUNSET = 12;

    /** FourthActivity as the editor starts it: a two-cell layout whose crops are 0.jpg and 1.jpg. */
    static FourthActivity twoCellCollage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = cacheDir();
        // Both crops are 157 by 316 with no EXIF orientation; 0.jpg is one solid colour, while
        // 1.jpg has different left and right halves.
        Photos.jpeg(new File(cache, "0.jpg"), 157, 316, Color.rgb(40, 90, 200), Color.rgb(40, 90, 200), 0);
        Photos.jpeg(new File(cache, "1.jpg"), 157, 316, Color.rgb(200, 60, 150), Color.rgb(90, 220, 30), 0);
        // The crops are named by cell index, which fromFile relies on, and cachePath ends in a
        // slash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourthActivity.class)
                .putExtra("layout_id", 1).putExtra("total", 2).putExtra("cachePath", cache.getPath() + "/");
        return Robolectric.buildActivity(FourthActivity.class, intent).setup().get();
    }

    static Bitmap shown(CollageCell cell) {
        return ((BitmapDrawable) cell.imageView.getDrawable()).getBitmap();
    }

    private static File cacheDir() {
        return new File(Environment.getExternalStorageDirectory(), "CollageCreatorNew_temp");
    }

    private static Bitmap fromFile(int cell) {
        return BitmapFactory.decodeFile(new File(cacheDir(), cell + ".jpg").getPath());
    }

    private static View pickEffect(FourthActivity fourth, int effect) {
        return Gestures.tapItem(fourth.findViewById(R.id.gallery), effect);
    }

    /** The drawable resource an image view shows. */
    static int iconRes(View icon) {
        return shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anEffectOnTheSelectedCellFiltersItFromItsFileAndNormalRestoresIt() throws Exception {
        FourthActivity fourth = twoCellCollage();
        Bitmap mask = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        fourth.collageView.draw(new Canvas(mask));
        CollageCell left = fourth.cells.get(0);
        CollageCell right = fourth.cells.get(1);
        // The collage drawn into a 320 by 320 bitmap leaves the point 10 px right of the right
        // cell's centre fully transparent.
        assertEquals(0, Color.alpha(mask.getPixel((int) right.shape.centerX + 10, (int) right.shape.centerY)));
        assertTrue(Photos.samePixels(shown(right), fromFile(1)));

        fourth.findViewById(R.id.effects).performClick();
        assertEquals(View.VISIBLE, fourth.findViewById(R.id.gallery).getVisibility());
        View normal = pickEffect(fourth, 0);
        long t = SystemClock.uptimeMillis();
        // A tap at (240, 150), down and then up 50 ms later, must select cell index 1, the right
        // cell, so the effect lands there.
        Gestures.touch(fourth.imageSelector, MotionEvent.ACTION_DOWN, 240, 150, t);
        Gestures.touch(fourth.imageSelector, MotionEvent.ACTION_UP, 240, 150, t + 50);
        assertEquals(1, fourth.imageSelector.selected);

        // Threads alive before the effect, so idleUntil below can wait until every thread started
        // for it has ended.
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        View sunset = pickEffect(fourth, SUNSET);
        assertEquals(R.drawable.stitch_selecticon_18, iconRes(sunset));
        assertEquals(R.drawable.stitch_normalicon_nor, iconRes(normal));
        // A mutable ARGB_8888 copy is filtered in place; the assertFalse check makes sure the
        // filter changes pixels, so the match after it shows the effect ran.
        Bitmap expected = fromFile(1).copy(Bitmap.Config.ARGB_8888, true);
        PhotoFilter.SUNSET.apply(expected);
        assertFalse(Photos.samePixels(expected, fromFile(1)));
        assertTrue(Photos.samePixels(shown(right), expected));
        assertTrue(Photos.samePixels(shown(left), fromFile(0)));
        // The progress dialog's own thread ends once the effect is applied, and the dialog is gone.
        Photos.idleUntil(() -> threads.containsAll(Thread.getAllStackTraces().keySet()));
        assertFalse(fourth.pd.isShowing());

        // Picking sunset again must leave the same pixels as a single pass, and normal must bring
        // back the unfiltered file.
        pickEffect(fourth, SUNSET);
        assertTrue("effects do not stack", Photos.samePixels(shown(right), expected));
        pickEffect(fourth, 0);
        assertTrue(Photos.samePixels(shown(right), fromFile(1)));
    }
}
