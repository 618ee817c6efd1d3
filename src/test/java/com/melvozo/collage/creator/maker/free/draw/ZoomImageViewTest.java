/*
 * Drives ZoomImageView directly, through onScroll and onScale, on a 100 by 100 cell holding a 400
 * by 200 bitmap.
 */
package com.melvozo.collage.creator.maker.free.draw;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.ScaleGestureDetector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A cell's image always covers the cell: the zoom and pan limits. */
@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {

    /**
     * Gives a fixed scale factor, so onScale can be tested without touch events.
     */
    private static ScaleGestureDetector pinch(final ZoomImageView view, final float factor) {
        return new ScaleGestureDetector(RuntimeEnvironment.getApplication(), view) {
            @Override
            public float getScaleFactor() {
                return factor;
            }
        };
    }

    @Test
    public void coverScaleStartsBetweenItsLimitsAndPanAndPinchStayWithinThem() {
        ZoomImageView view = new ZoomImageView(RuntimeEnvironment.getApplication(), null, new CollageShape(0, 0, 100, 100), 0);
        view.bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.applyBitmap();
        // The smallest scale that covers the cell is 0.5, which is 100/200 on the shorter side.
        assertEquals(0.5f, view.minScale, 1e-6);
        assertEquals(1.0f, view.maxScale, 1e-6);
        assertEquals(0.75f, view.scale, 1e-6);

        view.onScroll(null, null, 1000, 1000);
        // Offsets are in bitmap pixels. At scale 0.75 the cell spans about 133.3 of them, so x
        // stops at -266.7 and y at -66.7.
        assertEquals(100 / 0.75f - 400, view.offsetX, 1e-3);
        assertEquals(100 / 0.75f - 200, view.offsetY, 1e-3);
        view.onScroll(null, null, -2000, -2000);
        assertEquals(0, view.offsetX, 1e-6);
        assertEquals(0, view.offsetY, 1e-6);

        view.onScroll(null, null, 1000, 1000);
        view.onScale(pinch(view, 10));
        assertEquals(1.0f, view.scale, 1e-6);
        // At scale 1 the lower bound becomes -300, so -266.7 is kept.
        assertEquals(100 / 0.75f - 400, view.offsetX, 1e-3);
        view.onScroll(null, null, 1000, 1000);
        assertEquals(-300, view.offsetX, 1e-3);
        assertEquals(-100, view.offsetY, 1e-3);
        view.onScale(pinch(view, 0.01f));
        assertEquals(0.5f, view.scale, 1e-6);
        // At scale 0.5 the cell spans 200 bitmap pixels, so -300 is pulled back to -200 and -100
        // is pulled back to 0.
        assertEquals(-200, view.offsetX, 1e-3);
        assertEquals(0, view.offsetY, 1e-3);
    }
}
