/*
 * Checks the rules that the collage screens rest on: the cell rectangles LayoutBuilder computes
 * for a pattern, the sample size EditCollageActivity.decodeSampled picks, the turn rotateBitmap
 * applies from a file's EXIF orientation, and which page dot PageIndicatorView lights. Each case
 * runs one of these on fixed input and compares sizes, rectangles or sampled pixels with values
 * worked out by hand.
 */
package com.melvozo.collage.creator.maker.free;

import static com.melvozo.collage.creator.maker.free.CollageEditorTest.litDot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.melvozo.collage.creator.maker.free.draw.CollageShape;
import com.melvozo.collage.creator.maker.free.draw.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

/** The rules that choosing a layout and filling its cells rest on. */
@RunWith(RobolectricTestRunner.class)
public class CollageRulesTest {

    /**
     * A 320 square with padding 20; the expected rectangles fit a 300 square (320 less the
     * padding) cut into cells, each cell inset by 10 on every side.
     */
    private static List<CollageShape> cells(int pattern) {
        return new LayoutBuilder(320, pattern, 20).buildCells().cells;
    }

    @Test
    public void layoutBuilderInsetsEveryEdgeByHalfThePaddingAndFallsBackToOneCell() {
        List<CollageShape> halves = cells(1);
        // The halves of 300 are 0..150 and 150..300; inset by 10 they become 10..140 and 160..290,
        // with a full gap of padding between them.
        assertEquals(new RectF(10, 10, 140, 290), halves.get(0).baseRect);
        assertEquals(new RectF(160, 10, 290, 290), halves.get(1).baseRect);
        assertEquals(20, halves.get(1).baseRect.left - halves.get(0).baseRect.right, 0);

        List<CollageShape> grid = cells(9);
        assertEquals(4, grid.size());
        // Pattern 9 is a 2x2 grid: the last cell spans 150..300 on both axes, which gives 160..290
        // once inset.
        assertEquals(new RectF(160, 160, 290, 290), grid.get(3).baseRect);
        assertEquals(5, cells(37).size());
        // Pattern 37 has five cells; cell 3 spans 150..300 across and 100..200 down before the
        // inset.
        assertEquals(new RectF(160, 110, 290, 190), cells(37).get(3).baseRect);

        // 38, one past the last pattern, and -1 both fall back to a single cell: the whole 300
        // square inset by 10.
        for (int unknown : new int[] {38, -1}) {
            assertEquals(1, cells(unknown).size());
            assertEquals(new RectF(10, 10, 290, 290), cells(unknown).get(0).baseRect);
        }
    }

    @Test
    public void decodeSampledDividesByTheShorterSideOverItsTarget() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getSharedPreferences("add", Context.MODE_PRIVATE).edit().putBoolean("walk", true).commit();
        // The editor is built without a layout_id extra; only its decodeSampled method is used.
        EditCollageActivity editor = Robolectric.buildActivity(EditCollageActivity.class).setup().get();
        File dir = Environment.getExternalStorageDirectory();
        // Each case is source width, source height, then the expected width and height for a
        // 100x100 target.
        int[][] cases = {{400, 200, 200, 100}, {200, 800, 100, 400}, {80, 60, 80, 60}};
        for (int[] c : cases) {
            File photo = Photos.jpeg(new File(dir, c[0] + "x" + c[1] + ".jpg"), c[0], c[1], Color.RED, Color.RED, 0);
            // The divisor is the shorter side over its target: 200 / 100 = 2 turns 400x200 into
            // 200x100 and 200x800 into 100x400; a 60 side is already under 100, so 80x60 stays as
            // it is.
            Bitmap decoded = editor.decodeSampled(Uri.fromFile(photo), 100, 100);
            assertEquals(c[2], decoded.getWidth());
            assertEquals(c[3], decoded.getHeight());
        }
    }

    @Test
    public void rotateBitmapTurnsByTheFilesExifOrientation() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        EditCollageActivity editor = Robolectric.buildActivity(EditCollageActivity.class).setup().get();
        File dir = Environment.getExternalStorageDirectory();
        // A 20x10 source, red on the left and blue on the right: where each colour ends up.
        int[][] cases = {
                {ExifInterface.ORIENTATION_ROTATE_90, 10, 20, 5, 5, 5, 15},
                {ExifInterface.ORIENTATION_ROTATE_180, 20, 10, 15, 5, 5, 5},
                {ExifInterface.ORIENTATION_ROTATE_270, 10, 20, 5, 15, 5, 5},
        };
        for (int[] c : cases) {
            // The tagged file is only an 8x8 grey JPEG: the turn comes from that file's EXIF tag,
            // not from the bitmap that is passed in.
            File tagged = Photos.jpeg(new File(dir, "tag" + c[0] + ".jpg"), 8, 8, Color.GRAY, Color.GRAY, c[0]);
            Bitmap turned = editor.rotateBitmap(source(), Uri.fromFile(tagged));
            assertEquals(c[1], turned.getWidth());
            assertEquals(c[2], turned.getHeight());
            assertEquals(Color.RED, turned.getPixel(c[3], c[4]));
            assertEquals(Color.BLUE, turned.getPixel(c[5], c[6]));
        }
        Bitmap upright = source();
        File plain = Photos.jpeg(new File(dir, "plain.jpg"), 8, 8, Color.GRAY, Color.GRAY, 0);
        // With orientation 0 the very same bitmap instance comes back unturned.
        assertSame(upright, editor.rotateBitmap(upright, Uri.fromFile(plain)));
    }

    private static Bitmap source() {
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // The clip limits the second fill to the right half, so the bitmap is red on x 0..9 and
        // blue on x 10..19.
        canvas.clipRect(10, 0, 20, 10);
        canvas.drawColor(Color.BLUE);
        return bitmap;
    }

    @Test
    public void pageDotsLightTheCurrentPageAndIgnorePagesPastTheCount() {
        SelectCollageActivity picker = Robolectric.buildActivity(SelectCollageActivity.class).setup().get();
        PageIndicatorView dots = new PageIndicatorView(picker);
        // A new view lights the first dot.
        assertEquals(0, litDot(dots));
        dots.setCurrent(2);
        assertEquals(2, litDot(dots));
        dots.setCurrent(4);
        // Only indices 0 to 3 have a dot, so 4 and 5 leave every dot grey.
        assertEquals(-1, litDot(dots));
        dots.setCurrent(5);
        assertEquals(-1, litDot(dots));
        dots.setCurrent(3);
        assertEquals(3, litDot(dots));
    }
}
